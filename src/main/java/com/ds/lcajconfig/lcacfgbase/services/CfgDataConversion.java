/*
 * Converts configuration effectivity data between the server's CORBA structures (NormalValue,
 * XEffectivityValues, DateCorba, BaseObject) and the application's own forms: hex strings, display
 * strings, Calendar values and NormalValueIF objects. getXEffectivityValues groups NormalValueIF
 * objects by domain into rows of values. getNormalValueIFs walks those rows back: checkNVType
 * turns each value into a type name and a '$'-terminated string, and convertAndNVsToNVIF joins
 * these and passes them to a class named by a system property. The date helpers move between
 * "year-month-day" strings, Calendar and DateCorba, where DateCorba months run from 1 and Calendar
 * months from 0. Every method is static, and the only shared value is the trace name.
 */
package com.ds.lcajconfig.lcacfgbase.services;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.vpm.config.services.CfgNLSConversionServices;
import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.objects.CatagorySpecEff;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.objects.ProgramMileStoneEff;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds no instance state, so its methods can be called from any thread without setup.
 */
public class CfgDataConversion {

	/**
	 * Trace component name passed to WSTraceMgr.startMethod by each traced method here.
	 */
	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.CfgDataConversion";

	/**
	 * Decodes two hex characters per byte, so an odd-length input silently drops its last
	 * character. Values above 127 wrap when narrowed, for example "ff" parses to 255 and is stored
	 * as -1. A non-hex character throws NumberFormatException.
	 */
	public static byte[] hexToBytes(String sHex) {// hex 문자열을 byte배열로
		char[] chars = sHex.toCharArray();
		int nlen = chars.length / 2;
		byte[] nBytes = new byte[nlen];

		for (int j = 0; j < nlen; j++) {
			nBytes[j] = (byte) Integer.valueOf(
					new String("" + chars[2 * j] + chars[2 * j + 1]), 16)
					.byteValue();// 16진수를 10진수로 하여 다시 byte 형
		}
		return nBytes;
	}

	/**
	 * Encodes each byte as exactly two lower-case hex characters, so the result is twice the input
	 * length and hexToBytes reverses it.
	 */
	public static String byteArrayToString(byte[] b) {
		int len = b.length;

		StringBuffer sbuf = new StringBuffer(len * 2);

		for (int i = 0; i < len; i++) {
			sbuf.append(byteToString(b[i]));
		}

		return new String(sbuf.toString());
	}

	public static String byteToString(byte b) {
		// toHexString sign-extends a negative byte, for example -128 gives "ffffff80", hence the
		// trim to the last two characters.
		String hex = new String(Integer.toHexString(b));
		int len = hex.length();
		if (len > 2)
			hex = hex.substring(len - 2, len);
		// Bytes 0 to 15 yield a single digit, for example 10 gives "a", so a leading zero makes it
		// "0a".
		if (b >= 0x00 && b <= 0x0f)
			hex = '0' + hex;
		return hex;
	}

	public static BaseObject convertToBaseObject(ENOVIDataObject dataObject) {
		// The object's UUID string is taken as hex and decoded into the raw bytes BaseObject
		// stores.
		byte[] uuid = CfgDataConversion.hexToBytes(dataObject.getObjectUUID());
		BaseObject baseObjRef = new BaseObject(dataObject.getObjectName(), dataObject
				.getObjectType(), null, uuid);
		return baseObjRef;
	}

	public static NlsBaseObject convertToNlsBaseObject(
			ENOVIDataObject dataObject) {
		// Builds the plain BaseObject first and lets the NLS service derive the NLS form from it.
		NlsBaseObject newObj = CfgNLSConversionServices
				.convert(convertToBaseObject(dataObject));
		return newObj;
	}

	  /**
	   * Builds a key typed "UUID" over a private copy of the bytes, so later changes to the
	   * caller's array do not alter the key. A null array throws NullPointerException.
	   */
	  public static BObjectKey getBObjectKeyForUuid(byte[] uuid)
	  {
	    BObjectKey key = new BObjectKey();
	    key.object_type = new String("UUID");

	    key.UUID = new byte[uuid.length];
	    System.arraycopy(uuid, 0, key.UUID, 0, uuid.length);

	    return key;
	  }

