package com.dassault_systemes.pprnblcabase.command;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;

/** Stand-in for a command the client runs on the selected object. */
public abstract class LCABaseCommand
{
	public abstract void execute(CATSession session);

	protected void stackSingleObjectDialog(CATSession session, String view, boolean modal)
	{
		stackSingleObjectDialog(session, view, "", modal);
	}

	/** Opens the view on the selection, with its UUID and the given "K=V;/K=V" parameters. */
	protected void stackSingleObjectDialog(CATSession session, String view, String params, boolean modal)
	{
		if (session.getSelection() == null)
			throw new IllegalStateException("nothing is selected");
		String uuid = "UUID=" + session.getSelection().getObjectUUID();
		LCABaseController.open(session, view, params.length() > 0 ? uuid + ";/" + params : uuid);
	}
}
