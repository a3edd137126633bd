package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;

/**
 * An effectivity of one domain: a start, an end and optional specs, with the string form
 * start$end$spec.
 */
public interface NormalValueIF
{
	public void setNormalValue(String str) throws InvalidEffectivityException;

	public String getNormalValueAsStr();

	public Object[] getNormalValueObjects();

	/**
	 * The AND values sent to the server: the start and end first, then one value a spec.
	 */
	public NormalValue[] getNormalValues();

	/**
	 * One value holding the start, the end and all the specs.
	 */
	public NormalValue createNormalValue();

	public String displayString();

	/**
	 * Throws when the value is not valid; returns false when its specs still need the server's
	 * validation.
	 */
	public boolean checkValidity(ENOVILogonToken logonToken, byte[] cfgObject) throws InvalidEffectivityException;

	public String getDomain();

	public void setDomain(String domain);
}
