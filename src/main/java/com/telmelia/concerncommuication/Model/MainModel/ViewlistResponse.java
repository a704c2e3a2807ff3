package com.telmelia.concerncommuication.Model.MainModel;

/**
 * Named by ApiService for a server call that no screen of this app makes; it holds no fields.
 */
public class ViewlistResponse {
}
