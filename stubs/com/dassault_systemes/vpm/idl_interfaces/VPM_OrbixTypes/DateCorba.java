package com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes;

/** Stand-in for the server's date value: year, 1-based month, day and time of day. */
public class DateCorba implements java.io.Serializable
{
	public int year, month, day, hour, min, sec;

	public DateCorba(int year, int month, int day, int hour, int min, int sec)
	{
		this.year = year; this.month = month; this.day = day;
		this.hour = hour; this.min = min; this.sec = sec;
	}

	public String toString()
	{
		return year + "-" + month + "-" + day;
	}
}
