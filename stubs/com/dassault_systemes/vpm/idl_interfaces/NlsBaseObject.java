package com.dassault_systemes.vpm.idl_interfaces;

/** Stand-in: the national-language form of a BaseObject. */
public class NlsBaseObject
{
	public BaseObject object;

	public NlsBaseObject(BaseObject object)
	{
		this.object = object;
	}
}
