package com.dassault_systemes.vpm.config.command.model;

import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

/** Stand-in for the configuration model's conversions of stored effectivities. */
public class ConfigurationServices
{
	/** The stored form of one domain as the server's development form, XEffectivityValues. */
	public static XEffectivityValues convert(DomainEffectivity effectivity)
	{
		return new XEffectivityValues(effectivity.domain, "", effectivity.values);
	}

	/** The development form as the client's: OR rows holding no value are dropped. */
	public static XEffectivityValues convertFromDev(XEffectivityValues dev)
	{
		java.util.Vector rows = new java.util.Vector();
		for (int i = 0; dev.Effectivity != null && i < dev.Effectivity.length; i++)
			if (dev.Effectivity[i] != null && dev.Effectivity[i].length > 0)
				rows.addElement(dev.Effectivity[i]);
		NormalValue[][] values = new NormalValue[rows.size()][];
		rows.copyInto(values);
		return new XEffectivityValues(dev.Domain, dev.EffectivityDesc, values);
	}
}
