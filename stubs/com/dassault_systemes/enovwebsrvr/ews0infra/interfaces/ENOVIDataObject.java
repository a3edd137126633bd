package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.enovwebsrvr.ews0infra.infra.ENOVType;

/** Stand-in for a server object as the client sees it. */
public interface ENOVIDataObject
{
	ENOVType getType();

	String getObjectType();

	String getObjectName();

	/** The object's UUID as hex, two digits a byte. */
	String getObjectUUID();

	ENOVIDataObject[] getRelatedObjects(String relation);

	String getAttrString(String name);

	Object getAdHocAttrValue(String name, int type);

	void setAdHocAttrValue(String name, Object value);

	ENOVILogonToken getLogonToken();
}
