package com.dassault_systemes.catjdialog;

import java.util.Vector;

/** Stand-in for the model of a table whose rows are known by keys. */
public abstract class CATKeyTableModel
{
	private final Vector _tables = new Vector();

	public abstract String[] getColumnTitles();

	/** The keys of the rows shown, in order. */
	public abstract String[] getKeys();

	/** The cell texts of the row of that key, or null when there is no such row. */
	public abstract String[] getRow(String key);

	void addTable(CATTable table)
	{
		_tables.addElement(table);
	}

	/** Tells the tables showing this model that rows changed: they drop selected keys now gone. */
	public void refreshContent()
	{
		for (int i = 0; i < _tables.size(); i++)
			((CATTable) _tables.elementAt(i)).dropMissingSelection();
	}
}
