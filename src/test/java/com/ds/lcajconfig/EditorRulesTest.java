/*
 * Drives the editor dialogs through one Host per test instance: host.run takes a script of
 * commands such as select, run, type, click, check, pick and show, and returns text output.
 * Assertions count status messages in that text and look for table rows printed as key | start |
 * end | spec, or for the indented lines of a tree.
 */
package com.ds.lcajconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The editor's rules: common condition against its modifications and rows, specs, exclusivity, trees. */
public class EditorRulesTest
{
	private final Host host;

	public EditorRulesTest() throws Exception
	{
		host = new Host();
	}

	private static int count(String text, String part)
	{
		// Split with limit -1 keeps trailing empty pieces, so a match at the very end still
		// counts, and quote makes the part literal; e.g. count("a|b|", "|") splits into a, b and
		// an empty piece, giving 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void conditionTypeMustDifferFromTheModifications() throws Exception
	{
		// N holds ranges only: a spec condition is taken, a range one refused
		String out = host.run("select Q", "run cfgeditcondition.AFLProduct", "type tfStart 1", "click btnAdd",
			"type tfStart ", "type tfSpec CAT|S1", "click btnAdd", "show");
		assertEquals(out, 1, count(out, "status: The effectivity entered is not valid"));
		// Empty start and end leave two blank cells between the bars.
		assertTrue(out, out.contains("r1 |  |  | CAT|S1"));
		// M holds ranges, then a spec in the next domain: both types are refused
		out = host.run("select P", "run cfgeditcondition.AFLProduct", "type tfSpec CAT|S2", "click btnAdd",
			"type tfSpec ", "type tfStart 5", "click btnAdd", "show");
		assertEquals(out, 2, count(out, "status: The effectivity entered is not valid"));
		// No r1 row means neither add reached the table.
		assertTrue(out, !out.contains("r1 |"));
	}

	@Test
	public void conditionHoldsOneSpecAtMost() throws Exception
	{
		String out = host.run("select Q", "run cfgeditcondition.AFLProduct", "type tfSpec CAT|S1,CAT|S2", "click btnAdd",
			"check cbDetailed on", "click btnSpsSearch", "pick trSps CAT/S1", "pick trSps CAT/S2", "click btnAdd", "show");
		// Two specs typed in one field and two specs picked in the tree are each refused once, and
		// no row is made.
		assertEquals(out, 2, count(out, "status: A common condition can have one specification at most."));
		assertTrue(out, !out.contains("r1 |"));
	}

	@Test
	public void specConditionIsAddedToEachRowAndAClashRefused() throws Exception
	{
		String out = host.run("select S", "run cfgcreatemod.AFLProduct", "type tfStart 4", "type tfSpec CAT|S2",
			"click btnAdd", "type tfSpec CAT|S2, CAT|S1", "click btnAdd", "show");
		// One of the two adds is refused, and the single row r1 holds start 4 with both specs
		// joined by a comma with no space.
		assertTrue(out, out.contains("r1 | 4 |  | CAT|S2,CAT|S1") && !out.contains("r2 |"));
		assertEquals(out, 1, count(out, "status: The effectivity entered is not valid"));
	}

	@Test
	public void specPickedTwiceStandsOnce() throws Exception
	{
		String out = host.run("select P", "run cfgcreatemod.AFLProduct", "check cbDetailed on", "click btnSpsSearch",
			"pick trSps CAT/S1", "pick trSps CAT/S1", "show");
		// The newline makes the pattern match only a row whose last cell is exactly CAT|S1.
		assertEquals(out, 1, count(out, "| CAT|S1\n"));
	}

	@Test
	public void detailedEditorTakesOneOfDateRangeMilestone() throws Exception
	{
		// a start, then an end given twice is refused, with a spec in the table
		String out = host.run("select P", "run cfgcreatemod.AFLProduct", "check cbDetailed on", "click btnSpsSearch",
			"pick trSps CAT/S1", "type deStart 2024-1-1", "type tfSRange 3", "click btnAdd", "type deStart ",
			"type tfERange 8", "type tfEMileStone PGM.R9", "click btnAdd", "type tfEMileStone ", "click btnAdd", "show");
		// The first add is refused for a start date with a start range, the second for an end
		// range with an end milestone; only the third, ranges only, makes r1.
		assertEquals(out, 2, count(out, "status: The effectivity could not be added to the table."));
		assertTrue(out, out.contains("r1 | 3 | 8 | CAT|S1") && !out.contains("r2 |"));
	}

	@Test
	public void openShowsEachDomainLineAsABranch() throws Exception
	{
		String out = host.run("select M", "run cfgopenmod.EffMod", "show");
		// Each domain line sits under M and its values two spaces deeper under that domain.
		assertTrue(out, out.contains("M\n          Serial\n            1 - 10 or 20 - 30\n          Date\n            CAT|S1\n"));
		out = host.run("click Cancel", "select M0", "run cfgopenmod.EffMod", "show");
		// After Cancel closes the first dialog, the M0 node is the last output line, with no
		// branch under it.
		assertTrue(out, out.endsWith("Tree effTree\n        M0\n"));
	}
}
