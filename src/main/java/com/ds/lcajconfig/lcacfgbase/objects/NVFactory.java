/*
 * Turns start, end and spec strings into a NormalValueIF. getNV classifies start and end with
 * parseForType and joins the two type names into a key such as "MileStoneDateNV". It reads the
 * implementing class name from the system property of that key, instantiates the class and passes
 * it the string built by createNVString. The three fields carry the latest getNV arguments into
 * createNVString.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

/**
 *	Class to discover the type of Normal Value and create the appropriate type
 */

public class NVFactory {

	// constructor
	public NVFactory() {
	}

	// members
	private final String DATE = "Date";
	private final String RANGE = "Range";
	private final String MILESTONE = "MileStone";

	private String strStart = null;
	private String strEnd = null;
	private String strSpec = null;

	/**
	 * return the Normal Value created from the strings
	 */
	public NormalValueIF getNV(String strStart, String strEnd, String strSpec)
			throws InvalidEffectivityException {

		this.strStart = strStart;
		this.strEnd = strEnd;
		this.strSpec = strSpec;

		NormalValueIF nv = null;
		String nvClassName = null;
		String nmClassName = null;

		// Spec alone, with blank start and end, maps to the key "SpecNV". A null or empty start
		// with anything else returns null.
		if (((this.strStart == null || this.strStart.trim().length() < 1) && 
			 (this.strEnd == null || this.strEnd.trim().length() < 1)) &&
		      this.strSpec != null && this.strSpec.trim().length() > 0) {
			// set the spec NV
			nvClassName = "SpecNV";

		} else if (this.strStart != null && !this.strStart.equals("")) {
			// discover the Normal Value type
			String startType = parseForType(this.strStart);
			String endType = parseForType(this.strEnd);
	
			// the start value must have a recognizable type
			if (startType.length() < 1) {
				throw new InvalidEffectivityException(
						"Couldn't able to find the effectivity type");
			}
			if (endType.length() > 0) {
				nvClassName = startType + endType + "NV";
			} else {
				// A blank or unrecognised end repeats the start type, so a lone start "MS.1" gives
				// "MileStoneMileStoneNV".
				nvClassName = startType + startType + "NV";
			}
		} else {
			return nv;
		}
		// now let's load the class
		Class classNV = null;
		try {
			// A missing property, a class that fails to load or a string the value refuses all end
			// in the same exception.
			classNV = Class.forName(System.getProperty(nvClassName));
			nv = (NormalValueIF) classNV.newInstance();
			nv.setNormalValue(createNVString());
		} catch (Exception e) {
			throw new InvalidEffectivityException(
					"Invalid combination of effectivities");
		}
		return nv;
	}

	/**
	 * Parses for the type of Normal Value
	 */
	public String parseForType(String str) {
		String strtype = "";
		// check if the string is NULL
		if (str == null || str.trim().length() < 1) {
			return strtype;
		} else {
			int firstDeli = str.indexOf('-');
			int lastDeli = str.lastIndexOf('-');
			int dotDeli = (str.indexOf('|') < 0) ? str.indexOf('.') : str
					.indexOf('|');
			boolean isDate = false;
			// A Date needs two or more '-' and no '|' or '.'. "2004-05-06" is a Date, while "-5"
			// has a single '-' and parses as a Range.
			if (firstDeli >= 0 && dotDeli < 0 && firstDeli != lastDeli)
				isDate = true;

			if (isDate) {
				strtype = DATE;
			} else if (dotDeli >= 0) {
				strtype = MILESTONE;
			} else {
				try {
					new Integer(str).intValue();
					strtype = RANGE;
				} catch (NumberFormatException nfe) {
					// not a Range either
				}
			}
		}
		return strtype;
	}

	private String createNVString() {
		String nvStr = "";

		if ((strStart == null || strStart.trim().length() < 1) && 
			(strEnd == null || strEnd.trim().length() < 1) && 
			 strSpec != null && strSpec.trim().length() > 0) {

			// A spec-only value is passed without '$' separators.
			return strSpec;

		} else if (strStart == null || strEnd == null || strSpec == null) {

			// Nulls are replaced in the fields themselves, so "M.1", null, null becomes "M.1$$".
			if (strStart == null) {
				strStart = "";
			}
			if (strEnd == null) {
				strEnd = "";
			}
			if (strSpec == null) {
				strSpec = "";
			}

		}
		nvStr = strStart + "$" + strEnd + "$" + strSpec;
		return nvStr;
	}

	public String[] retrieveValuesFromNVIF(NormalValueIF nvIF) {

		String[] strArray = new String[3];

		String nvStr = nvIF.getNormalValueAsStr();

		// Splits at the first and last '$', so a spec holding '$' ends up partly in the middle
		// element.
		strArray[0] = nvStr.substring(0, nvStr.indexOf('$'));

		strArray[1] = nvStr.substring(nvStr.indexOf('$') + 1, nvStr
				.lastIndexOf('$'));

		strArray[2] = nvStr.substring(nvStr.lastIndexOf('$') + 1);

		return strArray;

	}
}
