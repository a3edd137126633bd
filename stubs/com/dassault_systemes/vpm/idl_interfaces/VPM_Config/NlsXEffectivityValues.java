package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

/** Stand-in: the national-language form of XEffectivityValues. */
public class NlsXEffectivityValues
{
	public XEffectivityValues values;

	public NlsXEffectivityValues(XEffectivityValues values)
	{
		this.values = values;
	}
}
