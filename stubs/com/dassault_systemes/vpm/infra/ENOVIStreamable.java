package com.dassault_systemes.vpm.infra;

/** Stand-in: a value sent to or from the server; it travels as a serialized copy. */
public interface ENOVIStreamable extends java.io.Serializable
{
	Object getObject();
}
