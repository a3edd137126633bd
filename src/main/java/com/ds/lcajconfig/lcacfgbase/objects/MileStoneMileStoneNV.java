package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.GregorianCalendar;

/**
 * Class that represents a MileStonemilestone NV.
 */
public class MileStoneMileStoneNV extends NormalValueBase implements NormalValueIF {

	protected String _startMileStone;
	protected String _endMileStone;
	protected String _spec;
	// the validation generates this
	protected DateCorba _startMileStoneDateValue;
	protected DateCorba _endMileStoneDateValue;
	protected int _startMileStoneRangeValue;
	protected int _endMileStoneRangeValue;
	/**
	 * Stays "" until checkValidity succeeds in matching a date or range pair. With "",
	 * getNormalValues and createNormalValue emit names only, with no date or range.
	 */
	protected String _milestoneType;

	// constructor
	public MileStoneMileStoneNV() {
		_startMileStone = "";
		_endMileStone = "";
		_spec = "";
		_startMileStoneDateValue = null;
		_endMileStoneDateValue = null;
		_startMileStoneRangeValue = -1;
		_endMileStoneRangeValue = -1;
		_milestoneType = "";
	}

	//Sets the Normal Value in the String passed explicitly.
	public void setNormalValue(String nvStr) throws InvalidEffectivityException {
	  try {
		int dollarIdx = nvStr.indexOf('$');
		_startMileStone = nvStr.substring(0,dollarIdx);
		// The end milestone lies between the first and last '$'. On a parse failure the value is
		// refused.
		_endMileStone = nvStr.substring(dollarIdx+1,nvStr.lastIndexOf('$'));
		_spec = nvStr.substring(nvStr.lastIndexOf('$')+1);
	  }catch(Exception e){
		trace.println("The specified string for setting begin and end milestone is not in proper format.");
		e.printStackTrace();
		throw new InvalidEffectivityException("The specified string is not in the proper format.");
	  }
	}

	//Gets the Normal Value in String format.
	public String getNormalValueAsStr() {
	  return (_startMileStone + "$" + _endMileStone + "$" + _spec);
	}

	// overloaded to set the class members directly
	public void setNormalValue(String startMileStone, String endMileStone) {
		// Leaves _spec unchanged.
		_startMileStone = startMileStone;
		_endMileStone = endMileStone;
	}

	// overloaded to set the class members directly
	public void setNormalValue(String startMileStone, String endMileStone,
			String specs) {
		_startMileStone = startMileStone;
		_endMileStone   = endMileStone;
		_spec           = specs;
	}

	// overloaded to set the class members directly
	public Object[] getNormalValueObjects() {
		// The runtime array type is String[], so storing a non-String here throws
		// ArrayStoreException.
		Object[] objs = new String[3];
		objs[0] = _startMileStone;
		objs[1] = _endMileStone;
		objs[2] = _spec;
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
		// set the start and end milestones
		nvArray[0].StartMileStoneName = new String(_startMileStone);
		nvArray[0].EndMileStoneName = new String(_endMileStone);

		// Set by checkValidity: "D" for two date milestones, "R" for two range milestones.
		if (_milestoneType.equals("D")) {
			nvArray[0].optionalDate = new DateValue[1];
			nvArray[0].optionalDate[0] = new DateValue(_startMileStoneDateValue,
					_endMileStoneDateValue);
		} else if (_milestoneType.equals("R")) {
			nvArray[0].optionalRange = new RangeValue[1];
			nvArray[0].optionalRange[0] = new RangeValue(_startMileStoneRangeValue,
					_endMileStoneRangeValue);
		}

		// Every element is packed, including the spec-only ones.
		for (int i = 0; i < nvArray.length; i++)
			CfgDataConversion.packNormalValue(nvArray[i]);
		return nvArray;
	}

