package com.dassault_systemes.vpm.idl_interfaces;

/** Stand-in for the server's object reference. */
public class BaseObject implements java.io.Serializable
{
	public String name;
	public String type;
	public String info;
	public byte[] UUID;

	public BaseObject(String name, String type, String info, byte[] uuid)
	{
		this.name = name;
		this.type = type;
		this.info = info;
		this.UUID = uuid;
	}
}
