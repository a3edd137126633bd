package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVCacheManager;
import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;

/** Stand-in for a logon to the server. */
public interface ENOVILogonToken
{
	SessionToken getSessionToken();

	ENOVCacheManager getCacheManager();
}