	  /**
	   * Renders a common condition for display. A non-empty spec list wins and returns its first
	   * entry. Otherwise start and end are each resolved in turn from a milestone name, then the
	   * first range, then the first date. If none of these exists, null is returned. For example,
	   * fromRank 3 and toRank -1 give "3 - oo".
	   */
	  public static String convertCommonCondition(NormalValue nrmlValueForCommonCond)
	  {
	    WSTrace cdcTrace = WSTraceMgr.startMethod(TRACE_NAME, "CfgDataConversion::convert:NormalValueForCommonCondition");
	    try
	    {
	      // The early return still runs the finally block, so the trace is always closed.
	      if (nrmlValueForCommonCond == null) return null;

	      cdcTrace.println("input normal value = " + nrmlValueForCommonCond.toString());

	      String cmCondString = null;
	      if ((nrmlValueForCommonCond.optionalSpec == null) || (nrmlValueForCommonCond.optionalSpec.length <= 0))
	      {
	        cdcTrace.println("This is a common condition with start-end value");

	        String[] cmCondStartEnd = new String[2];
	        cmCondStartEnd[0] = nrmlValueForCommonCond.StartMileStoneName;
	        cmCondStartEnd[1] = nrmlValueForCommonCond.EndMileStoneName;
	        for (int i = 0; i < 2; i++) {
	          if ((cmCondStartEnd[i] != null) && (cmCondStartEnd[i].length() > 0))
	          {
	            cdcTrace.println((i == 0 ? "Start" : "End") + " value is a milestone:" + cmCondStartEnd[i]);
	          }
	          else if ((nrmlValueForCommonCond.optionalRange != null) && (nrmlValueForCommonCond.optionalRange.length > 0))
	          {
	            int rng = i == 0 ? nrmlValueForCommonCond.optionalRange[0].fromRank : nrmlValueForCommonCond.optionalRange[0].toRank;
	            // Only the end treats -1 as open-ended; a start rank of -1 is printed as "-1".
	            if ((i != 0) && (rng == -1))
	            {
	              cmCondStartEnd[i] = "oo";
	              cdcTrace.println("End value is a range:" + cmCondStartEnd[i]);
	            }
	            else
	            {
	              cmCondStartEnd[i] = Integer.toString(rng);
	              cdcTrace.println((i == 0 ? "Start" : "End") + " value is a range:" + cmCondStartEnd[i]);
	            }
	          }
	          else
	          {
	            if ((nrmlValueForCommonCond.optionalDate == null) || (nrmlValueForCommonCond.optionalDate.length <= 0))
	            {
	              cdcTrace.println("Can not determine " + (i == 0 ? "Start" : "End") + " value.");

	              // Returning here leaves the whole condition unresolved even if the other bound
	              // was already found.
	              return null;
	            }

	            DateCorba date = null;
	            if (i == 0)
	              date = nrmlValueForCommonCond.optionalDate[0].fromDate;
	            else {
	              date = nrmlValueForCommonCond.optionalDate[0].toDate;
	            }
	            // An end year of -1 marks an open end and is shown as "oo", while a start date is
	            // always formatted.
	            if ((i == 0) || (date.year != -1))
	            {
	              // DateCorba months start at 1 and GregorianCalendar months at 0, hence the
	              // subtraction.
	              Calendar dt = new GregorianCalendar(date.year, date.month - 1, date.day, date.hour, date.min, date.sec);

	              Date rdate = dt.getTime();
	              // Formatted in the default locale.
	              cmCondStartEnd[i] = DateFormat
	                .getDateInstance(DateFormat.SHORT).format(rdate);
	              cdcTrace.println((i == 0 ? "Start" : "End") + " value is a date:" + cmCondStartEnd[i]);
	            }
	            else
	            {
	              cmCondStartEnd[i] = "oo";
	              cdcTrace.println("End value is a date:" + cmCondStartEnd[i]);
	            }
	          }
	        }
	        cmCondString = cmCondStartEnd[0] + " - " + cmCondStartEnd[1];
	      }
	      else
	      {
	        cdcTrace.println("This is a specification common condition.");

	        cmCondString = nrmlValueForCommonCond.optionalSpec[0];
	      }
	      return cmCondString;
	    }
	    finally
	    {
	      cdcTrace.endMethod();
	    }
	  }

