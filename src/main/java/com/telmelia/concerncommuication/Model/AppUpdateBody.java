package com.telmelia.concerncommuication.Model;

/**
 * Named by ApiService for a server call that no screen of this app makes; it holds no fields.
 */
public class AppUpdateBody {
}
