/*
 * The OK flag only changes printing and never blocks the OK notification.
 */
package com.dassault_systemes.catjdialog;

/** Stand-in for a dialog window with OK and Cancel; OK can be disabled. */
public class CATDialogBox extends CATDialogFrame
{
	private final CATNotification _ok = new CATNotification("OK");
	private final CATNotification _cancel = new CATNotification("Cancel");
	private boolean _okEnabled = true;

	public CATDialogBox(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public void setOKEnable(boolean enabled)
	{
		_okEnabled = enabled;
	}

	public boolean isOKEnabled()
	{
		return _okEnabled;
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _ok, _cancel };
	}

	protected String getFlags()
	{
		return _okEnabled ? " [OK] [Cancel]" : " [OK (disabled)] [Cancel]";
	}
}
