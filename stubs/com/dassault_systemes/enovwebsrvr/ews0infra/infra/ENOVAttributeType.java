package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

/** Stand-in for the attribute value types. */
public class ENOVAttributeType
{
	public static final int STRING_TYPE = 0;
}
