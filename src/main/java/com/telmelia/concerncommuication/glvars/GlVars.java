package com.telmelia.concerncommuication.glvars;

/**
 * Values shared by the screens for the session: the chosen site and the report's print details.
 */
public class GlVars {

    public static String Site_Code = "";
    public static String Printed_Date = "";
    public static String Printed_Name = "";
    public static String User_Code = "";
}
