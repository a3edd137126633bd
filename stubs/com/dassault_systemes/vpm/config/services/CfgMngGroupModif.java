package com.dassault_systemes.vpm.config.services;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.vpm.idl_interfaces.NlsGroupMod;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

/** Stand-in for the service that stores a modification group. */
public class CfgMngGroupModif
{
	/**
	 * Stores the group's common condition as given; a null condition and no effectivities clear
	 * it. Returns 0 when stored, 1 when the group is unknown.
	 */
	public static int updateGM(NlsGroupMod gm)
	{
		NormalValue condition = gm.condition == null ? null : gm.condition.value;
		XEffectivityValues[] effs = null;
		if (gm.effectivities != null)
		{
			effs = new XEffectivityValues[gm.effectivities.length];
			for (int i = 0; i < effs.length; i++) effs[i] = gm.effectivities[i].values;
		}
		return CATSession.getCurrentSession().getLogonToken().getSessionToken().getServer()
			.setCondition(gm.groupMod.object.UUID, condition, effs) ? 0 : 1;
	}
}
