package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/** Stand-in for a command run on the server: named parameters in, named results out. */
public interface ENOVIClientCommand
{
	void setParameter(String name, Object value);

	/** False when the server could not do the command. */
	boolean execute();

	String[] getStringResults(String name);

	String getStringResult(String name);

	int[] getIntegerResults(String name);

	ENOVIDataObject[] getObjectResults(String name);
}
