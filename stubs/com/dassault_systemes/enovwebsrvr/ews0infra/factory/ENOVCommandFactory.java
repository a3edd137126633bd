package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/** Stand-in: makes a command for the server the logon talks to. */
public class ENOVCommandFactory
{
	public static ENOVIClientCommand createClientCommand(String name, ENOVILogonToken token)
	{
		return token.getSessionToken().getServer().createCommand(name);
	}
}
