package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;

/**
 *	Class that represents a DateDate Normal Value instance: a start date, an optional end date
 *	and optional specs. An empty end is open; the server holds it as an end year of -1.
 */
public class DateDateNV extends NormalValueBase implements NormalValueIF {

	protected DateCorba _startDate;
	// End date value, null when open
	protected DateCorba _endDate;
	protected String _spec;

	// constructor
	public DateDateNV() {
		_startDate = null;
		_endDate   = null;
		_spec      = "";
	}

	//Sets the Normal Value String, "start$end$spec" with dates as year-month-day.
	public void setNormalValue(String nvStr) throws InvalidEffectivityException {
		String endStr = null;
		boolean openEnd = false;
		try {
			int dollarIdx = nvStr.indexOf('$');
			_startDate = CfgDataConversion.getDateCorba(nvStr.substring(0, dollarIdx));
			endStr = nvStr.substring(dollarIdx + 1, nvStr.lastIndexOf('$')).trim();
			// A negative year is how the server hands back an open end.
			openEnd = endStr.length() < 1 || endStr.startsWith("-");
			_endDate = openEnd ? null : CfgDataConversion.getDateCorba(endStr);
			_spec = nvStr.substring(nvStr.lastIndexOf('$') + 1);
		} catch (StringIndexOutOfBoundsException e) {
			trace.println("The specified string for setting the dates is not in the proper format.");
		}
		if (_startDate == null || endStr == null || (_endDate == null && !openEnd)) {
			throw new InvalidEffectivityException("The specified date string is not in the proper format.");
		}
	}

	//Gets the Normal Value String.
	public String getNormalValueAsStr() {
		return (CfgDataConversion.dcToString(_startDate) + "$" + CfgDataConversion.dcToString(_endDate) + "$" + _spec);
	}

	public Object[] getNormalValueObjects() {
		Object objs[] = new Object[3];
		objs[0] = _startDate;
		objs[1] = _endDate;
		objs[2] = _spec;
		return objs;
	}

	// the end the server gets: an open end is year -1
	private DateCorba serverEndDate() {
		return (_endDate == null) ? new DateCorba(-1, 0, 0, 0, 0, 0) : _endDate;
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
		nvArray[0].optionalDate = new DateValue[1];
		nvArray[0].optionalDate[0] = new DateValue(_startDate, serverEndDate());
		for (int i = 0; i < nvArray.length; i++)
			CfgDataConversion.packNormalValue(nvArray[i]);
		return nvArray;
	}

	// create a single NormalValue from this class's members
	public NormalValue createNormalValue() {
		NormalValue nv = new NormalValue();
		nv.optionalDate = new DateValue[1];
		nv.optionalDate[0] = new DateValue(_startDate, serverEndDate());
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
	// format: [start date - end date], an open end shows as [2024-1-31 - ]
	public String displayString() {
		return "[" + CfgDataConversion.dcToString(_startDate) + " - " + CfgDataConversion.dcToString(_endDate) + "]";
	}

	// the date as one number that orders like the dates
	static int dayNumber(DateCorba date) {
		return (date.year * 100 + date.month) * 100 + date.day;
	}

	// Dates must be valid and the end not before the start; false tells that specs follow.
	public boolean checkValidity(ENOVILogonToken session, byte[] projectID)
		throws InvalidEffectivityException {

		if (_startDate == null || !CfgDataConversion.checkDateValidity(_startDate) ||
		    (_endDate != null && !CfgDataConversion.checkDateValidity(_endDate))) {
			throw new InvalidEffectivityException("Please check the dates entered and try again");
		}
		// An end equal to the start passes.
		if (_endDate != null && dayNumber(_endDate) < dayNumber(_startDate)) {
			trace.println("End date is before the start date");
			throw new InvalidEffectivityException("End date is before the start date");
		}
		// spec tells if its one or many nv
		if (_spec != null && _spec.length() > 0) {
			return false;
		}
		return true;
	}
}
