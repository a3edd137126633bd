// Stand-in for the client framework or server, which cannot be had here (see the README).
package com.dassault_systemes.vpm.util.servercomm;

import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the connection that sends messages to the server. Streams go through
 * serialization both ways, so the server and the client never share an object.
 */
public class ServerReference
{
	private final SessionToken _token;

	public ServerReference(SessionToken token)
	{
		_token = token;
	}

	public ENOVIStreamable[] sendLCANavMessageToServer(String message, ENOVIStreamable[] streams, int resultCount)
		throws ENOVGeneralException
	{
		ENOVIStreamable[] results = _token.getServer().message(message, copy(streams));
		ENOVIStreamable[] out = new ENOVIStreamable[resultCount];
		System.arraycopy(results, 0, out, 0, Math.min(resultCount, results.length));
		return copy(out);
	}

	private static ENOVIStreamable[] copy(ENOVIStreamable[] streams) throws ENOVGeneralException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(streams);
			out.close();
			return (ENOVIStreamable[]) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		}
		catch (Exception e)
		{
			throw new ENOVGeneralException("Cannot stream: " + e);
		}
	}
}
