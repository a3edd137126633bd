package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

/** Stand-in for the session's notification hub: what it sends is printed, then dispatched. */
public class CATHookup extends CATCallbackSource
{
	public static CATHookup getHookup(CATSession session)
	{
		CATHookup hookup = (CATHookup) session.getEnv().get("CATHookup");
		if (hookup == null)
		{
			hookup = new CATHookup();
			session.getEnv().put("CATHookup", hookup);
		}
		return hookup;
	}

	public void sendNotification(CATNotification notification)
	{
		System.out.println("notification: " + notification);
		super.sendNotification(notification);
	}
}
