/*
 * Holds and returns the given array.
 */
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;

/** Stand-in: streams a XEffectivityValues[] to or from the server. */
public class XEffectivityValuesSeqStreamerLT implements ENOVIStreamable
{
	private final XEffectivityValues[] _value;

	public XEffectivityValuesSeqStreamerLT(XEffectivityValues[] value)
	{
		_value = value;
	}

	public Object getObject()
	{
		return _value;
	}
}
