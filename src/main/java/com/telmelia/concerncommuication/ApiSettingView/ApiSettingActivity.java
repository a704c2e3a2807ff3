/*
 * Loads the saved API link into the text field when the screen opens. On Save it trims the input
 * and either marks an empty value with a field error, or stores it through DataHandler under
 * API_LINK and hands control back to LoginActivity.
 */
package com.telmelia.concerncommuication.ApiSettingView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.R;

/**
 * Edits the server's API link (for example http://127.0.0.1:8080); saving returns to login.
 */
public class ApiSettingActivity extends AppCompatActivity {

    private EditText edtApiLink;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_setting);
        datHandler = new DataHandler(getApplicationContext());
        edtApiLink = (EditText) findViewById(R.id.edt_ApiLink);
        // A link that was never saved reads as "", so on first run the field starts empty.
        edtApiLink.setText(datHandler.getData(DataHandler.API_LINK));

        Button btnSave = (Button) findViewById(R.id.btn_Save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrApiLink = edtApiLink.getText().toString().trim();
                // Comparing with "" ignoring case is just an emptiness test; because of the
                // trim(), input made only of spaces also counts as empty.
                if (lStrApiLink.equalsIgnoreCase("")) {
                    edtApiLink.setError("Enter API Link");
                } else {
                    datHandler.addData(DataHandler.API_LINK, lStrApiLink);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    // CLEAR_TOP removes any activities stacked above an existing LoginActivity, so
                    // the user lands on a login screen that works with the new link.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from login does not return to it.
                    finish();
                }
            }
        });
    }
}
