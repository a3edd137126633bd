/*
 * Checks normal values without a dialog: NVFactory picks a class from start, end and spec texts,
 * each class's checkValidity runs against the product data reached through Host, and
 * CfgDataConversion round trips values through the server form and back. RegisterNVClasses is
 * constructed before any factory call.
 */
package com.ds.lcajconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;
import com.ds.lcajconfig.lcacfgbase.objects.NVFactory;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.objects.RangeRangeNV;
import com.ds.lcajconfig.lcacfgbase.objects.RegisterNVClasses;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import org.junit.Test;

/** The effectivity rules: NVFactory, each value's checks, and the conversions to the server's form. */
public class EffectivityRulesTest
{
	private final Host host;
	private final NVFactory factory = new NVFactory();

	public EffectivityRulesTest() throws Exception
	{
		host = new Host();
		// Constructed only for what its constructor does; the object itself is dropped.
		new RegisterNVClasses();
	}

	private NormalValueIF nv(String start, String end, String spec) throws InvalidEffectivityException
	{
		return factory.getNV(start, end, spec);
	}

	/** The value's own check, against product P of the test data. */
	private boolean valid(String start, String end, String spec) throws InvalidEffectivityException
	{
		return nv(start, end, spec).checkValidity(host.server.logOn(), CfgDataConversion.hexToBytes("0a01"));
	}

	private void assertInvalid(String start, String end)
	{
		// Passes only if checkValidity throws; a true or a false return both fail the test.
		try
		{
			valid(start, end, "");
			fail(start + " - " + end + " passed");
		}
		catch (InvalidEffectivityException e)
		{
			// refused
		}
	}

	@Test
	public void factoryPicksTheTypeAndTheServerFormRoundTrips() throws Exception
	{
		// Columns are start, end, spec, expected class and expected string; 2024-01-01 comes back
		// as 2024-1-1, and a date start with an empty end still gives DateDateNV with an empty
		// middle field.
		String[][] cases = {
			{ "1", "10", "CAT|S1,CAT|S2", "RangeRangeNV", "1$10$CAT|S1,CAT|S2" },
			{ "3", "PGM.R9", "", "RangeMileStoneNV", "3$PGM.R9$" },
			{ "PGM.R5", "12", "", "MileStoneRangeNV", "PGM.R5$12$" },
			{ "PGM.D1", "2024-12-1", "", "MileStoneDateNV", "PGM.D1$2024-12-1$" },
			{ "PGM.R5", "PGM.R9", "", "MileStoneMileStoneNV", "PGM.R5$PGM.R9$" },
			{ "2024-01-01", "2024-2-1", "", "DateDateNV", "2024-1-1$2024-2-1$" },
			{ "2024-1-1", "", "CAT|S2", "DateDateNV", "2024-1-1$$CAT|S2" },
			{ "2024-1-1", "PGM.D2", "CAT|S1", "DateMileStoneNV", "2024-1-1$PGM.D2$CAT|S1" },
			{ "", "", "CAT|S1,CAT|S2", "SpecNV", "$$CAT|S1,CAT|S2" } };
		for (String[] c : cases)
		{
			NormalValueIF value = nv(c[0], c[1], c[2]);
			assertEquals(c[3], value.getClass().getSimpleName());
			assertEquals(c[4], value.getNormalValueAsStr());
			// Parsing the string form back must reproduce it unchanged.
			value.setNormalValue(c[4]);
			assertEquals(c[4], value.getNormalValueAsStr());
			value.setDomain("Date");
			// The value is packed under the domain list Serial, Date and rebuilt; exactly one
			// value of the same class, string and domain must come back.
			NormalValueIF[] back = CfgDataConversion.getNormalValueIFs(
				CfgDataConversion.getXEffectivityValues(new NormalValueIF[] { value }, new String[] { "Serial", "Date" }));
			assertEquals(c[4], 1, back.length);
			assertEquals(value.getClass(), back[0].getClass());
			assertEquals(c[4], back[0].getNormalValueAsStr());
			assertEquals("Date", back[0].getDomain());
		}
	}

