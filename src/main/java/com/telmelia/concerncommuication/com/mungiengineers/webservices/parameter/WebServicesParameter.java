/*
 * Gathers web-service operation names (the mThdName fields) and request parameter keys (the p
 * fields) as public static strings. Callers read them instead of repeating the literals. The
 * fields are not final, so they can be reassigned at run time.
 */
package com.telmelia.concerncommuication.com.mungiengineers.webservices.parameter;

public class WebServicesParameter {

	public static String pStrUserCode = "pStrUserCode";
	public static String pStrPassword = "pStrPassword";
	public static String mThdNameIsLoginSuccessful = "IsLoginSuccessful";
	/**
	 * The field name and the string it holds differ here and for mThdNameInsertAssyCarbonDataNew.
	 * The string value is what gets used.
	 */
	public static String mThdNameGetAssyStations = "GetAssyStationsNew";
	public static String pIntParentStation = "pIntParentStation";
	public static String mThdNameInsertAssyCarbonDataNew = "InsertAssyCarbonData";
	public static String mThdNameAssemblyManpowerSummary = "AssemblyManpowerSummary";
	public static String mThdNameGetEmpInfo = "GetEmpInfo";
	public static String pStrEmpCode = "pStrEmpCode";

	private static final WebServicesParameter instance = new WebServicesParameter();

	public static WebServicesParameter Instance() {
		return instance;
	}

}
