package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

/** Stand-in for a server object's type; its name is the server's type name. */
public class ENOVType
{
	private final String _name;

	public ENOVType(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}
}
