package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/** Stand-in for a method's trace: lines go to standard output when on, errors always to standard error. */
public class WSTrace
{
	private final String _name;
	private final boolean _on;

	WSTrace(String name, boolean on)
	{
		_name = name;
		_on = on;
	}

	public void println(String line)
	{
		if (_on)
			System.out.println(_name + ": " + line);
	}

	public void printError(Object error)
	{
		System.err.println(_name + ": " + error);
	}

	public void endMethod()
	{
		println("exit");
	}
}
