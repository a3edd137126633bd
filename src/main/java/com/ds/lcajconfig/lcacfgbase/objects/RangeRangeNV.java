/*
 * Holds an effectivity over a numeric start and end, where an end of -1 is open, plus optional
 * spec text. It converts this between the string form start$end$spec, plain objects, a display
 * string and packed NormalValue records. Every setter and the string parser call checkValidity.
 * That method rejects bad ranges and, in build mode, rewrites an end that does not exceed the
 * start to -1, so the stored end can differ from the one given.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class RangeRangeNV extends NormalValueBase  implements NormalValueIF
{

	protected int _startRange = -1;
	protected int _endRange = -1;	
	protected String _spec = "";
	
	/**
	 * The string needs at least two '$' characters. A non-numeric number is only logged: the call
	 * returns normally, skips the validity check and keeps the fields assigned before the failed
	 * parse. Example: "3$$s1" gives start 3, open end -1 and spec "s1".
	 */
	public void setNormalValue(String str) throws InvalidEffectivityException
	{
		try 
		{
			// The starting number comes before the first '$'.
			_startRange = Integer.parseInt (str.substring(0,str.indexOf('$')));
			String endRange = str.substring(str.indexOf('$') + 1,str.lastIndexOf('$'));

			//OptionalSpec is on the end of the string.
			_spec = str.substring(str.lastIndexOf('$') + 1);

			// An empty end field is an open end, -1.
			if(endRange != null && endRange.trim().length() > 0)
				_endRange = Integer.parseInt(endRange);
			else
				_endRange = -1;
			
			// An InvalidEffectivityException from here is not caught and reaches the caller.
			checkValidity();
		} 
		catch (NumberFormatException e) 
		{
			trace.println("The specified number for setting begin and end range is not in the numeric format.");
            e.printStackTrace();			
		}
	}

    public String getNormalValueAsStr()
    {
    	//Produce a string in the format StartRange$EndRange$OptionalSpec
    	String start = (_startRange == -1)? "" : Integer.toString(_startRange);
    	// -1 becomes an empty field, which setNormalValue(String) reads back as -1; start 3 with
    	// an open end and no spec gives "3$$".
    	String end = (_endRange == -1) ? "" : Integer.toString(_endRange);
    	
    	StringBuffer normalValue = new StringBuffer();
    	normalValue.append(start);
    	normalValue.append("$");
    	normalValue.append(end);
    	normalValue.append("$");    	
        normalValue.append(_spec);
        return (normalValue.toString());    	
    }	
	
	/**
	 * Leaves _spec as it was, so checkValidity judges the earlier spec.
	 */
	public void setNormalValue(int startRange, int endRange) throws InvalidEffectivityException
	{
    	_startRange = startRange;
    	_endRange = endRange;
    	checkValidity();
	}	
	
	public void setNormalValue(int startRange, int endRange, String spec) throws InvalidEffectivityException
	{
    	_startRange = startRange;
    	_endRange = endRange;
    	_spec = spec;
    	checkValidity();
	}

	public Object[] getNormalValueObjects()
	{
    	Object[] normalValues = new Object[3];
    	normalValues[0] = new Integer(_startRange);
    	normalValues[1] = new Integer(_endRange);    	
    	normalValues[2] = new String(_spec);
    
        return(normalValues);
	}

    /**
     * Element 0 holds the start-end range, with -1 passed through for an open end. Each parsed
     * spec gets its own record after it, a null parse leaves only the range, and every element is
     * packed.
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
        normalValues[0].optionalRange[0] = new RangeValue(_startRange,_endRange);
                	
        /* need to pack the object. */        
        for(int i=0; i < normalValues.length; i++)
        {
            CfgDataConversion.packNormalValue(normalValues[i]);        	
        }
        
        return normalValues;
    }

    /**
     * Puts the range and all specs into one packed record, unlike the split array that
     * getNormalValues builds.
     */
    public NormalValue createNormalValue()
    {
    	NormalValue normalValues = new NormalValue();
    	normalValues.optionalRange = new RangeValue[1];
    	normalValues.optionalRange[0] = new RangeValue(_startRange,_endRange);
    	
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
     * The token and configuration object are not used; validity depends only on the stored
     * numbers.
     */
    public boolean checkValidity(ENOVILogonToken logonToken, byte[] cfgObject)
    throws InvalidEffectivityException
    {
    	return this.checkValidity();
    }
    
    /**
     * Returns true when a valid range carries a non-empty spec. A start of 0 or below throws,
     * including the unset -1. An end of -1 is an open range, and an end above the start passes.
     * Otherwise, e.g. start 5 and end 5, build mode sets the end to -1 and model mode throws.
     */
    public boolean checkValidity() throws InvalidEffectivityException
    {
    	boolean containsSpec = false;
    	
    	if(_startRange <= 0)
    	{
    		throw new InvalidEffectivityException("Invalid Range Values");    		
    	}
    	else if(_endRange == -1 && _startRange != -1)
    	{
    		if(_spec != null && _spec.length() >  0)
    			containsSpec = true;
    		return containsSpec;    		    		
    	}
    	else if(_endRange > _startRange)
        {
        	if(_spec != null && _spec.length() >  0)
    			containsSpec = true;
    		return containsSpec;    
        }
    	else 
    	{
        	//For a variant end range, the buildmode takes all effectivities
        	//and the model mode fails.
        	if(CfgModServices.getBuildModeFlag())
        	{
            	// This changes stored state, so later string, object and record output all show an
            	// open end.
            	_endRange = -1;
            	if(_spec != null && _spec.length() >  0)
        			containsSpec = true;
            	else
            		containsSpec = false;
        	}
            else
            {
                throw new InvalidEffectivityException("End range is not greater than the start range");                            
            }        		
    	}
    	return containsSpec;    		    	
    }
    
    /**
     * An open end shows as an empty field, e.g. "[3 - ]".
     */
    public String displayString()
    {
    	String start = (this._startRange == -1)? "" : Integer.toString(this._startRange);
    	String end = (this._endRange == -1) ? "" : Integer.toString(this._endRange);
    	
    	StringBuffer strBuff = new StringBuffer();
    	strBuff.append("[");
    	strBuff.append(start);
    	strBuff.append(" - ");
    	strBuff.append(end);
    	strBuff.append("]");    	
    	return strBuff.toString();
    }	
}