	  /**
	   * Builds one XEffectivityValues per domain, in the order of domains and with an empty
	   * description. Each matching NormalValueIF becomes one row of the effectivity matrix. A
	   * domain listed twice yields two identical entries, and a domain with no match gets a
	   * zero-row matrix.
	   */
	  public static XEffectivityValues[] getXEffectivityValues(NormalValueIF[] nvs, String[] domains)
	  {
	    Vector res = new Vector();
	    for (int i = 0; i < domains.length; i++) {
	      NormalValue[][] orAndValues = retrieveNVs(nvs, domains[i]);
	      XEffectivityValues xEffVal = new XEffectivityValues(domains[i], "", orAndValues);
	      res.addElement(xEffVal);
	    }

	    XEffectivityValues[] ret = new XEffectivityValues[res.size()];
	    res.copyInto(ret);
	    return ret;
	  }

	  /**
	   * Keeps input order and compares with domain.equals, so a null domain argument throws while
	   * an element with a null domain is simply skipped.
	   */
	  public static NormalValue[][] retrieveNVs(NormalValueIF[] nvs, String domain)
	  {
	    Vector v = new Vector();

	    for (int i = 0; i < nvs.length; i++) {
	      if (domain.equals(nvs[i].getDomain())) {
	        v.addElement(nvs[i]);
	      }
	    }

	    NormalValue[][] res = new NormalValue[v.size()][];
	    for (int i = 0; i < v.size(); i++) res[i] = ((NormalValueIF)v.elementAt(i)).getNormalValues();

	    return res;
	  }

	  /**
	   * Reverses getXEffectivityValues. Null entries and null matrices are skipped, rows that
	   * cannot be converted are dropped, and the result is never null but may be empty.
	   */
	  public static NormalValueIF[] getNormalValueIFs(XEffectivityValues[] values)
	  {
	    Vector res = new Vector();

	    for (int i = 0; i < values.length; i++) {
	      if (values[i] != null) {
	        String domain = values[i].Domain;
	        NormalValue[][] orAndNVs = values[i].Effectivity;
	        if (orAndNVs != null) {
	          Vector andValues = convertOrAndNVstoNVIFs(orAndNVs, domain);
	          for (int j = 0; j < andValues.size(); j++) {
	            res.addElement(andValues.elementAt(j));
	          }
	        }
	      }
	    }
	    NormalValueIF[] ret = null;
	    if (res.size() < 1) ret = new NormalValueIF[0]; else {
	      ret = new NormalValueIF[res.size()];
	      res.copyInto(ret);
	    }
	    return ret;
	  }

	  /**
	   * Each row becomes one NormalValueIF tagged with the row's domain; a null from the
	   * conversion is left out, so the result can be shorter than the row count.
	   */
	  private static Vector convertOrAndNVstoNVIFs(NormalValue[][] orAndNVs, String domain)
	  {
	    Vector res = new Vector();
	    for (int i = 0; i < orAndNVs.length; i++) {
	      NormalValueIF nvif = convertAndNVsToNVIF(orAndNVs[i], domain);
	      if (nvif != null) res.addElement(nvif);
	    }
	    return res;
	  }

