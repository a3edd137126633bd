// Stand-in for the client framework or server, which cannot be had here (see the README).
package standin;

import com.dassault_systemes.catjdialog.CATButton;
import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATDateEditor;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATTree;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.controller.LCABaseController;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.Vector;

/**
 * Stand-in for the desktop client, run from a console: it loads a data file into the server
 * stand-in, logs on, and reads lines from standard input (see the README).
 */
public class Console
{
	private static final String COMMANDS = "com.ds.lcajconfig.lcacfgcmds.command.";
	private final Server _server;
	private final CATSession _session;

	public Console(Server server)
	{
		_server = server;
		_session = new CATSession(server.logOn());
	}

	public static void main(String[] args) throws Exception
	{
		Console console = new Console(Server.load(new FileReader(args.length > 0 ? args[0] : "stubs/sample.data")));
		System.out.println("select NAME | run PACKAGE.CLASS | type WIDGET TEXT | check WIDGET on|off | click WIDGET"
			+ " | pick WIDGET KEY[/KEY...] | tab N | show | related NAME RELATION");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			try
			{
				System.out.print(console.execute(line));
			}
			catch (Exception e)
			{
				Throwable cause = e;
				while (cause.getCause() != null)
					cause = cause.getCause();
				System.out.println("cannot: " + (cause.getMessage() == null ? cause.toString() : cause.getMessage()));
			}
		}
	}

	/** Does one console line; returns what it shows. */
	public String execute(String line) throws Exception
	{
		String[] f = line.trim().split("\\s+", 3);
		Object top = top();
		String out = "";
		if (f[0].length() == 0)
			return "";
		else if (f[0].equals("select"))
			_session.setSelection(_server.named(f[1]));
		else if (f[0].equals("run"))
			((LCABaseCommand) Class.forName(f[1].startsWith("com.") ? f[1] : COMMANDS + f[1]).getConstructor().newInstance()).execute(_session);
		else if (f[0].equals("show"))
			return show();
		else if (f[0].equals("related"))
			return related(_server.named(f[1]), f[2]);
		else if (f[0].equals("tab"))
		{
			CATTabPage tabs = (CATTabPage) first(dialog(), CATTabPage.class);
			tabs.setSelection((String) tabs.getTabs().elementAt(Integer.parseInt(f[1])));
			tabs.sendNotification(tabs.getTabActivatedNotification());
		}
		else if (f[0].equals("click") && dialog() instanceof CATDialogBox && (f[1].equals("OK") || f[1].equals("Cancel")))
		{
			CATDialogBox box = (CATDialogBox) dialog();
			if (f[1].equals("OK") && !box.isOKEnabled())
				throw new IllegalStateException("OK is disabled");
			box.sendNotification(box.getCallbackNotifications()[f[1].equals("OK") ? 0 : 1]);
		}
		else if (f.length > 1 && java.util.Arrays.asList("type", "check", "click", "pick").contains(f[0]))
			out = act(f[0], widget(f[1]), f.length > 2 ? f[2] : "");
		else
			throw new IllegalArgumentException("unknown line: " + line);
		return out + (top != top() ? (top() == null ? "no dialog open\n" : "dialog: " + dialog().getTitle() + "\n") : "");
	}

	private String act(String verb, CATDialog w, String text)
	{
		if (!w.isUsable())
			throw new IllegalStateException(w.getName() + " is disabled or hidden");
		if (verb.equals("type") && w instanceof CATTextField)
			((CATTextField) w).setText(text);
		else if (verb.equals("type") && w instanceof CATDateEditor)
		{
			String[] ymd = text.split("-");
			((CATDateEditor) w).setDate(text.length() == 0 ? null
				: LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2])));
		}
		else if (verb.equals("check") && w instanceof CATCheckBox)
		{
			((CATCheckBox) w).setState(text.equals("on"));
			w.sendNotification(w.getCallbackNotifications()[0]);
		}
		else if (verb.equals("click") && w instanceof CATButton)
			w.sendNotification(((CATButton) w).getButtonActivatedNotification());
		else if (verb.equals("pick") && w instanceof CATTable)
		{
			CATTable table = (CATTable) w;
			if (table.getKeyModel() == null || table.getKeyModel().getRow(text) == null)
				throw new IllegalArgumentException("no row " + text);
			table.setSelectedKeys(new String[] { text });
			w.sendNotification(w.getCallbackNotifications()[0]);
		}
		else if (verb.equals("pick") && w instanceof CATTree)
		{
			CATTree tree = (CATTree) w;
			String path = text.startsWith(tree.getRootKey() + "/") || text.equals(tree.getRootKey()) ? text : tree.getRootKey() + "/" + text;
			if (!tree.setSelectedKeyPath(path.split("/")))
				throw new IllegalArgumentException("no node " + text);
			w.sendNotification(w.getCallbackNotifications()[0]);
		}
		else
			throw new IllegalArgumentException("cannot " + verb + " " + w.getName());
		return "";
	}

	private LCABaseController top()
	{
		Vector dialogs = _session.getDialogs();
		return dialogs.isEmpty() ? null : (LCABaseController) dialogs.lastElement();
	}

	private CATDialog dialog()
	{
		if (top() == null)
			throw new IllegalStateException("no dialog open");
		return top().getDialog();
	}

	private CATDialog widget(String name)
	{
		CATDialog w = dialog().find(name);
		if (w == null)
			throw new IllegalArgumentException("no widget " + name);
		return w;
	}

	private static CATDialog first(CATDialog d, Class kind)
	{
		if (kind.isInstance(d))
			return d;
		for (int i = 0; i < d.getChildren().size(); i++)
		{
			CATDialog found = first((CATDialog) d.getChildren().elementAt(i), kind);
			if (found != null)
				return found;
		}
		return null;
	}

	private String show()
	{
		StringBuffer out = new StringBuffer();
		dialog().show(out, "");
		return out.toString();
	}

	/** The client's navigation panel: the related objects, with the attributes the settings name. */
	private static String related(ENOVIDataObject object, String relation)
	{
		ENOVIDataObject[] related = object.getRelatedObjects(relation);
		String[] nav = ENOVBaseDataObject.navigation(object.getObjectType(), relation);
		StringBuffer out = new StringBuffer();
		for (int i = 0; related != null && i < related.length; i++)
		{
			out.append(related[i].getObjectName()).append(" (").append(related[i].getObjectType()).append(')');
			for (int j = 1; nav != null && j < nav.length; j++)
				out.append(' ').append(nav[j]).append('=').append(related[i].getAdHocAttrValue(nav[j], ENOVAttributeType.STRING_TYPE));
			out.append('\n');
		}
		return out.length() == 0 ? "none\n" : out.toString();
	}
}
