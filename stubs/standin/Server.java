// Stand-in for the client framework or server, which cannot be had here (see the README).
package standin;

import com.dassault_systemes.enovstreamutils.BObjectKeyStreamerLT;
import com.dassault_systemes.enovstreamutils.DomainEffectivitySeqStreamerLT;
import com.dassault_systemes.enovstreamutils.XEffectivityValuesSeqStreamerLT;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVCacheManager;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;
import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Stand-in for the product-data server: an in-memory store loaded from a plain text file,
 * which answers the plug-in's commands and messages from its data. The file's lines:
 * <pre>
 * domain NAME
 * object NAME OBJECTTYPE TYPENAME HEXUUID [ATTRIBUTE=VALUE ...]
 * link NAME RELATION NAME
 * eff MODIFICATION DOMAIN ITEM...       one OR row of a modification's effectivity
 * condition GROUP DOMAIN ITEM...        one OR row of a group's common condition
 * </pre>
 * An ITEM is range=FROM:TO, date=Y-M-D:Y-M-D, start=PGM.MS, end=PGM.MS or spec=CAT|S,CAT|S;
 * an empty TO is open. Products link to their ProductView, which links to its Configurable
 * and GroupMod; Programs and Categories are attached to products and parts; a program's
 * milestones (attribute date=Y-M-D or rank=N) are its MILESTONES links, a category's specs
 * its SPECLIST links; an instance links to the modifications that Add or Remove it.
 */
public class Server
{
	private final Vector _domains = new Vector();
	private final Vector _objects = new Vector();
	private final Hashtable _byName = new Hashtable();
	private final Hashtable _byUuid = new Hashtable();
	/** By UUID: the effectivity of a modification or the condition of a group, domain to rows. */
	private final Hashtable _effectivities = new Hashtable();
	private final Hashtable _conditions = new Hashtable();
	/** By group UUID: a condition that holds in every domain. */
	private final Hashtable _crossConditions = new Hashtable();
	private final Logon _logon = new Logon();
	private int _created;

