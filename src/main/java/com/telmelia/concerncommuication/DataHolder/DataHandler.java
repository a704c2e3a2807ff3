package com.telmelia.concerncommuication.DataHolder;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store (SharedPreferences): user code, password and the API link.
 * Values are strings, and a key that was never set reads as "".
 */
public class DataHandler {

    private static final String PREF_NAME = "ConcernCommunication";
    /** The key under which ApiSettingActivity saves the server's address. */
    public static final String API_LINK = "ApiLink";

    /** Kept from the last construction, so that RestAdapter, which has no Context, can read it. */
    private static SharedPreferences preferences;

    public DataHandler(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        return preferences.getString(key, "");
    }

    /** The saved API link; every screen builds a DataHandler before it calls the server. */
    public static String getApiLink() {
        return preferences.getString(API_LINK, "");
    }
}
