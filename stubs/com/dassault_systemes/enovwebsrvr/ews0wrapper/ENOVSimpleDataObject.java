package com.dassault_systemes.enovwebsrvr.ews0wrapper;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVISimpleDataObject;

/** Stand-in for a client-made data object whose attributes live in the object it wraps. */
public class ENOVSimpleDataObject extends ENOVBaseDataObject
{
	private final ENOVISimpleDataObject _data;

	public ENOVSimpleDataObject(ENOVISimpleDataObject data, ENOVILogonToken token)
	{
		super(token, data.getObjectType(), null, data.getObjectType(), null);
		_data = data;
	}

	public String getObjectType()
	{
		return _data.getObjectType();
	}

	public String getAttrString(String name)
	{
		Object value = _data.getAttrValue(name);
		return value == null ? null : value.toString();
	}

	public Object getAdHocAttrValue(String name, int type)
	{
		return _data.getAttrValue(name);
	}

	public void setAdHocAttrValue(String name, Object value)
	{
		_data.setAttrValue(name, value);
	}
}