	// create a single NormalValue  from this class's members
	public NormalValue createNormalValue() {
		NormalValue nv = new NormalValue();
		nv.StartMileStoneName = new String(_startMileStone);
		nv.EndMileStoneName = new String(_endMileStone);
		if (_milestoneType.equals("D")) {
			nv.optionalDate = new DateValue[1];
			nv.optionalDate[0] = new DateValue(_startMileStoneDateValue,
					_endMileStoneDateValue);
		} else if (_milestoneType.equals("R")) {
			nv.optionalRange = new RangeValue[1];
			nv.optionalRange[0] = new RangeValue(_startMileStoneRangeValue,
					_endMileStoneRangeValue);
		}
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
	// format: [ MileStone1 - MileStone2 ]
	public String displayString() {
		String str = "[" + _startMileStone + " - " + _endMileStone + "]";
		return str;
	}

	// NormalValue instances implement this method to tell if they are valid
	public boolean checkValidity(ENOVILogonToken session, byte[] projectID)
			throws InvalidEffectivityException {
		// validate if the MileStones are a valid
		long[] dateValue = new long[2];
		// Slot 0 receives the start milestone's values and slot 1 the end milestone's. A value of
		// -1 means the milestone has no value of that kind.
		int[] rangeValue = new int[2];
		String msNames[] = new String[2];
		msNames[0] = _startMileStone;
		msNames[1] = _endMileStone;
		boolean status = CfgModServices.validateMileStone(session, projectID, msNames,
				dateValue, rangeValue);
		if (!status) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException("The specified MileStones are not valid.");
		}

		if (!((rangeValue.length == 2) || (dateValue.length == 2))) {
			trace.println("The combination of MileStone values is not valid.");
			throw new InvalidEffectivityException(
					"The combination of MileStone values is not valid.");
		}
		// check for date range values
		if (rangeValue[0] == -1 && // start mileStone should not be a range mileStone
				dateValue[0] != -1 && // start milestone should be a date
										// mileStone
				dateValue[1] != -1) { // end milestone should be a date mileStone

			// compare
			java.util.Calendar tofrom   = new GregorianCalendar();
			tofrom.setTime(new java.util.Date(dateValue[0]));
			// Converted from milliseconds since the epoch.
			_startMileStoneDateValue    = CfgDataConversion.calendarToDateCorba(tofrom);

			java.util.Calendar tostart = java.util.Calendar.getInstance();
			tostart.setTime(new java.util.Date(dateValue[1]));
			_endMileStoneDateValue = CfgDataConversion.calendarToDateCorba(tostart);
			// The type and both dates are stored before the order check, so they stay set even if
			// the check throws.
			_milestoneType = "D";
			// Equal start and end dates are accepted. Only a start after the end is rejected.
			if (tofrom.after(tostart)) {
				// throw exception
				trace.println("Combination of milestones is not valid");
				throw new InvalidEffectivityException(
						"The combination of MileStone values is not valid.");
			}
			// spec tells if its one or many nv
			if (_spec != null && _spec.length() > 0) {
				// return a false indicating more nv
				return false;
			}
			// if not return true
			return true;

		} else if (rangeValue[0] != -1 && // start mileStone should be a range
		// mileStone
				rangeValue[1] != -1 && // end milestone should be a range
										// mileStone
				dateValue[0] == -1) {

			// Stored before the order check, so they stay set even if it throws.
			_startMileStoneRangeValue = rangeValue[0];
			_endMileStoneRangeValue = rangeValue[1];
			_milestoneType = "R";
			// Equal range values are accepted. For example, 3..3 passes and 5..3 fails.
			if (_startMileStoneRangeValue > _endMileStoneRangeValue) {
				// throw exception

				trace.println("Combination of milestones is not valid");
				throw new InvalidEffectivityException(
						"The combination of MileStone values is not valid.");

			}
			// spec tells if its one or many nv
			if (_spec != null && _spec.length() > 0) {
				// return a false indicating more nv
				return false;
			}
			// if not return true
			return true;

		} else {
			
			// Reached for mixed pairs, such as one date and one range milestone, and for pairs
			// where neither branch's -1 pattern matches.
			throw new InvalidEffectivityException(
					"The combination of MileStone values is not valid.");

		}

	}

}
