package com.dassault_systemes.catjdialog;

/** Stand-in for what a tree model tells of a node: its label and its children's keys. */
public class CATTreeNodeInfo
{
	private final boolean _expandable;
	private final String _label;
	private String[] _childrenKeys;

	public CATTreeNodeInfo(boolean expandable, String label)
	{
		_expandable = expandable;
		_label = label;
	}

	public String getLabel()
	{
		return _label;
	}

	public void setChildrenKeys(String[] childrenKeys)
	{
		_childrenKeys = childrenKeys;
	}

	/** Null for a leaf. */
	public String[] getChildrenKeys()
	{
		return _expandable ? _childrenKeys : null;
	}
}
