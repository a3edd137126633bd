package com.dassault_systemes.catjdialog;

/** Stand-in for the model of a tree whose nodes are known by unique keys. */
public interface CATKeyTreeModel
{
	String getRootKey();

	CATTreeNodeInfo getNodeInfo(String key, boolean mayBeCache);
}
