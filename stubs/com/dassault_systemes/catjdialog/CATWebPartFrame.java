package com.dassault_systemes.catjdialog;

/** Stand-in for a titled part of a frame. */
public class CATWebPartFrame extends CATFrame
{
	public CATWebPartFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}
}
