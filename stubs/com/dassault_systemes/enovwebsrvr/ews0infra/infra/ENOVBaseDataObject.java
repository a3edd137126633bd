// Stand-in for the client framework or server, which cannot be had here (see the README).
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for a server object: name, type, UUID, attributes, ad hoc attributes and links by
 * relation. A relation that the navigation settings (navigation.properties on the class path,
 * "OBJECTTYPE.Relation=package.Class.method [attributes shown]") name for the object's type is
 * answered by that plug-in method, called with the object and its logon; any other relation
 * by the object's stored links.
 */
public class ENOVBaseDataObject implements ENOVIDataObject
{
	private static Properties _navigation;
	private static int _created;
	private final ENOVILogonToken _token;
	private final String _name;
	private final String _objectType;
	private final ENOVType _type;
	private String _uuid;
	private final Hashtable _attrs = new Hashtable();
	private final Hashtable _adHoc = new Hashtable();
	private final Hashtable _links = new Hashtable();

	public ENOVBaseDataObject(ENOVILogonToken token, String name, String objectType, String typeName, String uuid)
	{
		_token = token;
		_name = name;
		_objectType = objectType;
		_type = new ENOVType(typeName);
		_uuid = uuid;
	}

	/** Gives a new object that has no UUID one of its own. */
	public void postCreateInit()
	{
		if (_uuid == null)
			_uuid = String.format("fe%06x", ++_created);
	}

	public ENOVType getType()
	{
		return _type;
	}

	public String getObjectType()
	{
		return _objectType;
	}

	public String getObjectName()
	{
		return _name;
	}

	public String getObjectUUID()
	{
		return _uuid;
	}

	public ENOVILogonToken getLogonToken()
	{
		return _token;
	}

	public String getAttrString(String name)
	{
		return (String) _attrs.get(name);
	}

	public void setAttrString(String name, String value)
	{
		_attrs.put(name, value);
	}

	/** The ad hoc value of that name, else the attribute. */
	public Object getAdHocAttrValue(String name, int type)
	{
		return _adHoc.containsKey(name) ? _adHoc.get(name) : _attrs.get(name);
	}

	public void setAdHocAttrValue(String name, Object value)
	{
		_adHoc.put(name, value);
	}

	public void addLink(String relation, ENOVIDataObject target)
	{
		if (!_links.containsKey(relation))
			_links.put(relation, new Vector());
		((Vector) _links.get(relation)).addElement(target);
	}

	public ENOVIDataObject[] getLinks(String relation)
	{
		Vector targets = _links.containsKey(relation) ? (Vector) _links.get(relation) : new Vector();
		ENOVIDataObject[] result = new ENOVIDataObject[targets.size()];
		targets.copyInto(result);
		return result;
	}

	public ENOVIDataObject[] getRelatedObjects(String relation)
	{
		String[] nav = navigation(getObjectType(), relation);
		if (nav == null)
			return getLinks(relation);
		String method = nav[0];
		try
		{
			Class c = Class.forName(method.substring(0, method.lastIndexOf('.')));
			return (ENOVIDataObject[]) c.getMethod(method.substring(method.lastIndexOf('.') + 1),
				ENOVIDataObject.class, ENOVILogonToken.class).invoke(null, this, _token);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Bad navigation setting " + method + ": " + e);
		}
	}

	/** The navigation setting of that relation of that type: the method, then the attributes shown. */
	public static String[] navigation(String objectType, String relation)
	{
		if (_navigation == null)
		{
			_navigation = new Properties();
			try (InputStream in = ENOVBaseDataObject.class.getResourceAsStream("/navigation.properties"))
			{
				if (in != null)
					_navigation.load(in);
			}
			catch (java.io.IOException e)
			{
				throw new IllegalStateException("Cannot read navigation.properties: " + e);
			}
		}
		String value = _navigation.getProperty(objectType + "." + relation);
		return value == null ? null : value.trim().split("\\s+");
	}
}
