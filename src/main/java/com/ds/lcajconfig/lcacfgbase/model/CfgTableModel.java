package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The effectivity table model that every domain tab shares. It holds the rows of all domains
 * and shows those of the current domain as start, end and specifications.
 */
public class CfgTableModel extends CATKeyTableModel
{
	private String[] _columnTitles;
	private Vector _keys = new Vector();
	private Hashtable _rows = new Hashtable();
	private String _currentDomain = null;
	private int _lastKey = 0;

	public CfgTableModel(String[] columnTitles)
	{
		_columnTitles = columnTitles;
	}

	public void setCurrentDomain(String domain)
	{
		_currentDomain = domain;
		refreshContent();
	}

	/**
	 * Appends the values as new rows, each under a key of its own.
	 */
	public void setData(NormalValueIF[] nvs)
	{
		for (int i = 0; i < nvs.length; i++)
		{
			if (nvs[i] != null)
			{
				String key = "r" + (++_lastKey);
				_keys.addElement(key);
				_rows.put(key, nvs[i]);
			}
		}
		refreshContent();
	}

	public void deleteNV(String key)
	{
		_keys.removeElement(key);
		_rows.remove(key);
		refreshContent();
	}

	public NormalValueIF getSelectedNV(String key)
	{
		return (NormalValueIF)_rows.get(key);
	}

	/**
	 * Replaces the value of that row; the row keeps its key and place.
	 */
	public void setSelectedNV(String key, NormalValueIF nv)
	{
		if (_rows.containsKey(key))
		{
			_rows.put(key, nv);
			refreshContent();
		}
	}

	/**
	 * The values of every domain, in row order.
	 */
	public NormalValueIF[] getNormalValues()
	{
		NormalValueIF[] nvs = new NormalValueIF[_keys.size()];
		for (int i = 0; i < nvs.length; i++)
			nvs[i] = (NormalValueIF)_rows.get(_keys.elementAt(i));
		return nvs;
	}

	public String[] getColumnTitles()
	{
		return _columnTitles;
	}

	public String[] getKeys()
	{
		Vector shown = new Vector();
		for (int i = 0; i < _keys.size(); i++)
			if (inCurrentDomain((NormalValueIF)_rows.get(_keys.elementAt(i))))
				shown.addElement(_keys.elementAt(i));
		String[] keys = new String[shown.size()];
		shown.copyInto(keys);
		return keys;
	}

	private boolean inCurrentDomain(NormalValueIF nv)
	{
		return _currentDomain != null && _currentDomain.equals(nv.getDomain());
	}

	/**
	 * The start, end and specs of a row of the current domain; null for a row of another.
	 */
	public String[] getRow(String key)
	{
		NormalValueIF nv = (NormalValueIF)_rows.get(key);
		if (nv == null || !inCurrentDomain(nv))
			return null;
		String nvStr = nv.getNormalValueAsStr();
		return new String[] { CfgDataConversion.tokenizeString(nvStr, 0),
				CfgDataConversion.tokenizeString(nvStr, 1), CfgDataConversion.tokenizeString(nvStr, 2) };
	}
}
