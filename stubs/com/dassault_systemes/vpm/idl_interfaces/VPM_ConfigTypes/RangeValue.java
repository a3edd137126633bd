package com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes;

/** Stand-in for the server's rank interval; a toRank of -1 is open. */
public class RangeValue implements java.io.Serializable
{
	public int fromRank;
	public int toRank;

	public RangeValue()
	{
	}

	public RangeValue(int fromRank, int toRank)
	{
		this.fromRank = fromRank;
		this.toRank = toRank;
	}

	public String toString()
	{
		return fromRank + ".." + toRank;
	}
}
