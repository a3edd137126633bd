package com.dassault_systemes.catjdialog;

/** Stand-in for a label. */
public class CATLabel extends CATDialog
{
	public CATLabel(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
