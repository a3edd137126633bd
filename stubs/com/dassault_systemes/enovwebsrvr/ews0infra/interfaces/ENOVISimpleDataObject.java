package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/** Stand-in for the attributes behind a simple data object. */
public interface ENOVISimpleDataObject
{
	String getObjectType();

	Object getAttrValue(String name);

	boolean setAttrValue(String name, Object value);
}
