/*
 * Both getters hand out one notification object.
 */
package com.dassault_systemes.catjdialog;

/** Stand-in for a push button. */
public class CATButton extends CATDialog
{
	private final CATNotification _activated = new CATNotification("ButtonActivated");

	public CATButton(CATDialog parent, String name)
	{
		super(parent, name);
	}

	public CATNotification getButtonActivatedNotification()
	{
		return _activated;
	}

	public CATNotification[] getCallbackNotifications()
	{
		return new CATNotification[] { _activated };
	}
}
