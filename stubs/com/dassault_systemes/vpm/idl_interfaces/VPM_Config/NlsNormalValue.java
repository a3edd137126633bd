package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

/** Stand-in: the national-language form of a NormalValue, as CfgNLSConversionServices makes it. */
public class NlsNormalValue
{
	public NormalValue value;

	public NlsNormalValue(NormalValue value)
	{
		this.value = value;
	}
}
