/*
 * The launcher screen. On start it checks DataHandler for an API link; if none is saved, it hands
 * over to ApiSettingActivity and finishes before the login button is wired. Otherwise a click
 * checks the user code, then the password, then connectivity, and calls postUserDetail, which
 * posts the credentials with the device's ANDROID_ID through the Retrofit ApiService. On success
 * the credentials go into DataHandler and the user details into the static LoginInfo and GlVars,
 * and SettingActivity replaces this screen. On failure any message the server returned is shown in
 * a toast.
 */
package com.telmelia.concerncommuication.LoginView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.ApiSettingView.ApiSettingActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.Model.MainModel.LoginResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.SettingView.SettingActivity;
import com.telmelia.concerncommuication.com.mungiengineers.login.info.LoginInfo;
import com.telmelia.concerncommuication.glvars.GlVars;

import butterknife.ButterKnife;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: logs the user in with user code and password. Without a saved API link it opens
 * the API setting first.
 */
public class LoginActivity extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    TextView txtHeader;
    EditText edtUsername;
    EditText edtPassword;
    Button btnLoginSining;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ProgressDialog Ppdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // DataHandler must be built before any server call, because its constructor sets the
        // preferences that RestAdapter reads the link from.
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // The return after finish() matters: without it the click listener would still be set up
        // on an activity that is closing.
        if (datHandler.getData(DataHandler.API_LINK).equalsIgnoreCase("")) {
            startActivity(new Intent(getApplicationContext(), ApiSettingActivity.class));
            finish();
            return;
        }

        btnLoginSining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrUserCode = edtUsername.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces stay part of it; only
                // the user code is trimmed.
                String lStrPassword = edtPassword.getText().toString();
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edtUsername.setError("Enter User Code");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    // Clears an earlier user-code error once that field is valid.
                    edtUsername.setError(null);
                    edtPassword.setError("Enter Password");
                } else if (connectionDetector.isConnectingToInternet()) {
                    edtPassword.setError(null);
                    postUserDetail(lStrUserCode, lStrPassword);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable, indeterminate dialog that blocks the screen until one of the two
     * callbacks dismisses it.
     */
    public void postUserDetail(final String lStrUserCode, final String lStrPassword) {
        Ppdialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Logging In...");
        Ppdialog.show();
        // The device's ANDROID_ID is sent with the credentials as the device ID argument.
        String DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RestAdapter.getRestAdapter().create(ApiService.class).postUserDetail(lStrUserCode, lStrPassword, DeviceID, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                Ppdialog.dismiss();
                // The stored user code is what ConcernActivity later sends as UserCode on a new
                // concern.
                datHandler.addData("UserCode", lStrUserCode);
                datHandler.addData("Password", lStrPassword);
                // BaseActivity's header needs a non-null picture: "" means none.
                LoginInfo.gStrEmployeeImage = loginResponse.getEmployeeImage() == null ? "" : loginResponse.getEmployeeImage();
                GlVars.User_Code = lStrUserCode;
                GlVars.Printed_Name = loginResponse.getUserName();
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                Ppdialog.dismiss();
                ErrorResponse errorResponse = ErrorResponse.fromError(error);
                // When fromError yields null, or a response without a message, the failure only
                // closes the dialog and shows nothing.
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
