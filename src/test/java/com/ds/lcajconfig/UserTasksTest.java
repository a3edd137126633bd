/*
 * Drives the plug-in through Host console commands (select, run, type, check, pick, click, tab,
 * show, related) and checks the printed text. JUnit makes a new instance for each test method, and
 * so a new Host that reloads test.data. Within one test, runs share the same server and console,
 * so a dialog left open by one run receives the next run's commands.
 */
package com.ds.lcajconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** One test for each user task, driven as the client drives the plug-in. */
public class UserTasksTest
{
	private final Host host;

	public UserTasksTest() throws Exception
	{
		host = new Host();
	}

	@Test
	public void createModification() throws Exception
	{
		// The date row is given no end and prints as 2024-2-1 - oo. The serial row joins its range
		// and spec as 3 - 8 & CAT|S2, and each row appears under its own domain heading.
		String out = host.run("select Q", "run cfgcreatemod.AFLProduct", "type tfModName NEW", "type tfStart 3",
			"type tfEnd 8", "type tfSpec CAT|S2", "click btnAdd", "tab 1", "type tfStart 2024-2-1", "click btnAdd",
			"tab 10", "type tfStart 7", "click btnAdd", "click btnOK", "show");
		assertTrue(out, out.contains("dialog: Modification NEW"));
		assertTrue(out, out.contains("Serial\n            3 - 8 & CAT|S2\n          Date\n            2024-2-1 - oo\n          Lot11\n            7 - oo"));
		// After OK, the new modification is reachable from Q through its Modifications relation.
		assertTrue(host.run("related Q Modifications").contains("NEW (EffMod)"));
	}

	@Test
	public void openModification() throws Exception
	{
		// M's stored 1 - 10 or 20 - 30 shows in a box with OK enabled. OK opens the editor with 1
		// to 10 as row r1, while Cancel leaves no dialog open.
		String out = host.run("select M", "run cfgopenmod.EffMod", "show");
		assertTrue(out, out.contains("Modification M\" [OK]"));
		assertTrue(out, out.contains("1 - 10 or 20 - 30"));
		out = host.run("click OK", "show");
		assertTrue(out, out.contains("dialog: Modification Editor") && out.contains("r1 | 1 | 10 |"));
		assertTrue(host.run("click btnCancel", "select M", "run cfgopenmod.EffMod", "click Cancel").contains("no dialog open"));
	}

	@Test
	public void editModification() throws Exception
	{
		// N starts as 1 - 10 or 20 - oo (see navigation). Row r1's end is edited to 12 and applied
		// with btnAdd, and row r2 is cleared, so the saved serial effectivity is just 1 - 12.
		String out = host.run("select N", "run cfgeditmod.EffMod", "pick effTables0 r1", "click edit0", "type tfEnd 12",
			"click btnAdd", "pick effTables0 r2", "click clearRow0", "click btnOK", "show");
		assertTrue(out, out.contains("notification: object updated N (0e03)"));
		assertTrue(out, out.contains("Serial\n            1 - 12\n"));
	}

	@Test
	public void editCommonCondition() throws Exception
	{
		// The condition is made on Q, but its removal is checked through QG's CommonCondition
		// relation, which must answer none once row r1 is cleared and saved.
		String out = host.run("select Q", "run cfgeditcondition.AFLProduct", "type tfSpec CAT|S2", "click btnAdd",
			"click btnOK", "show");
		assertTrue(out, out.contains("Common Condition\n          Serial\n            CAT|S2"));
		host.run("select Q", "run cfgeditcondition.AFLProduct", "pick effTables0 r1", "click clearRow0", "click btnOK");
		assertTrue(host.run("related QG CommonCondition").endsWith("\nnone\n"));
	}

	@Test
	public void openCommonCondition() throws Exception
	{
		// RG has the common condition 100 - 200, and its box prints OK as disabled. PG's box
		// allows OK and opens the editor with the name field hidden.
		String out = host.run("select RG", "run cfgopenmod.Configurable", "show");
		assertTrue(out, out.contains("[OK (disabled)]") && out.contains("Serial\n            100 - 200"));
		out = host.run("click Cancel", "select PG", "run cfgopenmod.Configurable", "click OK", "show");
		assertTrue(out, out.contains("dialog: Modification Editor") && out.contains("tfModName \"\" (hidden)"));
	}

	@Test
	public void detailedEditor() throws Exception
	{
		// Both specs are picked in the tree, then s1 is selected in tblSps and removed, so the
		// added row keeps only CAT|S2. The search R* also lists R9, which is not picked.
		String out = host.run("select Q", "run cfgcreatemod.AFLProduct", "check cbDetailed on", "type tfSMileStone R*",
			"click btnSSearch", "pick trSMileStone PGM/R5", "type tfERange 12", "type tfSps S%", "click btnSpsSearch",
			"pick trSps CAT/S1", "pick trSps CAT/S2", "pick tblSps s1", "click btnRemove", "click btnAdd", "show");
		assertTrue(out, out.contains("r1 | PGM.R5 | 12 | CAT|S2"));
		assertTrue(out, out.contains("R9\n"));
		// Row keys run on across tabs: the first row added on tab 1 is r2, because r1 went to tab
		// 0.
		out = host.run("tab 1", "type deStart 2024-5-1", "type tfEMileStone PGM.D2", "click btnAdd", "show");
		assertTrue(out, out.contains("r2 | 2024-5-1 | PGM.D2 |"));
	}

