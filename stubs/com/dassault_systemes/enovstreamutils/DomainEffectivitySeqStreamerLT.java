/*
 * Holds and returns the given array.
 */
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;

/** Stand-in: streams a DomainEffectivity[] to or from the server. */
public class DomainEffectivitySeqStreamerLT implements ENOVIStreamable
{
	private final DomainEffectivity[] _value;

	public DomainEffectivitySeqStreamerLT(DomainEffectivity[] value)
	{
		_value = value;
	}

	public Object getObject()
	{
		return _value;
	}
}
