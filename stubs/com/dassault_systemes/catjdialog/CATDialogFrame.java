package com.dassault_systemes.catjdialog;

/** Stand-in for a dialog window with a title. */
public class CATDialogFrame extends CATFrame
{
	public CATDialogFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
