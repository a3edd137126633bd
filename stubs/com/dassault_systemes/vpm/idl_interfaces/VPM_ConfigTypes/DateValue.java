package com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes;

import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;

/** Stand-in for the server's date interval; an end year of -1 is open. */
public class DateValue implements java.io.Serializable
{
	public DateCorba fromDate;
	public DateCorba toDate;

	public DateValue()
	{
	}

	public DateValue(DateCorba fromDate, DateCorba toDate)
	{
		this.fromDate = fromDate;
		this.toDate = toDate;
	}

	public String toString()
	{
		return fromDate + ".." + toDate;
	}
}
