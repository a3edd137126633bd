/*
 * setState notifies nothing, and the shown text marks the state.
 */
package com.dassault_systemes.catjdialog;

/** Stand-in for a check box. */
public class CATCheckBox extends CATDialog
{
	private final CATNotification _changed = new CATNotification("StateChanged");
	private boolean _state;

	public CATCheckBox(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public boolean getState()
	{
		return _state;
	}

	public void setState(boolean state)
	{
		_state = state;
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _changed };
	}

	protected String getText()
	{
		return (_state ? "[x] " : "[ ] ") + getTitle();
	}
}
