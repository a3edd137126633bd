package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

/**
 *	Class that represents a DateMileStone Normal Value instance: a start date, an end date
 *	milestone and optional specs. The mirror of MileStoneDateNV.
 */
public class DateMileStoneNV extends NormalValueBase implements NormalValueIF {

	protected DateCorba _startDate;
	protected String _endMileStone;
	protected String _spec;
	protected DateCorba _endMileStoneValue;

	// constructor
	public DateMileStoneNV() {
		_startDate         = null;
		_endMileStone      = "";
		_spec              = "";
		_endMileStoneValue = null;
	}

	//Sets the Normal Value String, "start$end$spec" with the start as year-month-day.
	public void setNormalValue(String nvStr) throws InvalidEffectivityException {
		try {
			int dollarIdx = nvStr.indexOf('$');
			_startDate = CfgDataConversion.getDateCorba(nvStr.substring(0, dollarIdx));
			_endMileStone = nvStr.substring(dollarIdx + 1, nvStr.lastIndexOf('$'));
			_spec = nvStr.substring(nvStr.lastIndexOf('$') + 1);
		} catch (StringIndexOutOfBoundsException e) {
			trace.println("The specified string for setting the start date is not in the proper format.");
		}
		if (_startDate == null) {
			throw new InvalidEffectivityException("The specified date string is not in the proper format.");
		}
	}

	//Gets the Normal Value String.
	public String getNormalValueAsStr() {
		return (CfgDataConversion.dcToString(_startDate) + "$" + _endMileStone + "$" + _spec);
	}

	public Object[] getNormalValueObjects() {
		Object objs[] = new Object[3];
		objs[0] = _startDate;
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
			for (int i = 1; i <= specs.length; i++) {
				nvArray[i] = new NormalValue();
				nvArray[i].optionalSpec = new String[1];
				nvArray[i].optionalSpec[0] = new String(specs[i - 1]);
			}
		} else {
			nvArray = new NormalValue[1];
		}
		nvArray[0] = new NormalValue();
		// The start date is used as both bounds of the DateValue.
		nvArray[0].optionalDate = new DateValue[1];
		nvArray[0].optionalDate[0] = new DateValue(_startDate, _startDate);
		nvArray[0].EndMileStoneName = new String(_endMileStone);
		for (int i = 0; i < nvArray.length; i++)
			CfgDataConversion.packNormalValue(nvArray[i]);
		return nvArray;
	}

	// create a single NormalValue from this class's members
	public NormalValue createNormalValue() {
		NormalValue nv = new NormalValue();
		nv.optionalDate = new DateValue[1];
		nv.optionalDate[0] = new DateValue(_startDate, _startDate);
		nv.EndMileStoneName = new String(_endMileStone);
		String[] specs = NormalValueBase.parseSpecs(_spec);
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
	// format: [start date - MileStone]
	public String displayString() {
		return "[" + CfgDataConversion.dcToString(_startDate) + " - " + _endMileStone + "]";
	}

	// The start date must be valid and the end a date milestone not before it.
	public boolean checkValidity(ENOVILogonToken session, byte[] projectID)
		throws InvalidEffectivityException {

		if (_startDate == null || !CfgDataConversion.checkDateValidity(_startDate)) {
			throw new InvalidEffectivityException("Please check the dates entered and try again");
		}
		long[] dateValue  = new long[1];
		int[]  rangeValue = new int[1];
		boolean status = CfgModServices.validateMileStone(session, projectID, new String[] { _endMileStone }, dateValue, rangeValue);
		if (!status) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
		}
		if (rangeValue[0] != -1) {
			trace.println("Milestone specified is a Range milestone");
			throw new InvalidEffectivityException("Milestone specified is a Range milestone");
		}
		if (dateValue[0] == -1) {
			trace.println("Milestone specified is not a valid date milestone");
			throw new InvalidEffectivityException("Milestone specified is not a valid date milestone");
		}
		_endMileStoneValue = CfgDataConversion.longToDateCorba(dateValue[0]);
		// An end milestone on the start date passes.
		if (DateDateNV.dayNumber(_endMileStoneValue) < DateDateNV.dayNumber(_startDate)) {
			trace.println("End milestone value is before the start date");
			throw new InvalidEffectivityException("End milestone value is before the start date");
		}
		if (_spec != null && _spec.length() > 0) {
			return false;
		}
		return true;
	}
}
