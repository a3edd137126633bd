package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

/**
 *	Class that represents a MileStoneDate Normal Value instance.
 *	it implements the NormalValueIF
 */
public class MileStoneDateNV extends NormalValueBase implements NormalValueIF {
	
	protected String _startMileStone;
	// End date value
	protected DateCorba _endDate;
	protected String _spec;
	protected DateCorba _startMileStoneValue;
	
	// constructor
	public MileStoneDateNV() {
		_startMileStone      = "";
		_endDate             = null;
		_spec                = "";
		_startMileStoneValue = null;	 	
	}
	
	//Sets the Normal Value String.
	/* (non-Javadoc)
	 * @see com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF#setNormalValue(java.lang.String)
	 */
	public void setNormalValue(String nvStr) throws InvalidEffectivityException {
	  try {
		// Expected format is "start$end$spec". The first '$' ends the milestone name and the last
		// '$' starts the spec, so neither may contain '$'. If there are not two '$', substring
		// throws and the value is refused.
		int dollarIdx = nvStr.indexOf('$');
		_startMileStone = nvStr.substring(0,dollarIdx);
		_endDate = CfgDataConversion.getDateCorba(nvStr.substring(dollarIdx+1,nvStr.lastIndexOf('$')));
		_spec = nvStr.substring(nvStr.lastIndexOf('$')+1);
	  }catch(Exception e){
		trace.println("The specified date string for setting the end date is not in the proper format.");
		e.printStackTrace();
		throw new InvalidEffectivityException("The specified string is not in the proper format.");
	  }
	}

	//Gets the Normal Value String.
	/* (non-Javadoc)
	 * @see com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF#getNormalValueAsStr()
	 */
	public String getNormalValueAsStr() {
	  // Builds the same "start$end$spec" layout that setNormalValue(String) parses.
	  return (_startMileStone + "$" + CfgDataConversion.dcToString(_endDate) + "$" + _spec);	
	}

	// overloaded to set the class members directly
	public void setNormalValue(String val,DateCorba dc) {
		// Leaves _spec unchanged.
		_startMileStone = val;
		_endDate = dc;
	}

	// overloaded to set the class members directly
	public void setNormalValue(String val,DateCorba dc, String specs) {
		_startMileStone = val;
		_endDate   = dc;
		_spec      = specs;
	}

	// overloaded to set the class members directly
	public Object[] getNormalValueObjects() {
		Object objs[] = new Object[3];
		objs[0] = _startMileStone;
		objs[1] = _endDate;
		objs[2] = _spec;
		return objs;
	}

	// create a NormalValue Object array from this class's members
	public NormalValue[] getNormalValues() {
		NormalValue[] nvArray = null;
		// Element 0 carries the milestone and end date, and each parsed spec gets its own element.
		// For example, two specs give an array of length 3.
		String[] specs = NormalValueBase.parseSpecs(_spec);
		if (specs != null) {
		    nvArray = new NormalValue[specs.length+1];
		    // fill the rest of the array with the optional specs
		    for (int i=1;i<=specs.length;i++) {
			   nvArray[i] = new NormalValue();
		       nvArray[i].optionalSpec = new String[1];
		       nvArray[i].optionalSpec[0] = new String(specs[i-1]);
		    }
		} else {
		    nvArray = new NormalValue[1];
		}
		nvArray[0] = new NormalValue();
	
		// fill the first element with the end date
		nvArray[0].optionalDate = new DateValue[1];
		// The end date is used as both bounds of the DateValue.
		nvArray[0].optionalDate[0] = new DateValue(_endDate, _endDate);
	
		// set the startMilestone name
		nvArray[0].StartMileStoneName = new String(_startMileStone);
		// Every element is packed, including the spec-only ones.
		for (int i=0;i<nvArray.length;i++)
		  CfgDataConversion.packNormalValue(nvArray[i]);	
     	return nvArray;
	}

	// create a single NormalValue  from this class's members
	public NormalValue createNormalValue() {
		NormalValue nv = new NormalValue();
		nv.optionalDate = new DateValue[1];
		nv.optionalDate[0] = new DateValue(_endDate, _endDate);
		
		// set the startMilestone name
		nv.StartMileStoneName = new String(_startMileStone);
	    // Unlike getNormalValues, all specs go into this single NormalValue.
	    String[] specs = NormalValueBase.parseSpecs(_spec);
	    // fill the optional spec
	    if (specs != null && specs.length > 0) {
	       nv.optionalSpec = new String[specs.length];
	       for (int i=0;i<specs.length;i++) {
		       nv.optionalSpec[i] = new String(specs[i]);
	       }
	    }
		CfgDataConversion.packNormalValue(nv);
		return nv;
	}

	// return the string to be displayed
	// format: [MileStone - end date]
	public String displayString() {
		String str = "[" + _startMileStone + " - " +
						CfgDataConversion.dcToString(_endDate) + "]";
		return str;
	}

	// NormalValue instances implement this method to tell if they are valid
	public boolean checkValidity(com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken session, byte[] projectID)
		throws InvalidEffectivityException {

		// check if the date is valid
		if (!CfgDataConversion.checkDateValidity(_endDate)) {
		   throw new InvalidEffectivityException("Please check the dates entered and try again");
		}

		// validate if the start MileStone is a valid MileStone
		long[] dateValue  = new long[1];
		// Single-slot arrays act as out-parameters for validateMileStone. A value of -1 means the
		// milestone has no value of that kind.
		int[]  rangeValue = new int[1];
		String[] msNames  = new String[1];
		msNames[0]        = _startMileStone;
		// validate
		boolean status = CfgModServices.validateMileStone(session, projectID, msNames, dateValue, rangeValue);
		if (!status) {
		   trace.println("Milestone specified is not a valid milestone");
		   throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
		}
		// now check if the set of values are a valid date
		if (rangeValue.length > 0 && rangeValue[0] != -1) {
		   trace.println("Milestone specified is a Range milestone");
		   throw new InvalidEffectivityException("Milestone specified is a Range milestone");
		}
		// values cannot be -1 as well
		if (dateValue.length == 1 && dateValue[0] == -1) {
		   trace.println("Milestone specified is not a valid date milestone");
		   throw new InvalidEffectivityException("Milestone specified is not a valid date milestone");
		}
		// compare
		java.util.Calendar tostart = java.util.Calendar.getInstance();
		// dateValue[0] is read as milliseconds since the epoch.
		tostart.setTime(new java.util.Date(dateValue[0]));
		// Stored before the end-date comparison, so it is set even when validation then fails.
		_startMileStoneValue = CfgDataConversion.calendarToDateCorba(tostart);

		// Only an end date strictly before the start is rejected. An end equal to the start
		// passes.
		if (_endDate == null ||
		    (tostart.after(CfgDataConversion.dateCorbaToCalendar(_endDate)))) {
		    trace.println("End date is not after the start milestone value");
		    throw new InvalidEffectivityException("End date is not after the start milestone value");
		}
		
		// validation done
		// spec tells if its one or many nv
		if (_spec != null && _spec.length() > 0) {
	       // return a false indicating more nv
	       return false;
		}
		// if not return true
		return true;
	}
}
