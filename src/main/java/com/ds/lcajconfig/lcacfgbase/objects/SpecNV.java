/*
 * Holds only spec text, for an effectivity with no range. It converts this between the string form
 * $$spec, a one-element array, a display string and packed NormalValue records.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;

public class SpecNV extends NormalValueBase implements NormalValueIF
{

	protected String _spec = "";
	
	public void setNormalValue(String str)
	{
		// The spec follows the last '$' of the string form "$$spec"; a bare spec is taken whole.
		_spec	= str.substring(str.lastIndexOf('$') + 1);
	}

    /**
     * The leading "$$" gives empty range fields, keeping the start$end$spec layout the range types
     * use.
     */
    public String getNormalValueAsStr()
    {
    	StringBuffer normalValue = new StringBuffer();
    	normalValue.append("$$");    	
        normalValue.append(_spec);
        return (normalValue.toString());
    }
	
	/**
	 * The runtime array type is String[], so only Strings can be stored back into it.
	 */
	public Object[] getNormalValueObjects()
	{
    	String[] normalValues = new String[1];
    	    	
    	normalValues[0] = _spec;
    
        return(normalValues);
	}

    /**
     * Makes one packed record for each parsed spec, each with a single optionalSpec entry.
     */
    public NormalValue[] getNormalValues()
    {
        String[] optionalSpec = NormalValueBase.parseSpecs(_spec);
        NormalValue[] normalValues = new NormalValue[optionalSpec.length];            
               
        for(int i=0; i < normalValues.length; i++)
        {
            normalValues[i] = new NormalValue();
            normalValues[i].optionalSpec = new String[1];            
            normalValues[i].optionalSpec[0] = optionalSpec[i];
            CfgDataConversion.packNormalValue(normalValues[i]);
        }        
        return normalValues;
    }
    
    /**
     * Puts all parsed specs into one record; when there are none, an empty record is still packed
     * and returned.
     */
    public NormalValue createNormalValue()
    {
    	NormalValue normalValues = new NormalValue();
    	   	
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

    public String displayString()
    {
    	StringBuffer strBuff = new StringBuffer();
    	strBuff.append("[");
    	strBuff.append(this._spec);
    	strBuff.append("]");    	
    	return strBuff.toString();
    }	
}
