package com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes;

/** Stand-in for the server's object key. */
public class BObjectKey implements java.io.Serializable
{
	public String object_type;
	public byte[] UUID;
}
