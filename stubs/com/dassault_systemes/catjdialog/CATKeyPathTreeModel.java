package com.dassault_systemes.catjdialog;

/** Stand-in for the model of a tree whose nodes are known by their key path from the root. */
public interface CATKeyPathTreeModel
{
	String getRootKey();

	/** The node at that path (root key first), or null when there is none. */
	CATTreeNodeInfo getNodeInfo(String[] keyPath);
}
