package com.dassault_systemes.catjdialog;

import java.util.Hashtable;

/** Stand-in for a frame that holds other widgets; the console lays them out one a line. */
public class CATFrame extends CATDialog
{
	private final Hashtable _constraints = new Hashtable();

	public CATFrame(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setConstraints(CATDialog child, GC constraints)
	{
		_constraints.put(child, constraints);
	}
}
