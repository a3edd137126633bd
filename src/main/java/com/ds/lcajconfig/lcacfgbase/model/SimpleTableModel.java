/*
 * Keeps two parallel Vectors, rows and keys, where index i of one belongs to index i of the other;
 * add and delete change both at the same index. Keys s1, s2 and onward come from a counter that
 * clearRows does not reset, so a key is not reused.
 */
package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATKeyTableModel;

import java.util.Vector;

/**
 * A table model of plain rows, each a Vector of cells, known by keys given as they are added.
 */
public class SimpleTableModel extends CATKeyTableModel
{
	private String[] _columnIds;
	private Vector _data = new Vector();
	private Vector _keys = new Vector();
	private int _lastKey = 0;

	public SimpleTableModel(String[] columnIds)
	{
		_columnIds = columnIds;
	}

	/**
	 * The rows, each a Vector of cells.
	 */
	public Vector getData()
	{
		// The live Vector is returned, so any change to its length must be matched in _keys.
		return _data;
	}

	public void addRow(Vector row)
	{
		_data.addElement(row);
		_keys.addElement("s" + (++_lastKey));
	}

	public void deleteRow(String key)
	{
		int index = _keys.indexOf(key);
		// An unknown key changes nothing and triggers no refresh.
		if (index >= 0)
		{
			_keys.removeElementAt(index);
			_data.removeElementAt(index);
			refreshContent();
		}
	}

	public void clearRows()
	{
		_keys.removeAllElements();
		_data.removeAllElements();
	}

	public String[] getColumnTitles()
	{
		return _columnIds;
	}

	public String[] getKeys()
	{
		String[] keys = new String[_keys.size()];
		_keys.copyInto(keys);
		return keys;
	}

	public String[] getRow(String key)
	{
		int index = _keys.indexOf(key);
		if (index < 0)
			return null;
		Vector row = (Vector)_data.elementAt(index);
		String[] cells = new String[row.size()];
		for (int i = 0; i < cells.length; i++)
			cells[i] = String.valueOf(row.elementAt(i));
		return cells;
	}
}
