/*
 * Loads /test.data into a Server once per Host and puts a Console over it. run then feeds lines to
 * that console while System.out is redirected, so the result holds both what execute returns and
 * anything the called code prints.
 */
package com.ds.lcajconfig;

import standin.Console;
import standin.Server;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/** The stand-in client on the tests' data: runs console lines and returns all they print. */
public class Host
{
	public final Server server;
	private final Console console;

	public Host() throws Exception
	{
		server = Server.load(new InputStreamReader(Host.class.getResourceAsStream("/test.data")));
		console = new Console(server);
	}

	public String run(String... lines) throws Exception
	{
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try
		{
			for (String line : lines)
				System.out.print(console.execute(line));
		}
		finally
		{
			// Restored in finally, so a line that throws does not leave later output captured.
			System.setOut(old);
		}
		return bytes.toString();
	}
}
