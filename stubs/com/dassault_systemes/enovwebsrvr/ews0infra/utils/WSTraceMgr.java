package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/** Stand-in for the trace manager; tracing is on when the system property wstrace is true. */
public class WSTraceMgr
{
	public static WSTrace startMethod(String traceName, String method)
	{
		WSTrace trace = new WSTrace(traceName, Boolean.getBoolean("wstrace"));
		trace.println("enter " + method);
		return trace;
	}
}