	@Test
	public void domainTabsAndCommonCondition() throws Exception
	{
		// R has the common condition Serial 100 - 200, so on its Serial tab the start field is
		// disabled. A row added with only a spec takes 100 and 200 as its bounds.
		String out = host.run("select R", "run cfgcreatemod.AFLProduct", "type tfSpec CAT|S2", "click btnAdd", "show");
		assertTrue(out, out.contains("lblCCValue \"[100 - 200]\"") && out.contains("tfStart \"\" (disabled)"));
		assertTrue(out, out.contains("r1 | 100 | 200 | CAT|S2"));
		out = host.run("tab 1", "show");
		assertTrue(out, out.contains("lblCCValue \"--------\"") && out.contains("tfStart \"\"\n") && !out.contains("r1 |"));
		out = host.run("type tfStart 2024-2-1", "click btnAdd", "tab 0", "type tfSpec CAT|S1", "click btnAdd", "show");
		// After r1 (Serial) and r2 (Date), the next Serial row is r3.
		assertTrue(out, out.contains("r3 | 100 | 200 | CAT|S1"));
		out = host.run("type tfModName T", "click btnOK", "show");
		assertTrue(out, out.contains("100 - 200 & CAT|S2 or 100 - 200 & CAT|S1\n          Date\n            2024-2-1 - oo"));
		out = host.run("select S", "run cfgcreatemod.AFLProduct", "type tfSpec CAT|S1", "click btnAdd", "show");
		assertTrue(out, out.contains("status: The effectivity entered is not valid") && !out.contains("r1 |"));
	}

	@Test
	public void effectivityRules() throws Exception
	{
		// Of the three rows tried, only PGM.D1 to 2024-12-1 is kept and becomes r1. The other two
		// each print the invalid status.
		String out = host.run("select Q", "run cfgcreatemod.AFLProduct", "type tfStart PGM.D2", "type tfEnd 2024-1-1",
			"click btnAdd", "type tfStart PGM.D1", "type tfEnd 2024-12-1", "click btnAdd", "type tfStart x-y",
			"click btnAdd", "show");
		// split with limit -1 keeps trailing empty strings, so n matches give n + 1 pieces even
		// when the message ends the text.
		assertEquals(out, 2, out.split("status: The effectivity entered is not valid", -1).length - 1);
		assertTrue(out, out.contains("r1 | PGM.D1 | 2024-12-1 |") && !out.contains("r2 |"));
	}

	@Test
	public void navigation() throws Exception
	{
		// A relation with no objects prints none.
		assertEquals("M (EffMod)\nM0 (EffMod)\n", host.run("related P Modifications"));
		assertEquals("P (ProductRootClass)\n", host.run("related PG AFLProduct"));
		assertEquals("RE (ECO)\n", host.run("related RG Ecos"));
		assertEquals("none\n", host.run("related PG Ecos"));
		assertTrue(host.run("related R CommonCondition").contains("Effectivity=Serial : 100 - 200"));
		assertEquals("S1 (Specification)\nS2 (Specification)\n", host.run("related CAT Specifications"));
		assertEquals("D1 (Milestone)\nD2 (Milestone)\nR5 (Milestone)\nR9 (Milestone)\n", host.run("related PGM Milestones"));
		assertEquals("P (ProductRootClass)\nQ (ProductRootClass)\nR (ProductRootClass)\nS (ProductRootClass)\n",
			host.run("related S2 Products"));
		assertEquals("PART (PartMaster)\n", host.run("related PGM Parts"));
		assertEquals("none\n", host.run("related CAT Parts"));
		assertEquals("P (ProductRootClass)\nQ (ProductRootClass)\n", host.run("related PGM Products"));
		assertEquals("PGM (Program)\n", host.run("related PART AttachedPrograms"));
		assertEquals("CAT (Category)\n", host.run("related S AttachedCategories"));
		String actual = host.run("related I ActualEffectivity");
		assertTrue(actual, actual.contains("Domain=Date Effectivity=M : CAT|S1")
			&& actual.contains("Domain=Serial Effectivity=N : 1 - 10 or 20 - oo"));
		// The computed serial effectivity is M's 1 - 10 or 20 - 30 followed by N's 1 - 10 or 20 -
		// oo, joined with or and not merged.
		assertTrue(host.run("related I ComputedEffectivity").contains("Domain=Serial Effectivity=1 - 10 or 20 - 30 or 1 - 10 or 20 - oo"));
		assertEquals("SolvedOperations (SolvedOperations) Operation=Add ModName=M Effectivity=Serial : 1 - 10 or 20 - 30;"
			+ "Date : CAT|S1\nSolvedOperations (SolvedOperations) Operation=Add ModName=N Effectivity=Serial : "
			+ "1 - 10 or 20 - oo\n", host.run("related I SolvedOperations"));
		assertEquals("UnsolvedOperations (UnsolvedOperations) Name=Remove M0\n", host.run("related I UnsolvedOperations"));
	}
}
