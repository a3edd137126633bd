package com.dassault_systemes.pprnblcabase.notifications;

import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

/** Stand-in for the notification that an object was changed. */
public class LCAObjectUpdatedNotification extends CATNotification
{
	public LCAObjectUpdatedNotification(CATSession session, ENOVIDataObject object)
	{
		super("object updated " + object.getObjectName() + " (" + object.getObjectUUID() + ")");
	}
}
