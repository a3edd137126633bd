package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.infra.ENOVIStreamable;

/** Stand-in: streams a String to or from the server. */
public class StringStreamerLT implements ENOVIStreamable
{
	private final String _value;

	public StringStreamerLT(String value)
	{
		_value = value;
	}

	public Object getObject()
	{
		return _value;
	}
}
