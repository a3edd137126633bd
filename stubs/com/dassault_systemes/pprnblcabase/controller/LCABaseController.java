// Stand-in for the client framework or server, which cannot be had here (see the README).
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the base of the plug-in's controllers, and for the client part that opens a
 * view: it reads views/NAME.view from the class path, makes its controller and widgets, puts
 * each widget into the controller's public field _NAME, adds the callbacks, stacks the
 * dialog and calls onCreate. A view line is "KIND NAME PARENT CALLBACKS [TITLE]": KIND is a
 * catjdialog widget less its CAT prefix, PARENT and CALLBACKS are "-" for none, and the
 * callbacks (comma-separated) bind, in order, to the widget's notifications. The view's
 * texts and the status messages come from messages/NAME.properties.
 */
public class LCABaseController
{
	public CATSession _session;
	public String _document;
	private CATDialog _dialog;
	private final Hashtable _params = new Hashtable();

	public static LCABaseController open(CATSession session, String view, String params)
	{
		LCABaseController controller = null;
		CATDialog root = null;
		try
		{
			Vector lines = readLines("/views/" + view + ".view");
			for (int i = 0; i < lines.size(); i++)
			{
				String[] f = ((String) lines.elementAt(i)).split("\\s+", 5);
				if (f[0].equals("controller"))
				{
					controller = (LCABaseController) Class.forName(f[1]).getConstructor().newInstance();
					continue;
				}
				CATDialog parent = f[2].equals("-") ? null : root.find(f[2]);
				CATDialog widget = (CATDialog) Class.forName("com.dassault_systemes.catjdialog.CAT" + f[0])
					.getConstructor(CATDialog.class, String.class).newInstance(parent, f[1]);
				root = root == null ? widget : root;
				if (f.length > 4)
					widget.setTitle(f[4]);
				String[] methods = f[3].equals("-") ? new String[0] : f[3].split(",");
				for (int j = 0; j < methods.length; j++)
					widget.addCallback(widget.getCallbackNotifications()[j], controller, methods[j], widget);
				try
				{
					controller.getClass().getField("_" + f[1]).set(controller, widget);
				}
				catch (NoSuchFieldException e)
				{
					// a widget the controller does not hold
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Bad view " + view + ": " + e);
		}
		root.setNLS(readMessages(view));
		String[] pairs = params.split(";/");
		for (int i = 0; i < pairs.length; i++)
			if (pairs[i].indexOf('=') > 0)
				controller._params.put(pairs[i].substring(0, pairs[i].indexOf('=')), pairs[i].substring(pairs[i].indexOf('=') + 1));
		controller._session = session;
		controller._document = (String) controller._params.get("UUID");
		session.getDialogs().addElement(controller);
		controller.onCreate(root, new CATNotification("Create"), null);
		return controller;
	}

	public void init(CATDialog dialog, CATNotification notif, Object notifInfo)
	{
		_dialog = dialog;
	}

	public void onCreate(CATDialog dialog, CATNotification notif, Object notifInfo)
	{
		init(dialog, notif, notifInfo);
	}

	public CATDialog getDialog()
	{
		return _dialog;
	}

	public Object getParameter(String name)
	{
		return _params.get(name);
	}

	protected String getObjectUUID()
	{
		return (String) _params.get("UUID");
	}

	public ENOVILogonToken getLogonToken()
	{
		return _session.getLogonToken();
	}

	/** The object named by that parameter, else the object of that UUID, through the cache. */
	public ENOVIDataObject getDataObject(String name)
	{
		String uuid = _params.containsKey(name) ? (String) _params.get(name) : name;
		return getLogonToken().getCacheManager().getObject(uuid);
	}

	public void showStatusMessage(String file, String key, boolean modal)
	{
		System.out.println("status: " + readMessages(file).getProperty(key, key));
	}

	public String getStringValue(String key, String defaultValue)
	{
		return _dialog.getNLS(key, defaultValue);
	}

	public void stack(String view, String params)
	{
		open(_session, view, params);
	}

	public void unstack()
	{
		_session.getDialogs().removeElement(this);
	}

	private static Properties readMessages(String file)
	{
		Properties messages = new Properties();
		try (InputStream in = LCABaseController.class.getResourceAsStream("/messages/" + file + ".properties"))
		{
			if (in != null)
				messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException("Cannot read messages " + file + ": " + e);
		}
		return messages;
	}

	private static Vector readLines(String resource)
	{
		Vector lines = new Vector();
		InputStream in = LCABaseController.class.getResourceAsStream(resource);
		if (in == null)
			throw new IllegalArgumentException("No view " + resource);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				if (line.trim().length() > 0 && !line.trim().startsWith("#"))
					lines.addElement(line.trim());
		}
		catch (java.io.IOException e)
		{
			throw new IllegalStateException("Cannot read " + resource + ": " + e);
		}
		return lines;
	}
}
