package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

/** Stand-in for one domain's effectivity: OR rows of AND values. */
public class XEffectivityValues implements java.io.Serializable
{
	public String Domain;
	public String EffectivityDesc;
	public NormalValue[][] Effectivity;

	public XEffectivityValues(String domain, String effectivityDesc, NormalValue[][] effectivity)
	{
		Domain = domain;
		EffectivityDesc = effectivityDesc;
		Effectivity = effectivity;
	}
}
