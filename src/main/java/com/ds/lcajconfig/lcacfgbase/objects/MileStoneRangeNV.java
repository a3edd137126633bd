package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

/**
 *	Class that represents a MileStoneRange NV instance.
 */
public class MileStoneRangeNV extends NormalValueBase implements NormalValueIF {

	protected String _startMileStone;
	protected int    _endRange;
	protected String _spec;
	protected int    _startMileStoneValue;

	// constructor
	public MileStoneRangeNV() {
		_startMileStone       = "";
		_endRange             = -1;
		_spec                 = "";
		_startMileStoneValue  = -1;

	}

	//Sets the Normal Value in the String passed explicitly.
	public void setNormalValue(String nvStr) throws InvalidEffectivityException {
		try {
			int dollarIdx = nvStr.indexOf('$');
			_startMileStone = nvStr.substring(0, dollarIdx);
			// Text between the first and last '$'. If it is blank, _endRange is -1.
			String rangeString = nvStr.substring(dollarIdx + 1, nvStr
					.lastIndexOf('$'));

			if (rangeString != null && rangeString.trim().length() > 0) {
				// Only NumberFormatException is caught here. A string without '$' makes substring
				// throw StringIndexOutOfBoundsException, which reaches the caller.
				_endRange = Integer.parseInt(rangeString);
			} else {
				_endRange = -1;
			}
			_spec = nvStr.substring(nvStr.lastIndexOf('$') + 1);

		} catch (NumberFormatException nfe) {
			trace
					.println("The specified number for setting end range is not in the numeric format.");
			nfe.printStackTrace();
			throw new InvalidEffectivityException("The specified end range is not a number.");
		}
	}

	public String getNormalValueAsStr() {
		// An unset range is written as "-1".
		return (_startMileStone + "$" + Integer.toString(_endRange) + "$"
				+ _spec);

	}

	// overloaded to set the class members directly
	public void setNormalValue(String val, int range) {
		_startMileStone = val;
		_endRange = range;
	}

	// overloaded to set the class members directly
	public void setNormalValue(String val, int range, String specs) {
		_startMileStone = val;
		_endRange = range;
		_spec = specs;
	}

	// overloaded to set the class members directly
	public Object[] getNormalValueObjects() {
		Object objs[] = new Object[3];
		objs[0] = new String(_startMileStone);
		objs[1] = new Integer(_endRange);
		objs[2] = new String(_spec);
		return objs;
	}

	// create a NormalValue Object array from this class's members
	public NormalValue[] getNormalValues() {
		NormalValue[] nvArray = null;
		String[] specs = NormalValueBase.parseSpecs(_spec);
		if (specs != null) {
			nvArray = new NormalValue[specs.length + 1];
			// fill the rest of the array with the optional specs
			for (int i = 1; i <= specs.length; i++) {
				nvArray[i] = new NormalValue();
				nvArray[i].optionalSpec = new String[1];
				nvArray[i].optionalSpec[0] = new String(specs[i - 1]);
			}
		} else {
			nvArray = new NormalValue[1];
		}
		nvArray[0] = new NormalValue();
		// range end
		nvArray[0].StartMileStoneName = new String(_startMileStone);
		nvArray[0].optionalRange = new RangeValue[1];
		// The end range is used as both bounds of the RangeValue.
		nvArray[0].optionalRange[0] = new RangeValue(_endRange, _endRange);

		// Every element is packed, including the spec-only ones.
		for (int i = 0; i < nvArray.length; i++)
			CfgDataConversion.packNormalValue(nvArray[i]);

		return nvArray;
	}

	// create a single NormalValue  from this class's members
	public NormalValue createNormalValue() {
		NormalValue nv = new NormalValue();

		nv.StartMileStoneName = new String(_startMileStone);
		nv.optionalRange = new RangeValue[1];
		nv.optionalRange[0] = new RangeValue(_endRange, _endRange);

		// Unlike getNormalValues, all specs go into this single NormalValue.
		String[] specs = NormalValueBase.parseSpecs(_spec);
		// fill the optional spec
		if (specs != null && specs.length > 0) {
			nv.optionalSpec = new String[specs.length];
			for (int i = 0; i < specs.length; i++) {
				nv.optionalSpec[i] = new String(specs[i]);
			}
		}
		CfgDataConversion.packNormalValue(nv);

		return nv;
	}

	// return the string to be displayed
	// format: [ MS1 - 10 ]
	public String displayString() {
		String str = "[" + _startMileStone + " - " + Integer.toString(_endRange)
				+ "]";
		return str;
	}

	// NormalValue instances implement this method to tell only if valid
	public boolean checkValidity(ENOVILogonToken session, byte[] projectID)
			throws InvalidEffectivityException {

		// first check with the backend if the MS name is valid
		// validate if the start MileStone is a valid MileStone
		long[] dateValue = new long[1];
		// Single-slot out-parameters. A value of -1 means the milestone has no value of that kind.
		int[] rangeValue = new int[1];
		String msNames[] = new String[1];
		msNames[0] = _startMileStone;
		// validate
		boolean status = CfgModServices.validateMileStone(session, projectID, msNames,
				dateValue, rangeValue);
		if (!status) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid");
		}
		// now check if the set of values are a valid range
		if ((dateValue.length > 0 && dateValue[0] != -1)) {
			trace.println("Milestone specified is a Range milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid date milestone");

		}
		// The milestone must carry a range value.
		if (rangeValue.length == 1 && rangeValue[0] == -1) {
			trace.println("Milestone specified is not a valid date milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid date milestone");

		}
		// compare
		_startMileStoneValue = rangeValue[0];
		// check if negative
		if (_endRange >= 0 && (_endRange >= _startMileStoneValue)) {
			// spec tells if its one or many nv
			if (_spec != null && _spec.length() > 0) {
				// return a false indicating more nv
				return false;
			}
			// if not return true
			return true;
		}
		// Reached when _endRange is negative, including the default -1, or below the start value.
		// For example, with start 5, an end of 5 or 10 passes, while 4 or -1 fails.
		trace.println("End range value is lower than the start milestone value");
		throw new InvalidEffectivityException(
				"End range value is lower than the start milestone value");
	}
}
