/*
 * Builds a three-level tree for key-path lookup: a root, parent nodes (programs or categories) and
 * leaf nodes (milestones or specs), where each parent and leaf name serves as both its key and its
 * label. The addCfgNodes methods feed parents and their leaves into _parents and _leaves, and
 * removeCfgNodes empties both before a fresh load. getNodeInfo answers a key path from those two
 * collections alone.
 */
package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATKeyPathTreeModel;
import com.dassault_systemes.catjdialog.CATTreeNodeInfo;
import com.ds.lcajconfig.lcacfgbase.objects.CatagorySpecEff;
import com.ds.lcajconfig.lcacfgbase.objects.ProgramMileStoneEff;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The search tree of milestones or specs: programs or categories under the root, their
 * milestones or specs under them. A node is known by its key path [root, parent, leaf].
 */
public class CfgTreeModel implements CATKeyPathTreeModel
{
	private String _rootKey;
	private String _rootLabel;
	/**
	 * Parent keys in first-added order; a parent met again keeps its first place.
	 */
	private Vector _parents = new Vector();
	/**
	 * Maps each parent key to a Vector of its leaf keys; every key in _parents has an entry here.
	 */
	private Hashtable _leaves = new Hashtable();

	public CfgTreeModel(String rootKey)
	{
		this(rootKey, rootKey, null);
	}

	/**
	 * @param rootIcon the root's icon; null for none, and this model shows none
	 */
	public CfgTreeModel(String rootKey, String rootLabel, Object rootIcon)
	{
		_rootKey = rootKey;
		_rootLabel = rootLabel;
	}

	public void removeCfgNodes()
	{
		// Without this, a later addCfgNodes would merge the new leaves into the old parents.
		_parents.removeAllElements();
		_leaves.clear();
	}

	public void addCfgNodes(ProgramMileStoneEff[] programs)
	{
		for (int i = 0; i < programs.length; i++)
			addNodes(programs[i].getProgram(), programs[i].getMileStones());
	}

	public void addCfgNodes(CatagorySpecEff[] categories)
	{
		for (int i = 0; i < categories.length; i++)
			addNodes(categories[i].getCategory(), categories[i].getSpecs());
	}

	private void addNodes(String parent, String[] leaves)
	{
		// A parent given twice gets its leaves appended to the same Vector; leaves are not
		// deduplicated, so a leaf given twice is listed twice among the children keys.
		if (!_parents.contains(parent))
		{
			_parents.addElement(parent);
			_leaves.put(parent, new Vector());
		}
		((Vector)_leaves.get(parent)).addAll(Arrays.asList(leaves));
	}

	public String getRootKey()
	{
		return _rootKey;
	}

	public CATTreeNodeInfo getNodeInfo(String[] keyPath)
	{
		// An empty path, one longer than three keys, or one not starting at this root has no node,
		// e.g. [root, P, R5, x] gives null.
		if (keyPath.length < 1 || keyPath.length > 3 || !keyPath[0].equals(_rootKey))
			return null;
		if (keyPath.length == 1)
			return nodeInfo(true, _rootLabel, _parents);
		// An unknown parent gives null for its own path and for any leaf path under it.
		Vector leaves = (Vector)_leaves.get(keyPath[1]);
		if (leaves == null)
			return null;
		if (keyPath.length == 2)
			return nodeInfo(true, keyPath[1], leaves);
		// A leaf node is returned only if its parent lists it; it is not expandable and gets no
		// children keys.
		return leaves.contains(keyPath[2]) ? nodeInfo(false, keyPath[2], null) : null;
	}

	private static CATTreeNodeInfo nodeInfo(boolean expandable, String label, Vector children)
	{
		CATTreeNodeInfo info = new CATTreeNodeInfo(expandable, label);
		if (children != null)
		{
			String[] keys = new String[children.size()];
			children.copyInto(keys);
			info.setChildrenKeys(keys);
		}
		return info;
	}
}