	public static Server load(Reader file) throws IOException
	{
		Server server = new Server();
		BufferedReader in = new BufferedReader(file);
		int number = 0;
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			number++;
			String[] f = line.trim().split("\\s+");
			if (f[0].length() == 0 || f[0].startsWith("#"))
				continue;
			try
			{
				server.read(f);
			}
			catch (RuntimeException e)
			{
				throw new IOException("line " + number + ": " + e.getMessage());
			}
		}
		return server;
	}

	private void read(String[] f)
	{
		if (f[0].equals("domain"))
			_domains.addElement(f[1]);
		else if (f[0].equals("object"))
		{
			ENOVBaseDataObject o = add(new ENOVBaseDataObject(_logon, f[1], f[2], f[3], f[4]));
			for (int i = 5; i < f.length; i++)
				o.setAttrString(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
		}
		else if (f[0].equals("link"))
			named(f[1]).addLink(f[2], named(f[3]));
		else if (f[0].equals("eff") || f[0].equals("condition"))
		{
			String uuid = named(f[1]).getObjectUUID();
			Hashtable table = f[0].equals("eff") ? _effectivities : _conditions;
			if (!table.containsKey(uuid))
				table.put(uuid, new Hashtable());
			Hashtable byDomain = (Hashtable) table.get(uuid);
			NormalValue[][] rows = (NormalValue[][]) byDomain.get(f[2]);
			NormalValue[][] more = rows == null ? new NormalValue[1][] : java.util.Arrays.copyOf(rows, rows.length + 1);
			more[more.length - 1] = parseRow(f);
			byDomain.put(f[2], more);
			if (table == _effectivities)
				describe(named(f[1]));
		}
		else
			throw new IllegalArgumentException("unknown line " + f[0]);
	}

	private static NormalValue[] parseRow(String[] f)
	{
		NormalValue main = new NormalValue(new DateValue[0], new RangeValue[0], new String[0], "", "");
		Vector row = new Vector();
		row.addElement(main);
		for (int i = 3; i < f.length; i++)
		{
			String key = f[i].substring(0, f[i].indexOf('='));
			String value = f[i].substring(f[i].indexOf('=') + 1);
			String[] ends = (value + " ").split(":");
			if (key.equals("range"))
				main.optionalRange = new RangeValue[] { new RangeValue(Integer.parseInt(ends[0].trim()),
					ends[1].trim().length() == 0 ? -1 : Integer.parseInt(ends[1].trim())) };
			else if (key.equals("date"))
				main.optionalDate = new DateValue[] { new DateValue(date(ends[0].trim()), date(ends[1].trim())) };
			else if (key.equals("start"))
				main.StartMileStoneName = value;
			else if (key.equals("end"))
				main.EndMileStoneName = value;
			else if (key.equals("spec"))
				for (String spec : value.split(","))
					row.addElement(new NormalValue(new DateValue[0], new RangeValue[0], new String[] { spec }, "", ""));
			else
				throw new IllegalArgumentException("unknown item " + key);
		}
		if (main.optionalRange.length == 0 && main.optionalDate.length == 0 && main.StartMileStoneName.length() == 0
			&& main.EndMileStoneName.length() == 0)
			row.removeElementAt(0);
		NormalValue[] values = new NormalValue[row.size()];
		row.copyInto(values);
		return values;
	}

	private static DateCorba date(String text)
	{
		if (text.length() == 0)
			return new DateCorba(-1, 0, 0, 0, 0, 0);
		String[] ymd = text.split("-");
		return new DateCorba(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), 0, 0, 0);
	}

	private ENOVBaseDataObject add(ENOVBaseDataObject o)
	{
		_objects.addElement(o);
		_byName.put(o.getObjectName(), o);
		_byUuid.put(o.getObjectUUID(), o);
		return o;
	}

	public ENOVILogonToken logOn()
	{
		return _logon;
	}

	public ENOVBaseDataObject named(String name)
	{
		ENOVBaseDataObject o = (ENOVBaseDataObject) _byName.get(name);
		if (o == null)
			throw new IllegalArgumentException("no object " + name);
		return o;
	}

	public ENOVIDataObject find(String uuid)
	{
		return (ENOVIDataObject) _byUuid.get(uuid);
	}

	private ENOVBaseDataObject find(Object key) throws ENOVGeneralException
	{
		Object o = key instanceof ENOVIDataObject ? key : _byUuid.get(hex(key instanceof BObjectKey ? ((BObjectKey) key).UUID : (byte[]) key));
		if (o == null)
			throw new ENOVGeneralException("No such object");
		return (ENOVBaseDataObject) o;
	}

	private static String hex(byte[] bytes)
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
			out.append(String.format("%02x", bytes[i] & 0xff));
		return out.toString();
	}

	private static BObjectKeyStreamerLT key(ENOVIDataObject o)
	{
		BObjectKey key = new BObjectKey();
		key.object_type = "UUID";
		key.UUID = new byte[o.getObjectUUID().length() / 2];
		for (int i = 0; i < key.UUID.length; i++)
			key.UUID[i] = (byte) Integer.parseInt(o.getObjectUUID().substring(2 * i, 2 * i + 2), 16);
		return new BObjectKeyStreamerLT(key);
	}

	/** Stores a group's condition; false when there is no such group. */
	public boolean setCondition(byte[] group, NormalValue crossDomain, XEffectivityValues[] effs)
	{
		return setCondition(hex(group), crossDomain, effs);
	}

	private boolean setCondition(String uuid, NormalValue crossDomain, XEffectivityValues[] effs)
	{
		if (!_byUuid.containsKey(uuid))
			return false;
		_conditions.put(uuid, byDomain(effs));
		if (crossDomain == null)
			_crossConditions.remove(uuid);
		else
			_crossConditions.put(uuid, crossDomain);
		return true;
	}

	private static Hashtable byDomain(XEffectivityValues[] effs)
	{
		Hashtable byDomain = new Hashtable();
		for (int i = 0; effs != null && i < effs.length; i++)
			if (effs[i].Effectivity != null && effs[i].Effectivity.length > 0)
				byDomain.put(effs[i].Domain, effs[i].Effectivity);
		return byDomain;
	}

	private XEffectivityValues[] values(Hashtable table, String uuid)
	{
		Hashtable byDomain = table.containsKey(uuid) ? (Hashtable) table.get(uuid) : new Hashtable();
		Vector out = new Vector();
		for (int i = 0; i < _domains.size(); i++)
			if (byDomain.containsKey(_domains.elementAt(i)))
				out.addElement(new XEffectivityValues((String) _domains.elementAt(i), "", (NormalValue[][]) byDomain.get(_domains.elementAt(i))));
		XEffectivityValues[] result = new XEffectivityValues[out.size()];
		out.copyInto(result);
		return result;
	}

	/** Keeps a modification's MOD_NAME and OPTIM_STRING attributes up to date. */
	private void describe(ENOVBaseDataObject mod)
	{
		mod.setAttrString("MOD_NAME", mod.getObjectName());
		mod.setAttrString("OPTIM_STRING", text(mod).replace('\n', ';'));
	}

	public ENOVIStreamable[] message(String name, ENOVIStreamable[] in) throws ENOVGeneralException
	{
		if (name.equals("LCANAV_GetModEffectivityCmd"))
		{
			XEffectivityValues[] effs = values(_effectivities, find(in[0].getObject()).getObjectUUID());
			DomainEffectivity[] out = new DomainEffectivity[effs.length];
			for (int i = 0; i < effs.length; i++)
				out[i] = new DomainEffectivity(effs[i].Domain, effs[i].Effectivity);
			return new ENOVIStreamable[] { new DomainEffectivitySeqStreamerLT(out) };
		}
		if (name.equals("LCANAV_GetConditionCmd"))
		{
			String uuid = find(in[0].getObject()).getObjectUUID();
			Vector cross = new Vector();
			for (int i = 0; _crossConditions.containsKey(uuid) && i < _domains.size(); i++)
				cross.addElement(new XEffectivityValues((String) _domains.elementAt(i), "",
					new NormalValue[][] { { (NormalValue) _crossConditions.get(uuid) } }));
			XEffectivityValues[] all = new XEffectivityValues[cross.size()];
			cross.copyInto(all);
			return new ENOVIStreamable[] { new XEffectivityValuesSeqStreamerLT(all),
				new XEffectivityValuesSeqStreamerLT(values(_conditions, uuid)) };
		}
		if (!name.equals("LCANAV_ModificationCmd") && !name.equals("LCANAV_EditGMCmd"))
			throw new ENOVGeneralException("Unknown message " + name);
		String text = (String) in[0].getObject();
		ENOVBaseDataObject target = find(in[1].getObject());
		XEffectivityValues[] effs = (XEffectivityValues[]) in[2].getObject();
		String context = (String) in[3].getObject();
		if (name.equals("LCANAV_ModificationCmd"))
		{
			ENOVBaseDataObject group = (ENOVBaseDataObject) target.getLinks("ProductView")[0].getRelatedObjects("GroupMod")[0];
			ENOVBaseDataObject mod = add(new ENOVBaseDataObject(_logon, text, "EffMod", "Modification", String.format("fd%06x", ++_created)));
			mod.addLink("GroupMod", group);
			group.addLink("Modifications", mod);
			target = mod;
			context = "updatemod";
		}
		if (context.equals("updatemod"))
		{
			_effectivities.put(target.getObjectUUID(), byDomain(effs));
			describe(target);
		}
		else if (!context.equals("updategm") || !setCondition(target.getObjectUUID(), null, effs))
			throw new ENOVGeneralException("Cannot do " + name + " " + context);
		return new ENOVIStreamable[] { key(target) };
	}

	public ENOVIClientCommand createCommand(String name)
	{
		return new Command(name);
	}

	/** A modification's effectivity as "Domain : rows" lines, or "No Effectivity". */
	private String text(ENOVIDataObject mod)
	{
		XEffectivityValues[] effs = values(_effectivities, mod.getObjectUUID());
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < effs.length; i++)
			out.append(i > 0 ? "\n" : "").append(effs[i].Domain).append(" : ").append(rowsText(effs[i].Effectivity));
		return effs.length == 0 ? "No Effectivity" : out.toString();
	}

	private static String rowsText(NormalValue[][] rows)
	{
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < rows.length; i++)
		{
			Vector parts = new Vector();
			Vector specs = new Vector();
			for (int j = 0; j < rows[i].length; j++)
			{
				NormalValue nv = rows[i][j];
				if (bound(nv, true).length() > 0 || bound(nv, false).length() > 0)
					parts.addElement(bound(nv, true) + " - " + bound(nv, false));
				for (int k = 0; nv.optionalSpec != null && k < nv.optionalSpec.length; k++)
					specs.addElement(nv.optionalSpec[k]);
			}
			if (specs.size() > 0)
				parts.addElement(String.join(",", specs));
			out.append(i > 0 ? " or " : "").append(String.join(" & ", parts));
		}
		return out.toString();
	}

	private static String bound(NormalValue nv, boolean start)
	{
		String milestone = start ? nv.StartMileStoneName : nv.EndMileStoneName;
		if (milestone != null && milestone.length() > 0)
			return milestone;
		if (nv.optionalRange != null && nv.optionalRange.length > 0)
		{
			int rank = start ? nv.optionalRange[0].fromRank : nv.optionalRange[0].toRank;
			return rank == -1 ? "oo" : Integer.toString(rank);
		}
		if (nv.optionalDate != null && nv.optionalDate.length > 0)
		{
			DateCorba date = start ? nv.optionalDate[0].fromDate : nv.optionalDate[0].toDate;
			return date.year == -1 ? "oo" : date.toString();
		}
		return "";
	}

	/** Whether a SQL-like pattern, with % for any text, matches the name; case is ignored. */
	private static boolean matches(String pattern, String name)
	{
		String[] pieces = pattern.split("%", -1);
		StringBuffer regex = new StringBuffer();
		for (int i = 0; i < pieces.length; i++)
			regex.append(i > 0 ? ".*" : "").append(Pattern.quote(pieces[i]));
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(name).matches();
	}

	/** The variant of that name attached to the product, or null. */
	private static ENOVBaseDataObject attached(ENOVBaseDataObject product, String relation, String name)
	{
		ENOVIDataObject[] variants = product.getLinks(relation);
		for (int i = 0; i < variants.length; i++)
			if (variants[i].getObjectName().equals(name))
				return (ENOVBaseDataObject) variants[i];
		return null;
	}

	/** The milestone's date as seconds since 1970 and its rank, -1 for none; null if unknown. */
	private static int[] milestone(ENOVBaseDataObject product, String name)
	{
		int dot = name.indexOf('.');
		ENOVBaseDataObject program = dot < 0 ? null : attached(product, "Programs", name.substring(0, dot));
		ENOVBaseDataObject ms = program == null ? null : attached(program, "MILESTONES", name.substring(dot + 1));
		if (ms == null)
			return null;
		String date = ms.getAttrString("date");
		String rank = ms.getAttrString("rank");
		DateCorba d = date == null ? null : date(date);
		return new int[] {
			d == null ? -1 : (int) (new GregorianCalendar(d.year, d.month - 1, d.day).getTimeInMillis() / 1000),
			rank == null ? -1 : Integer.parseInt(rank) };
	}

	private boolean run(String name, Hashtable p, Hashtable r) throws ENOVGeneralException
	{
		Vector out = new Vector();
		Vector more = new Vector();
		if (name.equals("LCANAV_GetListOfDomainsCmd"))
			out.addAll(_domains);
		else if (name.equals("LCANAV_GetSpecificationsCmd") || name.equals("LCANAV_GetMilestonesCmd"))
		{
			boolean specs = name.equals("LCANAV_GetSpecificationsCmd");
			ENOVIDataObject[] variants = find(p.get("Param0")).getLinks(specs ? "Categories" : "Programs");
			for (int i = 0; i < variants.length; i++)
			{
				ENOVIDataObject[] values = ((ENOVBaseDataObject) variants[i]).getLinks(specs ? "SPECLIST" : "MILESTONES");
				for (int j = 0; j < values.length; j++)
					if (matches((String) p.get("Param1"), values[j].getObjectName()))
					{
						out.addElement(values[j].getObjectName());
						out.addElement(variants[i].getObjectName());
					}
			}
		}
		else if (name.equals("LCANAV_ValidateSpecMlsCmd"))
		{
			ENOVBaseDataObject product = find(p.get("AFLProduct"));
			String[] specs = (String[]) p.get("SpecList");
			String[] mls = (String[]) p.get("MlsList");
			for (int i = 0; i < specs.length; i++)
			{
				int bar = specs[i].indexOf('|');
				ENOVBaseDataObject category = bar < 0 ? null : attached(product, "Categories", specs[i].substring(0, bar));
				boolean valid = category != null && attached(category, "SPECLIST", specs[i].substring(bar + 1)) != null;
				out.addElement(valid ? specs[i] : "");
			}
			int[] dates = new int[mls.length];
			int[] ranks = new int[mls.length];
			for (int i = 0; i < mls.length; i++)
			{
				int[] value = milestone(product, mls[i]);
				if (value == null)
					return false;
				dates[i] = value[0];
				ranks[i] = value[1];
			}
			r.put("MlsDateValues", dates);
			r.put("MlsRangeValues", ranks);
		}
		else if (name.equals("LCANAV_GetListOfProductsCmd"))
		{
			ENOVIDataObject variant = find(p.get("Param0"));
			for (int i = 0; i < _objects.size(); i++)
			{
				ENOVBaseDataObject o = (ENOVBaseDataObject) _objects.elementAt(i);
				Vector used = new Vector(java.util.Arrays.asList(o.getLinks("Programs")));
				used.addAll(java.util.Arrays.asList(o.getLinks("Categories")));
				for (int j = 0; j < used.size(); j++)
				{
					ENOVBaseDataObject v = (ENOVBaseDataObject) used.elementAt(j);
					if (v == variant || java.util.Arrays.asList(v.getLinks("SPECLIST")).contains(variant)
						|| java.util.Arrays.asList(v.getLinks("MILESTONES")).contains(variant))
					{
						more.addElement(o);
						break;
					}
				}
			}
		}
		else if (name.equals("LCANAV_GetListOfVariantsCmd"))
			more.addAll(java.util.Arrays.asList(find(p.get("Param0")).getLinks("PROGRAM".equals(p.get("Param1")) ? "Programs" : "Categories")));
		else if (name.equals("LCANAV_GetModStringCmd"))
		{
			r.put("result", text(find(p.get("Param0"))));
			return true;
		}
		else
			return runReport(name, find(p.get("Param0")), r);
		String[] strings = new String[out.size()];
		out.copyInto(strings);
		ENOVIDataObject[] objects = new ENOVIDataObject[more.size()];
		more.copyInto(objects);
		if (name.equals("LCANAV_ValidateSpecMlsCmd"))
			r.put("ValidSpecList", strings);
		else
			r.put("result", name.endsWith("ProductsCmd") || name.endsWith("VariantsCmd") ? (Object) objects : strings);
		return true;
	}

	/** The effectivity reports of an instance, from the modifications that Add or Remove it. */
	private boolean runReport(String name, ENOVBaseDataObject instance, Hashtable r)
	{
		Vector domains = new Vector();
		Vector texts = new Vector();
		Vector objects = new Vector();
		String[] operations = { "Add", "Remove" };
		for (int o = 0; o < operations.length; o++)
		{
			ENOVIDataObject[] mods = instance.getLinks(operations[o]);
			for (int i = 0; i < mods.length; i++)
			{
				XEffectivityValues[] effs = values(_effectivities, mods[i].getObjectUUID());
				if (name.equals("LCANAV_GetSolvedOperations") && effs.length > 0)
				{
					texts.addElement(operations[o]);
					objects.addElement(mods[i]);
				}
				else if (name.equals("LCANAV_GetUnsolvedOperations") && effs.length == 0)
					texts.addElement(operations[o] + " " + mods[i].getObjectName());
				for (int j = 0; j < effs.length && name.equals("LCANAV_GetEffForII") && o == 0; j++)
				{
					domains.addElement(effs[j].Domain);
					texts.addElement(mods[i].getObjectName() + " : " + rowsText(effs[j].Effectivity));
				}
				for (int j = 0; j < effs.length && name.equals("LCANAV_GetComputedEff"); j++)
				{
					int at = domains.indexOf(effs[j].Domain);
					String rows = rowsText(effs[j].Effectivity);
					if (at < 0 && o == 0)
					{
						domains.addElement(effs[j].Domain);
						texts.addElement(rows);
					}
					else if (at >= 0)
						texts.setElementAt(texts.elementAt(at) + (o == 0 ? " or " : " except ") + rows, at);
				}
			}
		}
		String[] d = new String[domains.size()];
		domains.copyInto(d);
		String[] t = new String[texts.size()];
		texts.copyInto(t);
		ENOVIDataObject[] m = new ENOVIDataObject[objects.size()];
		objects.copyInto(m);
		if (name.equals("LCANAV_GetEffForII"))
		{
			r.put("EffectivityDomain", d);
			r.put("EffectivityString", t);
		}
		else if (name.equals("LCANAV_GetComputedEff"))
		{
			r.put("ComputedEffectivityDomain", d);
			r.put("ComputedEffectivityString", t);
		}
		else if (name.equals("LCANAV_GetSolvedOperations"))
		{
			r.put("SolvedOperationType", t);
			r.put("ModificationObject", m);
		}
		else if (name.equals("LCANAV_GetUnsolvedOperations"))
			r.put("UnsolvedOperationString", t);
		else
			return false;
		return true;
	}

	/** A command to the server: it runs on execute, and fails on a wrong or missing parameter. */
	private class Command implements ENOVIClientCommand
	{
		private final String _name;
		private final Hashtable _params = new Hashtable();
		private final Hashtable _results = new Hashtable();

		Command(String name)
		{
			_name = name;
		}

		public void setParameter(String name, Object value)
		{
			_params.put(name, value);
		}

		public boolean execute()
		{
			_results.clear();
			try
			{
				return run(_name, _params, _results);
			}
			catch (ENOVGeneralException | RuntimeException e)
			{
				return false;
			}
		}

		public String[] getStringResults(String name)
		{
			return (String[]) _results.get(name);
		}

		public String getStringResult(String name)
		{
			return (String) _results.get(name);
		}

		public int[] getIntegerResults(String name)
		{
			return (int[]) _results.get(name);
		}

		public ENOVIDataObject[] getObjectResults(String name)
		{
			return (ENOVIDataObject[]) _results.get(name);
		}
	}

	/** The one logon of this server's session. */
	private class Logon implements ENOVILogonToken
	{
		private final SessionToken _token = new SessionToken(Server.this);
		private final ENOVCacheManager _cache = new ENOVCacheManager(Server.this);

		public SessionToken getSessionToken()
		{
			return _token;
		}

		public ENOVCacheManager getCacheManager()
		{
			return _cache;
		}
	}
}
