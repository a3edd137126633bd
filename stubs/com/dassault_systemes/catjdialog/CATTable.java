/*
 * Prints a header and then each model row by key, starring selected keys. The model's
 * refreshContent drops selections whose rows are gone. Single selection keeps only the first key.
 */
package com.dassault_systemes.catjdialog;

import java.util.Vector;

/** Stand-in for a table that shows a CATKeyTableModel and lets the user pick rows by key. */
public class CATTable extends CATDialog
{
	private final CATNotification _selected = new CATNotification("SelectionChanged");
	private CATKeyTableModel _model;
	private String[] _selectedKeys = new String[0];
	private int _selectionMode;
	private boolean _multipleSelection = true;

	public CATTable(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setKeyModel(CATKeyTableModel model)
	{
		_model = model;
		model.addTable(this);
	}

	public CATKeyTableModel getKeyModel()
	{
		return _model;
	}

	public void setSelectionMode(int mode)
	{
		_selectionMode = mode;
	}

	public void setMultipleSelection(boolean multiple)
	{
		_multipleSelection = multiple;
	}

	public void setSelectedKeys(String[] keys)
	{
		_selectedKeys = _multipleSelection || keys.length <= 1 ? keys : new String[] { keys[0] };
	}

	public String[] getSelectedKeys()
	{
		return _selectedKeys;
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _selected };
	}

	void dropMissingSelection()
	{
		Vector kept = new Vector();
		for (int i = 0; i < _selectedKeys.length; i++)
			if (_model.getRow(_selectedKeys[i]) != null)
				kept.addElement(_selectedKeys[i]);
		_selectedKeys = new String[kept.size()];
		kept.copyInto(_selectedKeys);
	}

	protected void showContent(StringBuffer out, String indent)
	{
		if (_model == null)
			return;
		out.append(indent).append("| ").append(String.join(" | ", _model.getColumnTitles())).append('\n');
		String[] keys = _model.getKeys();
		for (int i = 0; i < keys.length; i++)
		{
			boolean selected = java.util.Arrays.asList(_selectedKeys).contains(keys[i]);
			out.append(indent).append(keys[i]).append(selected ? "*" : "").append(" | ");
			out.append(String.join(" | ", _model.getRow(keys[i]))).append('\n');
		}
	}
}
