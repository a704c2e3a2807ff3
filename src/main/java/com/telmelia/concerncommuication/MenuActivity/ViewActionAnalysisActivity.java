package com.telmelia.concerncommuication.MenuActivity;

import android.os.Bundle;

import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.R;

/**
 * Lists the answered concerns (status C); a row opens its details. The list fragment is in the
 * layout.
 */
public class ViewActionAnalysisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_action_analysis);
        setHeader("View Action Analysis", true, true);
    }
}
