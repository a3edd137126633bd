/*
 * Holds an effectivity that starts at a number and ends at a named milestone, with optional spec
 * text. It converts this between the string form start$milestone$spec, plain objects, a display
 * string and packed NormalValue records. The parser or the setters fill the three main fields.
 * checkValidity needs a logon token and a configuration object, and it alone resolves the
 * milestone name to a number through CfgModServices.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class RangeMileStoneNV extends NormalValueBase implements NormalValueIF
{

	/**
	 * -1 marks a start that has not been set, and getNormalValueAsStr still writes it as "-1".
	 */
	protected int _startRange = -1;
	protected String _endMileStone = "";	
	protected String _spec = "";
	/**
	 * Numeric value of the end milestone, which stays -1 until checkValidity resolves it.
	 */
	protected int _endMileStoneValue = -1;
	
	/**
	 * The string needs at least two '$' characters: with one or none the substring bounds cross,
	 * and the StringIndexOutOfBoundsException is not caught here. Example: "5$M2$s1" gives start
	 * 5, milestone "M2" and spec "s1".
	 */
	public void setNormalValue(String str) throws InvalidEffectivityException
	{
		try 
		{
			// The starting number comes before the first '$'.
			_startRange = Integer.parseInt (str.substring(0,str.indexOf('$')));
			_endMileStone = str.substring(str.indexOf('$') + 1,str.lastIndexOf('$'));
			
			//OptionalSpec is on the end of the string.
			_spec = str.substring(str.lastIndexOf('$') + 1);
		} 
		catch (NumberFormatException e) 
		{
			// A non-numeric start refuses the value.
			trace.println("The specified number for setting begin is not in the numeric format.");
            e.printStackTrace();			
            throw new InvalidEffectivityException("The specified start is not a number.");
		}
	}

    public String getNormalValueAsStr()
    {
    	StringBuffer normalValue = new StringBuffer();
    	normalValue.append(Integer.toString(_startRange));
    	normalValue.append("$");
    	normalValue.append(_endMileStone);
    	normalValue.append("$");    	
        normalValue.append(_spec);
        return (normalValue.toString());    	
    }	
	
	/**
	 * Leaves _spec as it was, so an earlier spec stays attached.
	 */
	public void setNormalValue(int startRange, String endMileStone)
	{
    	_startRange = startRange;
    	_endMileStone = endMileStone;
	}	
	
	public void setNormalValue(int startRange, String endMileStone, String spec)
	{
    	_startRange = startRange;
    	_endMileStone = endMileStone;
    	_spec = spec;
	}

	/**
	 * Returns start, milestone name and spec in that order, typed Integer, String, String.
	 */
	public Object[] getNormalValueObjects()
	{
    	Object[] normalValues = new Object[3];
    	normalValues[0] = new Integer(_startRange);
    	normalValues[1] = new String(_endMileStone);
    	normalValues[2] = new String(_spec);
    
        return(normalValues);
	}

    /**
     * Builds one record for the range and one more for each parsed spec, so two specs give three
     * records. Element 0 uses the start as both bounds of its RangeValue and the milestone as its
     * end name. When parseSpecs returns null, only that element is made.
     */
    public NormalValue[] getNormalValues()
    {
        NormalValue[] normalValues;
        String[] optionalSpec = NormalValueBase.parseSpecs(_spec);
        if(optionalSpec != null)
        {
        normalValues = new NormalValue[1 + optionalSpec.length];
            for(int i=1; i <= optionalSpec.length; i++)
            {
                normalValues[i] = new NormalValue();
                normalValues[i].optionalSpec = new String[1];            
                normalValues[i].optionalSpec[0] = new String(optionalSpec[i-1]);
            }
        }
        else {
        	normalValues = new NormalValue[1];
        }
        normalValues[0] = new NormalValue();
        normalValues[0].optionalRange = new RangeValue[1];                  
        normalValues[0].optionalRange[0] = new RangeValue(_startRange,_startRange);
        normalValues[0].EndMileStoneName = new String(_endMileStone);        
                	
        /* need to pack the object. */        
        for(int i=0; i < normalValues.length; i++)
        {
            // Every element is packed, including the range record.
            CfgDataConversion.packNormalValue(normalValues[i]);        	
        }        
        return normalValues;
    }

    /**
     * Unlike getNormalValues, this puts the range, the milestone and all specs into one packed
     * record.
     */
    public NormalValue createNormalValue()
    {
    	NormalValue normalValues = new NormalValue();
    	normalValues.optionalRange = new RangeValue[1];
    	normalValues.optionalRange[0] = new RangeValue(_startRange,_startRange);
    	normalValues.EndMileStoneName = new String(_endMileStone);
    	
        String[] optionalSpec = NormalValueBase.parseSpecs(_spec);
        if(optionalSpec != null && optionalSpec.length > 0)
        {
            normalValues.optionalSpec = new String[optionalSpec.length];            

            for(int i = 0;i < optionalSpec.length; i++)
            normalValues.optionalSpec[i] = new String(optionalSpec[i]);
        }         	
        CfgDataConversion.packNormalValue(normalValues);        
        return normalValues;
    }
    
    /**
     * Shows only start and milestone, e.g. "[5 - M2]", without the spec.
     */
    public String displayString()
    {
    	StringBuffer strBuff = new StringBuffer();
    	strBuff.append("[");
    	strBuff.append(Integer.toString(this._startRange));
    	strBuff.append(" - ");
    	strBuff.append(this._endMileStone);
    	strBuff.append("]");    	
    	return strBuff.toString();
    }	
    
    /**
     * Resolves the milestone through one-element output arrays: the date slot must stay -1 and the
     * integer slot must not be -1, so only integer milestones pass. Then 0 <= start <= milestone
     * value must hold. With a milestone value of 10, start 3 passes and start 12 throws. Returns
     * true only when a spec is present.
     */
    public boolean checkValidity(ENOVILogonToken logonToken, byte[] cfgObject)
    throws InvalidEffectivityException
    {        
    	long[] endMileStobeDate = new long[1];
        int[] endMileStoneInteger = new int[1];
        if(!CfgModServices.validateMileStone(logonToken, cfgObject, new String[] { _endMileStone }, endMileStobeDate, endMileStoneInteger))
        {
            trace.println("Milestone specified is not a valid milestone");
            throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
        }
        if(endMileStobeDate.length > 0 && endMileStobeDate[0] != -1L)
        {
            trace.println("Milestone specified is a Date milestone. This is not a valid");            
            throw new InvalidEffectivityException("Milestone specified is a Date milestone. This is not a valid");
        }
        if(endMileStoneInteger.length == 1 && endMileStoneInteger[0] == -1)
        {
            trace.println("Milestone specified is not a valid date milestone. This is not a valid.");
            throw new InvalidEffectivityException("The combination of MileStone values is not valid.");
        }  

        // Stored before the range check, so the value is kept even when that check throws.
        _endMileStoneValue = endMileStoneInteger[0];
        
        if(_startRange < 0 || _startRange > _endMileStoneValue)
    	{
        	trace.println("The combination of MileStone values is not valid");
            throw new InvalidEffectivityException("The combination of MileStone values is not valid");    		
    	}
        
        boolean containsSpec = false;
        if(_spec != null && _spec.length() >  0)
        		containsSpec = true;
        
        return containsSpec;    
    }
}