	@Test
	public void factoryRefusesWhatItCannotType() throws Exception
	{
		// All three texts empty is no value, returned as null rather than thrown.
		assertNull(nv("", "", ""));
		// Each pair must throw: text no type takes, a date bound paired with a number bound, a
		// start of 0, or a malformed date.
		String[][] bad = { { "abc", "" }, { "1-2", "" }, { "2024-1-1", "5" }, { "5", "2024-1-1" }, { "0", "5" },
			{ "2024-x-1", "" }, { "2024-1-1", "2024-1" } };
		for (String[] b : bad)
		{
			try
			{
				nv(b[0], b[1], "");
				fail(b[0] + " - " + b[1] + " was typed");
			}
			catch (InvalidEffectivityException e)
			{
				// refused
			}
		}
	}

	@Test
	public void rangeRange() throws Exception
	{
		// For RangeRangeNV the result is false without a spec and true with one, the reverse of
		// the date values checked below.
		assertFalse(valid("1", "10", ""));
		assertTrue(valid("1", "10", "CAT|S1"));
		RangeRangeNV reversed = new RangeRangeNV();
		// In build mode the reversed pair 7, 3 is kept as start 7 with an open end; the flag is
		// set through a static call, so it is put back to false right after.
		CfgModServices.setBuildModeFlag(true);
		reversed.setNormalValue(7, 3);
		assertEquals("7$$", reversed.getNormalValueAsStr());
		CfgModServices.setBuildModeFlag(false);
		try
		{
			// With the flag off the same pair throws.
			reversed.setNormalValue(7, 3);
			fail("7 - 3 passed in model mode");
		}
		catch (InvalidEffectivityException e)
		{
			// refused
		}
		// an empty end opens the range; an end that is not a number is no end and keeps the spec
		reversed.setNormalValue("2$$");
		assertEquals("2$$", reversed.getNormalValueAsStr());
		reversed.setNormalValue("4$x$CAT|S1");
		assertEquals("4$$CAT|S1", reversed.getNormalValueAsStr());
	}

	@Test
	public void milestoneBounds() throws Exception
	{
		// Start 3 before PGM.R9 passes with false as there is no spec, while start 10, a date
		// milestone as a range end and the unknown PGM.XX are refused.
		assertFalse(valid("3", "PGM.R9", ""));
		assertInvalid("10", "PGM.R9");
		assertInvalid("3", "PGM.D1");
		assertInvalid("3", "PGM.XX");
		assertTrue(valid("PGM.R5", "12", ""));
		assertInvalid("PGM.R5", "4");
		assertInvalid("PGM.D1", "12");
		// A date milestone start takes a later valid date end: 2024-12-1 passes, while 2024-1-1
		// and month 13 fail, and a range milestone start with a date end fails.
		assertTrue(valid("PGM.D1", "2024-12-1", ""));
		assertInvalid("PGM.D1", "2024-1-1");
		assertInvalid("PGM.R5", "2024-12-1");
		assertInvalid("PGM.D1", "2024-13-1");
	}

	@Test
	public void milestonePairs() throws Exception
	{
		// Milestone pairs pass only when both are of one kind and in order; with a spec the result
		// is false.
		assertTrue(valid("PGM.D1", "PGM.D2", ""));
		assertFalse(valid("PGM.R5", "PGM.R9", "CAT|S1"));
		assertInvalid("PGM.D2", "PGM.D1");
		assertInvalid("PGM.R9", "PGM.R5");
		assertInvalid("PGM.D1", "PGM.R9");
		assertInvalid("PGM.D1", "PGM.XX");
	}

	@Test
	public void dates() throws Exception
	{
		// An end equal to the start passes, and an open end with a spec gives false.
		assertTrue(valid("2024-1-1", "2024-1-1", ""));
		assertFalse(valid("2024-1-1", "", "CAT|S1"));
		assertInvalid("2024-2-1", "2024-1-1");
		assertInvalid("2024-13-1", "");
		// Start 2024-3-1 passes against PGM.D1 and 2024-6-1 fails; a range milestone end or month
		// 0 is refused.
		assertTrue(valid("2024-3-1", "PGM.D1", ""));
		assertFalse(valid("2024-1-1", "PGM.D1", "CAT|S1"));
		assertInvalid("2024-6-1", "PGM.D1");
		assertInvalid("2024-1-1", "PGM.R5");
		assertInvalid("2024-0-1", "PGM.D1");
	}

