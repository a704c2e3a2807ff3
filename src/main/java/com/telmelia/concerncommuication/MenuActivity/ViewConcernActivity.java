package com.telmelia.concerncommuication.MenuActivity;

import android.os.Bundle;

import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.R;

/**
 * Lists the new concerns (status E) above the answered ones (status C). The list fragments are in
 * the layout.
 */
public class ViewConcernActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_concern);
        setHeader("View Concern", true, true);
    }
}
