package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;

/** Stand-in for a modification group as CfgMngGroupModif.updateGM stores it. */
public class NlsGroupMod
{
	public NlsModification[] modifications;
	public NlsBaseObject groupMod;
	public NlsNormalValue condition;
	public NlsXEffectivityValues[] effectivities;

	public NlsGroupMod(NlsModification[] modifications, NlsBaseObject groupMod,
			NlsNormalValue condition, NlsXEffectivityValues[] effectivities)
	{
		this.modifications = modifications;
		this.groupMod = groupMod;
		this.condition = condition;
		this.effectivities = effectivities;
	}
}