	  /**
	   * Classifies every value with checkNVType. The first non-spec type name picks the system
	   * property to read, and if there is none, "SpecNV" is used. The last non-spec value is then
	   * followed directly by the spec values joined with commas. For example, "RangeRangeNV" with
	   * "3$7$" plus specs A and B give property "RangeRangeNV" and value "3$7$A,B". A missing or
	   * empty property, or any exception, returns null.
	   */
	  public static NormalValueIF convertAndNVsToNVIF(NormalValue[] andNVs, String domain)
	  {
	    NormalValueIF nvif = null; try {
	      Vector v = new Vector();
	      for (int i = 0; i < andNVs.length; i++) {
	        String[] param = new String[2];
	        checkNVType(andNVs[i], param);
	        v.addElement(param);
	      }
	      String propName = "SpecNV";
	      for (int i = 0; i < v.size(); i++) {
	        String[] param = (String[])v.elementAt(i);
	        if (!param[0].equals("SpecNV")) {
	          propName = param[0];
	          break;
	        }
	      }
	      String value = "";
	      String specValue = "";
	      for (int i = 0; i < v.size(); i++) {
	        String[] param = (String[])v.elementAt(i);
	        if (param[0].equals("SpecNV")) {
	          if (specValue.length() < 1) specValue = param[1]; else
	            specValue = specValue + "," + param[1];
	        }
	        else {
	          value = param[1];
	        }

	      }

	      value = value + specValue;

	      // The implementing class is configured through a system property named after the value type
	      String classname = System.getProperty(propName);
	      if (classname != null)
	        if (classname.length() > 0)
	        {
	          // The named class must have a public no-argument constructor and implement
	          // NormalValueIF, otherwise the exception is printed and null returned.
	          Class c = Class.forName(classname);
	          nvif = (NormalValueIF)c.newInstance();
	          nvif.setNormalValue(value);
	          nvif.setDomain(domain);
	        } } catch (ClassNotFoundException e) {
	      e.printStackTrace();
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return nvif;
	  }

	  /**
	   * Writes a type name into param[0] and a '$'-terminated value into param[1], so param needs
	   * at least two slots. Milestone names come first: a start only gives "MileStone" and "S$".
	   * Range or date data fills the missing bound, for example a start milestone with toRank 7
	   * gives "MileStoneRangeNV" and "S$7$". With both milestones set, ranges and dates are
	   * ignored.
	   */
	  public static void checkNVType(NormalValue andNV, String[] param)
	  {
	    DateValue[] aDate = andNV.optionalDate;
	    RangeValue[] aRange = andNV.optionalRange;
	    String[] aSpec = andNV.optionalSpec;
	    String aStart = andNV.StartMileStoneName;
	    String aEnd = andNV.EndMileStoneName;

	    String dataType = "";
	    String dataValue = "";

	    int start = -1; int end = -1;

	    // The start and end flags stay -1 unless a name is present, and the range, date and spec
	    // steps below branch on them.
	    if ((aStart != null) && (aStart.length() > 0)) {
	      start = 1;
	      dataType = "MileStone";
	      dataValue = aStart + "$";
	    }
	    if ((aEnd != null) && (aEnd.length() > 0)) {
	      end = 1;
	      dataType = dataType + "MileStone";
	      dataValue = dataValue + aEnd + "$";
	    }
	    if ((aRange != null) && (aRange.length > 0)) {
	      if ((start == 1) && (end != 1)) {
	        dataType = dataType + "Range";
	        dataValue = dataValue + aRange[0].toRank + "$";
	      } else if ((start != 1) && (end == 1)) {
	        // An end-only milestone takes the range's fromRank as its start, so the range part is
	        // put in front.
	        dataType = "Range" + dataType;
	        dataValue = aRange[0].fromRank + "$" + dataValue;
	      } else if ((start != 1) && (end != 1)) {
	        dataType = "RangeRange";
	        dataValue = aRange[0].fromRank + "$" + aRange[0].toRank + "$";
	      }
	    }

	    // With neither milestone set, a date result replaces any range result computed just above,
	    // since both assign afresh.
	    if ((aDate != null) && (aDate.length > 0)) {
	      if ((start == 1) && (end != 1)) {
	        dataType = dataType + "Date";
	        dataValue = dataValue + dcToString(aDate[0].toDate) + "$";
	      } else if ((start != 1) && (end == 1)) {
	        dataType = "Date" + dataType;
	        dataValue = dcToString(aDate[0].fromDate) + "$" + dataValue;
	      } else if ((start != 1) && (end != 1)) {
	        dataType = "DateDate";
	        dataValue = dcToString(aDate[0].fromDate) + "$" + dcToString(aDate[0].toDate) + "$";
	      }
	    }

	    // A spec replaces any range or date result whenever neither milestone name is set.
	    if (((aSpec != null) && (aSpec.length > 0)) && (start == -1) && (end == -1)) {
	      dataType = "Spec";
	      dataValue = aSpec[0];
	    }
	    // Empty input falls through every branch and yields "NV" with an empty value.
	    dataType = dataType + "NV";
	    param[0] = dataType;
	    param[1] = dataValue;
	  }

	  /**
	   * Produces "year-month-day" from the stored fields with no zero padding, for example year 7,
	   * month 3, day 5 gives "7-3-5"; null gives "".
	   */
	  public static String dcToString(DateCorba norValue)
	  {
	    if (norValue == null) { return ""; }
	    String yy = Integer.toString(norValue.year);
	    String date = "";
	    date = date + yy + "-";
	    String mm = Integer.toString(norValue.month);
	    date = date + mm + "-";
	    String dd = Integer.toString(norValue.day);
	    date = date + dd;
	    return date;
	  }

	  /**
	   * Builds a single-line debug string from the name, type, info, XML tree and each effectivity
	   * entry, with no separators between fields.
	   */
	  public static String modificationToString(Modification mod)
	  {
	    if (mod == null) return null;

	    String out = "name=[" + mod.mod.name + "]";
	    out = out + "type=[" + mod.mod.type + "]";
	    out = out + "info=[" + mod.mod.info + "]";
	    out = out + "xmlTree=[" + mod.xmlTree + "]";

	    for (int i = 0; i < mod.effectivity.length; i++) {
	      out = out + "effectivity[" + i + "]=[" + xEffectivityValuesToString(mod.effectivity[i]) + "]";
	    }
	    return out;
	  }

	  /**
	   * Lists every cell of the effectivity matrix labelled by row and column; a null argument
	   * returns null.
	   */
	  public static String xEffectivityValuesToString(XEffectivityValues xEffValues)
	  {
	    if (xEffValues == null) return null;

	    String out = "Domain=[" + xEffValues.Domain + "]";
	    out = out + "EffectivityDesc=[" + xEffValues.EffectivityDesc + "]";
	    for (int i = 0; i < xEffValues.Effectivity.length; i++)
	    {
	      for (int j = 0; j < xEffValues.Effectivity[i].length; j++)
	      {
	        out = out + "Effectivity[" + i + "," + j + "]=[" + xEffValues.Effectivity[i][j].toString() + "]";
	      }
	    }
	    return out;
	  }

	  /**
	   * Replaces each null field with an empty array or empty string in place and returns the same
	   * instance, so the caller's object is changed.
	   */
	  public static NormalValue packNormalValue(NormalValue nrmlValue)
	  {
	    if (nrmlValue.optionalDate == null) nrmlValue.optionalDate = new DateValue[0];
	    if (nrmlValue.optionalRange == null) nrmlValue.optionalRange = new RangeValue[0];
	    if (nrmlValue.optionalSpec == null) nrmlValue.optionalSpec = new String[0];
	    if (nrmlValue.StartMileStoneName == null) nrmlValue.StartMileStoneName = new String(new byte[0]);
	    if (nrmlValue.EndMileStoneName == null) nrmlValue.EndMileStoneName = new String(new byte[0]);
	    return nrmlValue;
	  }

	  /**
	   * Reads specInfo as pairs of spec name then category name and groups spec names by category.
	   * For example, {"s1","c1","s2","c1"} gives one entry c1 with s1 and s2. An odd-length array
	   * throws ArrayIndexOutOfBoundsException on the last pair.
	   */
	  public static CatagorySpecEff[] convertSpecs(String[] specInfo)
	  {
	    Hashtable hash = new Hashtable();

	    for (int i = 0; i < specInfo.length; i += 2) {
	      String specName = specInfo[i];
	      String catName = specInfo[(i + 1)];
	      Vector specs = null;
	      if (hash.containsKey(catName)) {
	        specs = (Vector)hash.get(catName);
	      } else {
	        specs = new Vector();
	        hash.put(catName, specs);
	      }
	      specs.addElement(specName);
	    }

	    int i = 0;

	    String[] specNames = null;
	    CatagorySpecEff[] catSpec = new CatagorySpecEff[hash.size()];
	    // Hashtable enumeration order is unspecified, so categories come out in no fixed order,
	    // while names within a category keep input order.
	    for (Enumeration cats = hash.keys(); cats.hasMoreElements(); i++) {
	      String catName = (String)cats.nextElement();
	      Vector specNamesVec = (Vector)hash.get(catName);
	      specNames = new String[specNamesVec.size()];
	      specNamesVec.copyInto(specNames);

	      catSpec[i] = new CatagorySpecEff(catName, specNames);
	    }
	    return catSpec;
	  }

	  /**
	   * Same grouping as convertSpecs, with pairs of milestone name then program name, producing
	   * one entry per program.
	   */
	  public static ProgramMileStoneEff[] convertMilestones(String[] mileStoneInfo)
	  {
	    Hashtable hash = convert(mileStoneInfo);

	    int i = 0;
	    ProgramMileStoneEff[] pgmMsEff = new ProgramMileStoneEff[hash.size()];
	    String[] mileStones = null;
	    for (Enumeration pgms = hash.keys(); pgms.hasMoreElements(); ) {
	      String pgmName = (String)pgms.nextElement();
	      Vector msVec = (Vector)hash.get(pgmName);
	      mileStones = new String[msVec.size()];
	      msVec.copyInto(mileStones);

	      pgmMsEff[i] = new ProgramMileStoneEff(pgmName, mileStones);
	      i++;
	    }
	    return pgmMsEff;
	  }

	  /**
	   * Groups the first element of each pair under the second as key, adding to an existing list
	   * when the key repeats.
	   */
	  private static Hashtable convert(String[] nameInfo)
	  {
	    Hashtable hash = new Hashtable();

	    for (int i = 0; i < nameInfo.length; i += 2) {
	      String primaryName = nameInfo[i];
	      String info = nameInfo[(i + 1)];
	      Vector secondaryNames = null;
	      if (hash.containsKey(info)) {
	        secondaryNames = (Vector)hash.get(info);
	      } else {
	        secondaryNames = new Vector();
	        hash.put(info, secondaryNames);
	      }
	      secondaryNames.addElement(primaryName);
	    }

	    return hash;
	  }

	  /**
	   * Parses "year-month-day" with a 1-based month, for example "7-3-5" sets month index 2. The
	   * time is midnight, but milliseconds keep the current value. Empty input, a token count
	   * other than three or a bad number returns null.
	   */
	  public static Calendar getCalendar(String date)
	  {
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgDataConversion::getCalendar");
	    Calendar cal = null;
	    try {
	      // The Calendar comes from getInstance before the fields are set; because it is lenient
	      // by default, an out-of-range part rolls over, for example month 13 moves into the next
	      // year.
	      cal = Calendar.getInstance();
	      if ((date == null) || (date.trim().length() < 1))
	      {
	        trace.println("The date string is empty");

	        return null;
	      }
	      // StringTokenizer skips empty tokens, so a leading '-' is lost and a negative year
	      // cannot be expressed.
	      StringTokenizer tok = new StringTokenizer(date, "-");
	      if (tok.countTokens() != 3)
	      {
	        trace.println("Incompatible date format.");
	        return null;
	      }
	      cal.set(Integer.parseInt(tok.nextToken()), Integer.parseInt(tok.nextToken()) - 1, Integer.parseInt(tok.nextToken()), 0, 0, 0);
	    }
	    catch (NumberFormatException e)
	    {
	      trace.println("Not a valid number");
	      e.printStackTrace();
	      cal = null;
	    } finally {
	      trace.endMethod();
	    }

	    return cal;
	  }

	  /**
	   * Unlike getCalendar, this keeps the month as given, with no range check and a midnight
	   * time. A parse failure leaves dateCorba null, which is returned.
	   */
	  public static DateCorba getDateCorba(String date)
	  {
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgDataConversion::getDateCorba");

	    DateCorba dateCorba = null;
	    try {
	      if ((date == null) || (date.trim().length() < 1))
	      {
	        trace.println("The date string is empty");
	        return null;
	      }
	      StringTokenizer tok = new StringTokenizer(date, "-");
	      if (tok.countTokens() != 3)
	      {
	        trace.println("Incompatible date format.");

	        return null;
	      }
	      int year = Integer.parseInt(tok.nextToken());
	      int month = Integer.parseInt(tok.nextToken());
	      int day = Integer.parseInt(tok.nextToken());
	      dateCorba = new DateCorba(year, month, day, 0, 0, 0);
	    }
	    catch (NumberFormatException e)
	    {
	      trace.println("Not a valid number");
	      e.printStackTrace();
	    } finally {
	      trace.endMethod();
	    }

	    return dateCorba;
	  }

	  public static String calendarToString(Calendar date)
	  {
	    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "CfgDataConversion::getDate");
	    String dateStr = null;
	    try {
	      if (date == null)
	      {
	        trace.println("The date is empty");

	        return "";
	      }
	      // MONTH is 0-based, hence +1. The output has no zero padding. A null calendar or any error
	      // gives "" rather than null.
	      dateStr = new StringBuffer().append(Integer.toString(date.get(Calendar.YEAR))).append("-").append(Integer.toString(date.get(Calendar.MONTH) + 1)).append("-").append(Integer.toString(date.get(Calendar.DAY_OF_MONTH))).toString();
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      return "";
	    }
	    finally {
	      trace.endMethod();
	    }

	    return dateStr;
	  }