	@Test
	public void specsAreLeftToTheServer() throws Exception
	{
		NormalValueIF spec = nv("", "", "CAT|S1,CAT|XX");
		// The value's own check returns false even with the unknown CAT|XX; only
		// validateNormalValue refuses it, naming just that spec.
		assertFalse(spec.checkValidity(host.server.logOn(), CfgDataConversion.hexToBytes("0a01")));
		try
		{
			CfgModServices.validateNormalValue(spec.createNormalValue(), host.server.named("P"));
			fail("CAT|XX passed");
		}
		catch (InvalidEffectivityException e)
		{
			assertEquals("Invalid specification(s) : CAT|XX", e.getMessage());
		}
		NormalValue milestoneOnly = new NormalValue(null, null, null, "PGM.R5", "");
		// A value with only a milestone name set validates with an empty result.
		assertEquals(0, CfgModServices.validateNormalValue(milestoneOnly, host.server.named("P")).length);
	}

	@Test
	public void commonConditionText()
	{
		NormalValue nv = new NormalValue(null, new RangeValue[] { new RangeValue(5, -1) }, null, null, null);
		// A range end of -1 shows as oo; a start milestone name takes the numeric start's place,
		// and once a spec is set only the spec is shown.
		assertEquals("5 - oo", CfgDataConversion.convertCommonCondition(nv));
		nv.StartMileStoneName = "PGM.R5";
		nv.optionalRange[0].toRank = 12;
		assertEquals("PGM.R5 - 12", CfgDataConversion.convertCommonCondition(nv));
		nv.optionalSpec = new String[] { "CAT|S1" };
		assertEquals("CAT|S1", CfgDataConversion.convertCommonCondition(nv));
		// Year -1 marks an open date end, as DateDateNV's serverEndDate builds it.
		DateCorba open = new DateCorba(-1, 0, 0, 0, 0, 0);
		nv = new NormalValue(new DateValue[] { new DateValue(new DateCorba(2024, 1, 1, 0, 0, 0), open) }, null, null, null, null);
		assertTrue(CfgDataConversion.convertCommonCondition(nv).endsWith(" - oo"));
		assertNull(CfgDataConversion.convertCommonCondition(new NormalValue()));
	}

	@Test
	public void conversions()
	{
		// Leading zeros are dropped on output; a date of two fields or with a non-numeric part
		// gives null.
		assertEquals("2024-2-5", CfgDataConversion.dcToString(CfgDataConversion.getDateCorba("2024-02-05")));
		assertNull(CfgDataConversion.getDateCorba("2024-2"));
		assertNull(CfgDataConversion.getDateCorba("2024-b-5"));
		assertNull(CfgDataConversion.getCalendar("2024--5"));
		assertNull(CfgDataConversion.getCalendar("2024-b-5"));
		assertEquals("2024-3-5", CfgDataConversion.calendarToString(CfgDataConversion.getCalendar("2024-3-5")));
		// Year 1899 fails the date check.
		assertFalse(CfgDataConversion.checkDateValidity(new DateCorba(1899, 1, 1, 0, 0, 0)));
		String[] tokens = { "a", "b", "c" };
		for (int i = 0; i < tokens.length; i++)
			assertEquals(tokens[i], CfgDataConversion.tokenizeString("a$b$c", i));
		// Empty fields count: in $$S index 2 is S.
		assertEquals("S", CfgDataConversion.tokenizeString("$$S", 2));
		// The hex round trip keeps lowercase digits and leading zeros.
		assertEquals("0a01ff", CfgDataConversion.byteArrayToString(CfgDataConversion.hexToBytes("0a01ff")));
	}
}
