/*
 * Static fields the activities share to pass edit state and the browser URL.
 */
package com.zenmevel.fbfreakyupdater;

public class GlobalVar {

	public static AplikasiFB objappfb = null;
	public static String currurl;
	public static boolean isDataNew = true;
}
