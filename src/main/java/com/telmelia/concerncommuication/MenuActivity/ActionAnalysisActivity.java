/*
 * Shows the activity_action_analysis layout and nothing more: there is no header, no view lookup
 * and no network call.
 */
package com.telmelia.concerncommuication.MenuActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telmelia.concerncommuication.R;

public class ActionAnalysisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_analysis);
    }
}