	  /**
	   * Converts the 0-based Calendar month back to 1-based and drops the time of day.
	   */
	  public static DateCorba calendarToDateCorba(Calendar date)
	  {
	    if (date == null)
	      return null;
	    return new DateCorba(
	      date.get(Calendar.YEAR), 
	      date.get(Calendar.MONTH) + 1, 
	      date.get(Calendar.DAY_OF_MONTH), 
	      0, 0, 0);
	  }

	  /**
	   * Milliseconds keep the value from getInstance, as only the other fields are set.
	   */
	  public static Calendar dateCorbaToCalendar(DateCorba date)
	  {
	    if (date == null) return null;
	    Calendar cal = Calendar.getInstance();
	    cal.set(date.year, date.month - 1, date.day, date.hour, date.min, date.sec);
	    return cal;
	  }

	  /**
	   * Interprets sysDate as milliseconds since the epoch in the default time zone; the time of
	   * day is then dropped.
	   */
	  public static DateCorba longToDateCorba(long sysDate)
	  {
	    Calendar cal = Calendar.getInstance();
	    Date myDate = new Date(sysDate);
	    cal.setTime(myDate);
	    return calendarToDateCorba(cal);
	  }

	  // Returns the token at position order of a '$'-separated string, or "" if there is none
	  public static String tokenizeString(String aStr, int order) {
	    int curOrder = 0;
	    String token = "";

	    int index = 0;
	    int delIndex = 0;
	    while ((curOrder <= order) && (index <= aStr.length())) {
	      delIndex = aStr.indexOf('$', index);
	      if (delIndex > -1) {
	        token = aStr.substring(index, delIndex);
	        index = delIndex + 1;
	        if (curOrder == order) return token;
	      } else if ((curOrder == order) && (index <= aStr.length())) {
	        token = aStr.substring(index);
	        return token;
	      }

	      curOrder++;
	    }
	    return "";
	  }

	  /**
	   * Checks only fixed bounds: year 1900 to 2100, month 1 to 12 and day 1 to 31. The day is not
	   * checked against the month, so a day of 31 passes for any month, and a null date throws
	   * NullPointerException.
	   */
	  public static boolean checkDateValidity(DateCorba date)
	  {
	    boolean isValid = false;
	    int year = date.year;
	    int month = date.month;
	    int day = date.day;

	    if ((year >= 1900) && (year <= 2100) && (month > 0) && (month <= 12) && (day > 0) && (day <= 31))
	      isValid = true;

	    return isValid;
	  }
}
