package com.dassault_systemes.pprdispatcherjclient.pprdjcservices;

import standin.Server;

/** Stand-in for a logged-on session's token: it names the server the session talks to. */
public class SessionToken
{
	private final Server _server;

	public SessionToken(Server server)
	{
		_server = server;
	}

	public Server getServer()
	{
		return _server;
	}
}
