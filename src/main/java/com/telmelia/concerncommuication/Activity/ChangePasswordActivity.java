/*
 * Lets a signed-in user change their password. The old password is checked against the one held in
 * DataHandler. The new password must pass isValid's length and character-class rules and must
 * match the confirmation. Text watchers on the three fields give live feedback and drive the
 * strength bar, and the button's click handler repeats these checks in a fixed order, stopping at
 * the first failure. Only when all checks pass and a connection is present does it fill the shared
 * changePasswordResponse and call ChangePassword(), which posts that object and returns to
 * LoginActivity on success.
 */
package com.telmelia.concerncommuication.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.Model.ChangePasswordResponse;
import com.telmelia.concerncommuication.Model.MainModel.ConnectionStringResponse;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.MyPassWordPattern.MyPassWordPattern;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.Util.PasswordStrength;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen that validates the three password fields and sends the change request; the watchers only
 * mark fields, and the request leaves solely through the button's click handler.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    EditText editText_oldPassword,editText_Password,editText_Confirm;
    Button button;
    private DataHandler datHandler;
    private ProgressDialog Ppdialog;
    /**
     * Request body sent by ChangePassword(); it is created once in onCreate, and the click handler
     * sets its fields just before each send.
     */
    ChangePasswordResponse changePasswordResponse;
    private ConnectionDetector connectionDetector;
    /**
     * Every string starts as "" so the concatenations below still work if a lookup fails;
     * lStrpassword holds the stored password that both old-password checks compare against.
     */
    String lStrpassword="", VlaidatePassword="", LlStrEmailFormat="", CurrentversionName="", SERIAL = "",
            ANDROID = "", BRAND = "", MODEL = "", MANUFACTURER = "", Channel_id = "", VERSION_RELEASE = "",
            DeviceID = "", userid = "", FcmId="",lStrOSName="", NewlStpassword="",lStremail = "",deviceIPAddress ="",
            lStrPrintLOg="",DateTime="", lStrUserCode="";
    /**
     * Filled from Build.VERSION.SDK_INT on click and shown inside lStrOSName.
     */
    int SdkVersion=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        /**Creation of object of different class below*/
        changePasswordResponse = new ChangePasswordResponse();
        // Consulted only in the click handler, after validation, to decide whether to send the
        // request or show the no-internet toast.
        connectionDetector = new ConnectionDetector(ChangePasswordActivity.this);

        /**Getting DEVICE ID BELOW*/
        DeviceID = Settings.Secure.getString(this.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        /**For getting current date time below*/
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // The date and time are captured once, when the screen is created, as "dd/MM/yyyy
        // HH:mm:ss", not at the moment of the click.
        String formattedDate = df.format(new Date());
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String formattedTime = sdf.format(c.getTime());
        DateTime = formattedDate + " " + formattedTime;

        button = (Button) findViewById(R.id.button);
        editText_oldPassword = (EditText) findViewById(R.id.editText_oldPassword);
        editText_Password = (EditText) findViewById(R.id.editText_Password);
        editText_Confirm = (EditText) findViewById(R.id.editText_Confirm);

        /**Getting stored user data below*/
        datHandler = new DataHandler(getApplicationContext());
        // Stored values are read under the keys "email", "Password" and "UserCode"; the user code
        // goes into the request, and the password is the reference for the old-password field.
        lStremail = datHandler.getData("email");
        lStrpassword = datHandler.getData("Password");
        lStrUserCode = datHandler.getData("UserCode");

        /**Masking password input below*/
        editText_oldPassword.setTransformationMethod(new MyPassWordPattern());
        editText_Password.setTransformationMethod(new MyPassWordPattern());
        editText_Confirm.setTransformationMethod(new MyPassWordPattern());

        editText_oldPassword.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String lStrOldPassword = s.toString();

                // The match ignores case, so a stored "Abc" accepts "aBC" as the old password.
                if (lStrOldPassword.equalsIgnoreCase(lStrpassword)) {
                    editText_oldPassword.setError(null);
                    // Focus moves to the new-password field as soon as the typed text matches, so
                    // the user is carried forward without tapping.
                    editText_Password.requestFocus();
                }
                else {
                    editText_oldPassword.setError("Incorrect Password");
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        editText_Password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                List<String> errors = new ArrayList<>();

                // isValid records broken rules in a fixed order, so errors.get(0) is the first
                // one; for "abc" that is the length message.
                if(!ChangePasswordActivity.isValid(s.toString(), errors)) {

                    String error = errors.get(0);
                    editText_Password.setError(error);

                }

                // The strength view is refreshed on every edit, whether or not the password passes
                // isValid.
                updatePasswordStrengthView(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        editText_Confirm.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String lStrNEWPassword = s.toString();
                // The confirmation is compared with the current new-password text, and only when
                // the confirm field itself changes; editing the new password afterwards does not
                // re-check it here.
                VlaidatePassword = editText_Password.getText().toString();

                // Unlike the old-password check, this comparison is case-sensitive.
                if (lStrNEWPassword.equals(VlaidatePassword)) {

                    editText_Confirm.setError(null);

                } else {
                    editText_Confirm.setError("New Password & Confirm Password Mismatch");
                }
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /**Getting IP & device details*/
                try {
                    // The IP comes from WifiManager as an int and is turned into dotted text by
                    // Formatter; any exception in this block is printed and leaves the fields with
                    // their earlier values.
                    WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    deviceIPAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

                    if (Build.VERSION.RELEASE != null) {
                        VERSION_RELEASE = Build.VERSION.RELEASE;
                    }
                    if (Build.SERIAL != null) {
                        SERIAL = Build.SERIAL;
                    } else {
                        SERIAL = "";
                    }
                    if (Build.BRAND != null) {

                        BRAND = Build.BRAND;
                    } else {
                        BRAND = "";
                    }
                    if (Build.VERSION.RELEASE != null) {
                        ANDROID = Build.VERSION.RELEASE;
                    } else {
                        ANDROID = "";
                    }
                    if (Build.VERSION.SDK_INT > 0) {
                        SdkVersion = Build.VERSION.SDK_INT;
                    } else {
                        SdkVersion = 0;
                    }
                    if (Build.MANUFACTURER != null) {

                        MANUFACTURER = Build.MANUFACTURER;
                    } else {
                        MANUFACTURER = "";
                    }
                    if (Build.MODEL != null) {
                        MODEL = Build.MODEL;
                    } else {
                        MODEL = "";
                    }

                    if (ANDROID != null) {
                        // Builds text such as "android : <release> sdk=<level>" from the values
                        // read above.
                        lStrOSName = "android : " + ANDROID + " sdk=" + SdkVersion;
                    }

                    // The package info is fetched once for the null test and again for the value.
                    if (ChangePasswordActivity.this.getPackageManager().getPackageInfo(ChangePasswordActivity.this.getPackageName(), 0).versionName != null) {
                        CurrentversionName = ChangePasswordActivity.this.getPackageManager().getPackageInfo(ChangePasswordActivity.this.getPackageName(), 0).versionName;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Gathers the device id, IP, date-time, brand, OS, app version, serial, model and
                // manufacturer into one multi-line text, each entry followed by ",\n\r" except the
                // last.
                lStrPrintLOg = "DEVICE-ID :- " + DeviceID + ",\n\r" +
                        "Wifi-IpAddress :- " + deviceIPAddress + ",\n\r" +
                        "OS NAME :- Android" + ",\n\r" +
                        "Date-Time:- " + DateTime + ",\n\r" +
                        "BRAND :- " + BRAND + ",\n\r" +
                        "OS-SDK :- " + lStrOSName + ",\n\r" +
                        "APP-CURRENT_VERSION :- " + CurrentversionName + ",\n\r" +
                        "SERIAL-ID :- " + SERIAL + ",\n\r" +
                        "MODEL NAME :- " + MODEL + ",\n\r" +
                        "MANUFACTURER :- " + MANUFACTURER + "\n\r" ;

                String lStroldPassword = editText_oldPassword.getText().toString();
                String lStrnewPassword = editText_Password.getText().toString();
                String lStrconfirmPassword = editText_Confirm.getText().toString();

                List<String> errors = new ArrayList<>();

                // The checks run in this order and only the first failing one marks a field, so
                // each click reports a single problem.
                if (lStroldPassword.equalsIgnoreCase("")) {
                    editText_oldPassword.setError("Empty Old Password Not Allowed");
                }
                else if (!lStroldPassword.equalsIgnoreCase(lStrpassword)) {
                    editText_oldPassword.setError("Current Password & Old Password Mismatch");
                }
                else if (lStrnewPassword.equalsIgnoreCase("")) {
                    editText_oldPassword.setError(null);
                    editText_Password.setError("Empty New Password Not Allowed");
                }
                else if(!ChangePasswordActivity.isValid(editText_Password.getText().toString().trim(), errors)) {

                    String error = errors.get(0);
                    editText_Password.setError(error);
                    Toast.makeText(ChangePasswordActivity.this, error, Toast.LENGTH_SHORT).show();

                }
                else if(lStrconfirmPassword.equalsIgnoreCase("")){
                    editText_Password.setError(null);
                    editText_Confirm.setError("Empty New Password Not Allowed");
                }
                else if(!ChangePasswordActivity.isValid(editText_Confirm.getText().toString().trim(), errors)) {
                    String error = errors.get(0);
                    editText_Confirm.setError(error);
                    Toast.makeText(ChangePasswordActivity.this, error, Toast.LENGTH_SHORT).show();
                }
                else if (!lStrconfirmPassword.equals(lStrnewPassword)) {
                    editText_Password.setError(null);
                    editText_Confirm.setError("Password Mismatch");
                }
                else {

                    editText_Password.setError(null);
                    editText_Confirm.setError(null);

                    // Nothing is sent without a connection; the user sees the no_internet string
                    // and the fields stay as they are.
                    if(connectionDetector.isConnectingToInternet()) {

                        // The shared request object must be filled before ChangePassword(), which
                        // sends whatever this field holds at that moment.
                        NewlStpassword = lStrconfirmPassword;
                        changePasswordResponse.setChngBy(0);
                        changePasswordResponse.setUserCode(lStrUserCode);
                        changePasswordResponse.setConfirmPassword(lStrconfirmPassword);
                        changePasswordResponse.setNewPassword(lStrnewPassword);
                        changePasswordResponse.setOldPassword(lStroldPassword);
                        ChangePassword();

                    }
                    else {

                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**Method to show password strength*/
    private void updatePasswordStrengthView(String password) {
        // The views are looked up on each call, and nothing changes while the strength label is
        // not visible.
        ProgressBar strengthBar = (ProgressBar) findViewById(R.id.progressBar);
        TextView strengthText = (TextView) findViewById(R.id.password_strength);
        if (strengthText.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty input clears the label and resets the bar to 0 without calling PasswordStrength.
        if (password.isEmpty()) {
            strengthText.setText("");
            strengthBar.setProgress(0);
            return;
        }

        PasswordStrength strength = PasswordStrength.calculateStrength(password);
        strengthText.setText(strength.getText(this));
        strengthText.setTextColor(strength.getColor());

        // The bar and the label take the same colour from the computed strength.
        strengthBar.getProgressDrawable().setColorFilter(strength.getColor(), PorterDuff.Mode.SRC_IN);

        // The label text chooses the fill: "Weak" 25, "Medium" 50, "Strong" 75, and any other
        // label 100.
        if (strength.getText(this).equals("Weak")) {
            strengthBar.setProgress(25);
        } else if (strength.getText(this).equals("Medium")) {
            strengthBar.setProgress(50);
        } else if (strength.getText(this).equals("Strong")) {
            strengthBar.setProgress(75);
        } else {
            strengthBar.setProgress(100);
        }
    }

    /**Validate password - chars*/
    public static boolean isValid(String password, List<String> errors) {

        // Anything other than a letter, digit or space counts as special, so '!' or '_' satisfies
        // the rule but a space does not.
        Pattern specialCharPatten = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Pattern UpperCasePatten = Pattern.compile("[A-Z]");
        Pattern lowerCasePatten = Pattern.compile("[a-z]");
        Pattern digitCasePatten = Pattern.compile("[0-9]");
        // The caller's list is cleared so it holds only this call's errors.
        errors.clear();
        boolean flag=true;

        // All five rules are checked without stopping early; "Abcdefgh1!" passes every one, while
        // "abc" collects the length, special, uppercase and digit messages in that order and
        // returns false.
        if (password.length() < 10) {
            errors.add("Password Length must have at least 10 character !!" );
            flag=false;
        }
        if (!specialCharPatten.matcher(password).find()) {
            errors.add("Password must have at least one special character !!" );
            flag=false;
        }
        if (!UpperCasePatten.matcher(password).find()) {
            errors.add("Password must have at least one uppercase character !!" );
            flag=false;
        }
        if (!lowerCasePatten.matcher(password).find()) {
            errors.add("Password must have at least one lowercase character !!" );
            flag=false;
        }
        if (!digitCasePatten.matcher(password).find()) {
            errors.add("Password must have at least one digit character !!" );
            flag=false;
        }
        return flag;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Closes this screen after the default back handling.
        finish();
    }

    /**Method For Change Password*/
    public void ChangePassword() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        Ppdialog = new ProgressDialog(ChangePasswordActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        // Retrofit sends changePasswordResponse asynchronously and reports back through success or
        // failure on this anonymous Callback.
        RestAdapter.getRestAdapter().create(ApiService.class).ChangePassword(changePasswordResponse, new retrofit.Callback<ConnectionStringResponse>() {

            @Override
            public void success(ConnectionStringResponse changePasswordResponseObj, Response response) {

                Ppdialog.dismiss();
                // Only status 200 moves on to the login screen; any other successful status just
                // closes the dialog and leaves the user here.
                if (response.getStatus() == 200) {

                    Toast.makeText(getApplicationContext(), changePasswordResponseObj.getMessage().toString(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void failure(RetrofitError error) {

                // fromError may give null, in which case only the dismiss at the end runs and no
                // message is shown.
                ErrorResponse errorResponseObj = ErrorResponse.fromError(error);

                if (errorResponseObj != null) {
                    Ppdialog.dismiss();
                    if (errorResponseObj.getMessage() != null) {

                        String message = errorResponseObj.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        // A session-expired reply, matched ignoring case, sends the user back to
                        // LoginActivity and closes this screen.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Reached on every failure path, so the dialog closes even when no error body
                // could be read.
                Ppdialog.dismiss();
            }
        });
    }
}
