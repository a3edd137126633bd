package com.dassault_systemes.pprnblcabase.utils;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/** Stand-in for the dialog helpers. */
public class LCAJDialogUtils
{
	public static ENOVILogonToken getLogonToken(CATSession session)
	{
		return session.getLogonToken();
	}
}
