package com.telmelia.concerncommuication.RestAdapter;

import com.telmelia.concerncommuication.DataHolder.DataHandler;

/**
 * Builds Retrofit's RestAdapter on the API link saved in the API setting.
 */
public class RestAdapter {

    public static retrofit.RestAdapter getRestAdapter() {
        return new retrofit.RestAdapter.Builder()
                .setEndpoint(DataHandler.getApiLink())
                .build();
    }
}
