package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISimpleDataObject;

import java.util.Hashtable;

/** Stand-in for an XML element whose attributes back a simple data object. */
public class SimpleXmlNode implements ENOVISimpleDataObject
{
	private final String _tag;
	private final Hashtable _attrs = new Hashtable();

	public SimpleXmlNode(String tag)
	{
		_tag = tag;
	}

	public String getObjectType()
	{
		return _tag;
	}

	public Object getAttrValue(String name)
	{
		return _attrs.get(name);
	}

	public boolean setAttrValue(String name, Object value)
	{
		_attrs.put(name, value);
		return true;
	}
}
