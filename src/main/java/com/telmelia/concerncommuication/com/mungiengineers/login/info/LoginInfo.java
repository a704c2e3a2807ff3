/*
 * Holds login and session values as public static fields that any code can read or overwrite. The
 * singleton instance holds no state of its own.
 */
package com.telmelia.concerncommuication.com.mungiengineers.login.info;

public class LoginInfo {

	public static String gStrSiteCode = "";
	public static String gStrUserCode = "";
	public static String gStrDeviceID = "";
	public static String gStrPackageName = "";
	public static String gStrLaunchActivity = "";
	public static int gIntAssyParentStation = 234;
	public static String gStrEmployeeName = "";
	public static String gStrEmployeeImage = "";

	private static final LoginInfo instance = new LoginInfo();

	public static LoginInfo Instance() {
		return instance;
	}

}
