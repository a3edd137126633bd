package com.dassault_systemes.catjdialog;

/** Stand-in for a dialog event; callbacks are bound to one notification object. */
public class CATNotification
{
	private final String _name;

	public CATNotification(String name)
	{
		_name = name;
	}

	public String toString()
	{
		return _name;
	}
}
