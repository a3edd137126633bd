package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;

import java.util.Arrays;

/** Stand-in for the server's effectivity value: optional dates, ranges, specs and milestones. */
public class NormalValue implements java.io.Serializable
{
	public DateValue[] optionalDate;
	public RangeValue[] optionalRange;
	public String[] optionalSpec;
	public String StartMileStoneName;
	public String EndMileStoneName;

	public NormalValue()
	{
	}

	public NormalValue(DateValue[] optionalDate, RangeValue[] optionalRange, String[] optionalSpec,
			String startMileStoneName, String endMileStoneName)
	{
		this.optionalDate = optionalDate;
		this.optionalRange = optionalRange;
		this.optionalSpec = optionalSpec;
		this.StartMileStoneName = startMileStoneName;
		this.EndMileStoneName = endMileStoneName;
	}

	public String toString()
	{
		return "date=" + Arrays.toString(optionalDate) + " range=" + Arrays.toString(optionalRange)
			+ " spec=" + Arrays.toString(optionalSpec) + " start=" + StartMileStoneName + " end=" + EndMileStoneName;
	}
}
