package com.dassault_systemes.vpm.util.exceptions;

/** Stand-in for the server's failure. */
public class ENOVGeneralException extends Exception
{
	public ENOVGeneralException(String message)
	{
		super(message);
	}
}
