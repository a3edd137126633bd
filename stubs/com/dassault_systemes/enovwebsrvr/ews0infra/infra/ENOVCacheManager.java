package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import standin.Server;

import java.util.Hashtable;

/** Stand-in for the client's cache of server objects, by UUID. */
public class ENOVCacheManager
{
	private final Server _server;
	private final Hashtable _objects = new Hashtable();

	public ENOVCacheManager(Server server)
	{
		_server = server;
	}

	/** The cached object of that UUID, fetched from the server when not cached; null if none. */
	public ENOVIDataObject getObject(String uuid)
	{
		ENOVIDataObject object = (ENOVIDataObject) _objects.get(uuid);
		if (object == null && (object = _server.find(uuid)) != null)
			_objects.put(uuid, object);
		return object;
	}

	public void clear(String uuid)
	{
		_objects.remove(uuid);
	}
}
