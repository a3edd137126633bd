package com.ds.lcajconfig.lcacfgbase.objects;

/**
 * A category with the specs of it that a search found.
 */
public class CatagorySpecEff
{
	private String _category;
	private String[] _specs;

	public CatagorySpecEff(String category, String[] specs)
	{
		_category = category;
		_specs = specs;
	}

	public String getCategory()
	{
		return _category;
	}

	public String[] getSpecs()
	{
		return _specs;
	}
}
