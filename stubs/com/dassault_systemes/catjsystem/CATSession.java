package com.dassault_systemes.catjsystem;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the client session: the logon, the selected object and the stack of open
 * dialogs (their controllers, the top one last). The last session made is the current one.
 */
public class CATSession
{
	private static CATSession _current;
	private final ENOVILogonToken _token;
	private final Hashtable _env = new Hashtable();
	private final Vector _dialogs = new Vector();
	private ENOVIDataObject _selection;

	public CATSession(ENOVILogonToken token)
	{
		_token = token;
		_current = this;
	}

	public static CATSession getCurrentSession()
	{
		return _current;
	}

	public Hashtable getEnv()
	{
		return _env;
	}

	public ENOVILogonToken getLogonToken()
	{
		return _token;
	}

	public Vector getDialogs()
	{
		return _dialogs;
	}

	public ENOVIDataObject getSelection()
	{
		return _selection;
	}

	public void setSelection(ENOVIDataObject selection)
	{
		_selection = selection;
	}
}
