package com.dassault_systemes.catjdialog;

import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the base of every dialog widget: a name, a parent, children, a title, and the
 * enabled and visible states. The root of a view holds the view's NLS texts.
 */
public class CATDialog extends CATCallbackSource
{
	private final String _name;
	private final CATDialog _parent;
	private final Vector _children = new Vector();
	private String _title;
	private boolean _enabled = true;
	private boolean _visible = true;
	private Properties _nls;

	public CATDialog(CATDialog parent, String name)
	{
		_parent = parent;
		_name = name;
		if (parent != null)
			parent._children.addElement(this);
	}

	public String getName()
	{
		return _name;
	}

	public CATDialog getParent()
	{
		return _parent;
	}

	public Vector getChildren()
	{
		return _children;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setEnable(boolean enabled)
	{
		_enabled = enabled;
	}

	public void setVisibility(boolean visible)
	{
		_visible = visible;
	}

	/** Whether a user can reach the widget: it and all its parents are enabled and visible. */
	public boolean isUsable()
	{
		return _enabled && _visible && (_parent == null || _parent.isUsable());
	}

	public void setNLS(Properties nls)
	{
		_nls = nls;
	}

	public String getNLS(String key, String defaultValue)
	{
		if (_parent != null)
			return _parent.getNLS(key, defaultValue);
		return _nls == null ? defaultValue : _nls.getProperty(key, defaultValue);
	}

	/** The notifications a view binds its callbacks to, in the order the view lists them. */
	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[0];
	}

	public CATDialog find(String name)
	{
		if (name.equals(_name))
			return this;
		for (int i = 0; i < _children.size(); i++)
		{
			CATDialog found = ((CATDialog) _children.elementAt(i)).find(name);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Prints the widget and the children a user sees, one a line. */
	public void show(StringBuffer out, String indent)
	{
		String kind = getClass().getSimpleName().replaceFirst("^CAT", "");
		out.append(indent).append(kind).append(' ').append(_name);
		String text = getText();
		if (text != null)
			out.append(" \"").append(text).append('"');
		out.append(getFlags()).append(_enabled ? "" : " (disabled)").append(_visible ? "" : " (hidden)").append('\n');
		if (_visible)
			showContent(out, indent + "  ");
	}

	/** The text the widget shows; its title unless it shows other text. */
	protected String getText()
	{
		return _title;
	}

	/** States the widget shows beside its text. */
	protected String getFlags()
	{
		return "";
	}

	protected void showContent(StringBuffer out, String indent)
	{
		for (int i = 0; i < _children.size(); i++)
			((CATDialog) _children.elementAt(i)).show(out, indent);
	}
}
