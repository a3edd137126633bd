package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;

/** Stand-in for the server's stored effectivity of one domain. */
public class DomainEffectivity implements java.io.Serializable
{
	public String domain;
	public NormalValue[][] values;

	public DomainEffectivity(String domain, NormalValue[][] values)
	{
		this.domain = domain;
		this.values = values;
	}
}
