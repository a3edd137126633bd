package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * What every normal value shares: the trace, the domain and the parsing of the spec list.
 */
public abstract class NormalValueBase
{
	protected static final WSTrace trace = WSTraceMgr.startMethod("LCAJConfig.LCACfgBase.NormalValue", "NormalValueBase");

	protected String _domain = null;

	public String getDomain()
	{
		return _domain;
	}

	public void setDomain(String domain)
	{
		_domain = domain;
	}

	/**
	 * A value that checks nothing itself, as a spec-only one, returns false: its specs are left to
	 * the server's validation.
	 */
	public boolean checkValidity(ENOVILogonToken logonToken, byte[] cfgObject) throws InvalidEffectivityException
	{
		return false;
	}

	/**
	 * Splits a comma-separated spec list into its trimmed specs. Returns null when there is no
	 * spec.
	 */
	public static String[] parseSpecs(String specs)
	{
		if (specs == null)
			return null;
		Vector v = new Vector();
		StringTokenizer tok = new StringTokenizer(specs, ",");
		while (tok.hasMoreTokens())
		{
			String spec = tok.nextToken().trim();
			if (spec.length() > 0)
				v.addElement(spec);
		}
		if (v.size() < 1)
			return null;
		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}
}
