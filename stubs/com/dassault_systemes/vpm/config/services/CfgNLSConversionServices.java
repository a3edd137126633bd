package com.dassault_systemes.vpm.config.services;

import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.NlsModification;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

/** Stand-in for the conversions to the national-language forms; null converts to null. */
public class CfgNLSConversionServices
{
	public static NlsBaseObject convert(BaseObject object)
	{
		return object == null ? null : new NlsBaseObject(object);
	}

	public static NlsModification[] convert(Modification[] mods)
	{
		if (mods == null) return null;
		NlsModification[] out = new NlsModification[mods.length];
		for (int i = 0; i < mods.length; i++) out[i] = new NlsModification(mods[i]);
		return out;
	}

	public static NlsNormalValue convert(NormalValue value)
	{
		return value == null ? null : new NlsNormalValue(value);
	}

	public static NlsXEffectivityValues[] convert(XEffectivityValues[] values)
	{
		if (values == null) return null;
		NlsXEffectivityValues[] out = new NlsXEffectivityValues[values.length];
		for (int i = 0; i < values.length; i++) out[i] = new NlsXEffectivityValues(values[i]);
		return out;
	}
}
