package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

/** Stand-in for the server's modification: its object, tree and effectivities. */
public class Modification implements java.io.Serializable
{
	public BaseObject mod;
	public String xmlTree;
	public XEffectivityValues[] effectivity;
}
