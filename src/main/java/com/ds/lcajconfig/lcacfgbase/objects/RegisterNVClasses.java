/*
 * Publishes, in the JVM system properties, a map from each short effectivity type name to its
 * fully qualified class name.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import java.util.Hashtable;

public class RegisterNVClasses {
    static {
        // Runs once, when the class is first initialized; put replaces any property already stored
        // under the same name.
        Hashtable p = System.getProperties();
        p.put("DateDateNV", "com.ds.lcajconfig.lcacfgbase.objects.DateDateNV");
        p.put("DateMileStoneNV", "com.ds.lcajconfig.lcacfgbase.objects.DateMileStoneNV");
        p.put("MileStoneDateNV", "com.ds.lcajconfig.lcacfgbase.objects.MileStoneDateNV");
        p.put("MileStoneMileStoneNV",
              "com.ds.lcajconfig.lcacfgbase.objects.MileStoneMileStoneNV");
        p.put("MileStoneRangeNV", "com.ds.lcajconfig.lcacfgbase.objects.MileStoneRangeNV");
        p.put("RangeMileStoneNV", "com.ds.lcajconfig.lcacfgbase.objects.RangeMileStoneNV");
        p.put("RangeRangeNV", "com.ds.lcajconfig.lcacfgbase.objects.RangeRangeNV");
        p.put("SpecNV", "com.ds.lcajconfig.lcacfgbase.objects.SpecNV");
    }
}
