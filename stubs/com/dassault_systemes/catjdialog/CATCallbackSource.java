/*
 * Callbacks run in the order they were added and are matched by object identity. A source that is
 * not a CATDialog passes null.
 */
package com.dassault_systemes.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Stand-in for what sends notifications: a callback added for a notification is called as
 * target.method(source, notification, info) when that notification is sent.
 */
public class CATCallbackSource
{
	private final Vector _callbacks = new Vector();

	public void addCallback(CATNotification notification, Object target, String method, Object info)
	{
		_callbacks.addElement(new Object[] { notification, target, method, info });
	}

	public void sendNotification(CATNotification notification)
	{
		for (int i = 0; i < _callbacks.size(); i++)
		{
			Object[] cb = (Object[]) _callbacks.elementAt(i);
			if (cb[0] != notification)
				continue;
			try
			{
				Method m = cb[1].getClass().getMethod((String) cb[2], CATDialog.class, CATNotification.class, Object.class);
				m.invoke(cb[1], this instanceof CATDialog ? this : null, notification, cb[3]);
			}
			catch (InvocationTargetException e)
			{
				throw new RuntimeException(e.getCause());
			}
			catch (ReflectiveOperationException e)
			{
				throw new RuntimeException("No callback " + cb[2] + ": " + e);
			}
		}
	}
}
