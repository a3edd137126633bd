/*
 * Holds one model at a time, and setting either model clears the selection. Printing walks from
 * the root, indenting each level and starring the selected path.
 */
package com.dassault_systemes.catjdialog;

import java.util.Arrays;
import java.util.Vector;

/** Stand-in for a tree shown from a key model or a key path model; a pick selects a key path. */
public class CATTree extends CATDialog
{
	private final CATNotification _selected = new CATNotification("SelectionChanged");
	private final Vector _expanded = new Vector();
	private CATKeyTreeModel _keyModel;
	private CATKeyPathTreeModel _pathModel;
	private boolean _displayRoot = true;
	private String[] _selectedPath;

	public CATTree(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setKeyModel(CATKeyTreeModel model)
	{
		_keyModel = model;
		_pathModel = null;
		_selectedPath = null;
	}

	public CATKeyTreeModel getKeyModel()
	{
		return _keyModel;
	}

	public void setKeyPathModel(CATKeyPathTreeModel model)
	{
		_pathModel = model;
		_keyModel = null;
		_selectedPath = null;
	}

	public void setDisplayRoot(boolean displayRoot)
	{
		_displayRoot = displayRoot;
	}

	public void expandKey(String key)
	{
		_expanded.addElement(key);
	}

	public String[] getSelectedKeyPath()
	{
		return _selectedPath;
	}

	/** Selects the node at that path; false when the tree has no such node. */
	public boolean setSelectedKeyPath(String[] path)
	{
		if (nodeAt(path) == null)
			return false;
		_selectedPath = path;
		return true;
	}

	public String getRootKey()
	{
		return _pathModel != null ? _pathModel.getRootKey() : _keyModel == null ? null : _keyModel.getRootKey();
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _selected };
	}

	private CATTreeNodeInfo nodeAt(String[] path)
	{
		// A path counts only if it begins at the root key and each later key is listed among its
		// parent's children.
		if (path.length == 0 || !path[0].equals(getRootKey()))
			return null;
		if (_pathModel != null)
			return _pathModel.getNodeInfo(path);
		CATTreeNodeInfo node = _keyModel.getNodeInfo(path[0], true);
		for (int i = 1; i < path.length && node != null; i++)
		{
			String[] children = node.getChildrenKeys();
			node = children != null && Arrays.asList(children).contains(path[i]) ? _keyModel.getNodeInfo(path[i], true) : null;
		}
		return node;
	}

	protected void showContent(StringBuffer out, String indent)
	{
		if (getRootKey() != null)
			showNode(out, indent, new String[] { getRootKey() });
	}

	private void showNode(StringBuffer out, String indent, String[] path)
	{
		CATTreeNodeInfo node = nodeAt(path);
		if (node == null)
			return;
		boolean shown = _displayRoot || path.length > 1;
		if (shown)
			out.append(indent).append(node.getLabel()).append(Arrays.equals(path, _selectedPath) ? " *" : "").append('\n');
		String[] children = node.getChildrenKeys();
		for (int i = 0; children != null && i < children.length; i++)
		{
			String[] child = Arrays.copyOf(path, path.length + 1);
			child[path.length] = children[i];
			showNode(out, shown ? indent + "  " : indent, child);
		}
	}
}
