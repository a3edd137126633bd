package com.ds.lcajconfig.lcacfgbase.objects;

/**
 * A program with the milestones of it that a search found.
 */
public class ProgramMileStoneEff
{
	private String _program;
	private String[] _mileStones;

	public ProgramMileStoneEff(String program, String[] mileStones)
	{
		_program = program;
		_mileStones = mileStones;
	}

	public String getProgram()
	{
		return _program;
	}

	public String[] getMileStones()
	{
		return _mileStones;
	}
}
