/*
 * Prints the tabs as index:title (the tab name when it has no title) and stars the selected one.
 * Shows only the descendant named like the selection. setSelection sends no notification.
 */
package com.dassault_systemes.catjdialog;

import java.util.Hashtable;
import java.util.Vector;

/** Stand-in for a tab page: each tab shows the child frame of the same name. */
public class CATTabPage extends CATDialog
{
	private final CATNotification _activated = new CATNotification("TabActivated");
	private final Vector _tabs = new Vector();
	private final Hashtable _titles = new Hashtable();
	private String _selection;

	public CATTabPage(CATDialog parent, String name)
	{
		super(parent, name);
	}

	/** Adds a tab; the first tab added is selected. */
	public void addTab(String name)
	{
		_tabs.addElement(name);
		if (_selection == null)
			_selection = name;
	}

	public void setTabTitle(String name, String title)
	{
		_titles.put(name, title);
	}

	public String getSelection()
	{
		return _selection;
	}

	public Vector getTabs()
	{
		return _tabs;
	}

	public void setSelection(String name)
	{
		_selection = name;
	}

	public CATNotification getTabActivatedNotification()
	{
		return _activated;
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _activated };
	}

	protected String getText()
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < _tabs.size(); i++)
		{
			Object tab = _tabs.elementAt(i);
			text.append(i > 0 ? " | " : "").append(i).append(':').append(_titles.containsKey(tab) ? _titles.get(tab) : tab);
			text.append(tab.equals(_selection) ? "*" : "");
		}
		return text.toString();
	}

	protected void showContent(StringBuffer out, String indent)
	{
		CATDialog selected = _selection == null ? null : find(_selection);
		if (selected != null && selected != this)
			selected.show(out, indent);
	}
}
