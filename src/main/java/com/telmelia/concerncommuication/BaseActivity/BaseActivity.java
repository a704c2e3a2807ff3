/*
 * Base screen that other activities extend: onCreate loads two asset fonts, a popup layout, a
 * Handler and a DataHandler session, and subclasses then call setHeader to build the top bar. The
 * overflow icon in the bar opens a PopupWindow menu held in pw. The click methods at the end
 * dismiss pw and act on a menu choice, so they expect an overflow tap to have created pw first.
 * showProgress and showServerError share barProgressDialog, so a server call opened with one can
 * be closed by the other.
 */
package com.telmelia.concerncommuication.BaseActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telmelia.concerncommuication.Activity.ChangePasswordActivity;
import com.telmelia.concerncommuication.Activity.MainActivity;
import com.telmelia.concerncommuication.ApiSettingView.ApiSettingActivity;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.SettingView.SettingActivity;
import com.telmelia.concerncommuication.com.mungiengineers.login.info.LoginInfo;

import retrofit.RetrofitError;

public class BaseActivity extends AppCompatActivity {
    public String gStrDateTimePickerValue = "";

    /**
     * Replaced by each showProgress call, so showServerError only dismisses the most recently
     * shown dialog.
     */
    public ProgressDialog barProgressDialog;
    Handler updateBarHandler;
    String lStrApiLink;
    String ScrnTabCall;

    Typeface Font;
    Typeface FontBold;
    private LayoutInflater inflater;
    private View popupView;
    private PopupWindow pw;
    private ImageView img;
    private DataHandler session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FontBold is applied to the header title in setHeader.
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold=Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        inflater=(LayoutInflater) BaseActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // This first inflation is replaced on every overflow tap, so each menu shown uses a
        // freshly inflated view.
        popupView = inflater.inflate(R.layout.menu_layout, null, false);
        updateBarHandler =new Handler();
        // Used by clickOne to blank the stored "Password" entry on logout.
        session=new DataHandler(this);

    }

    /**
     * Needs a layout with a vsHeader ViewStub already set as content. A ViewStub leaves the
     * hierarchy once inflated, so this must run at most once per screen.
     */
    public void setHeader(String headername,boolean isBackNavigation, boolean isMenuVisibilty)
    {
        ViewStub stub = (ViewStub) findViewById(R.id.vsHeader);
        View layout = stub.inflate();

        TextView headerName=(TextView)layout.findViewById(R.id.txtHeading);
        headerName.setText(headername);
        headerName.setTypeface(FontBold);

        ImageView imgHome=(ImageView)layout.findViewById(R.id.img_Home);
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift between
        // screens.
        if (!isBackNavigation)
        {
            imgHome.setVisibility(View.INVISIBLE);
        }

        ImageView imgOverflow=(ImageView)layout.findViewById(R.id.img_Overflow);
        ImageView profilePic=(ImageView)layout.findViewById(R.id.img_profilepic);

        if (!isMenuVisibilty)
        {
            imgOverflow.setVisibility(View.INVISIBLE);
        }

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Home goes to MainActivity and finishes the current screen, so back does not
                // return here.
                Intent intent = new Intent(BaseActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        imgOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater layoutInflater = (LayoutInflater) BaseActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);

                // A new view and a new PopupWindow are built on each tap, and pw points at the
                // newest one for the click methods to dismiss.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);

                pw = new PopupWindow(BaseActivity.this);

                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);

                // Touch events flagged as ACTION_OUTSIDE close the menu and are consumed; all
                // other touches pass through by returning false.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);

                // Anchored directly below the tapped overflow icon, with zero x and y offsets.
                pw.showAsDropDown(view, 0, 0);
            }
        });

        String imagePic=LoginInfo.gStrEmployeeImage;
        // gStrEmployeeImage must be non-null here; an empty value loads a remote default picture,
        // and any other value is treated as image data.
        if (imagePic.equalsIgnoreCase(""))
        {
            Glide.with(BaseActivity.this).load("https://daks2k3a4ib2z.cloudfront.net/587ea7dec4152d552e5fc40e/5893848a10e4983970766f4e_img_placeholder_male_v1%402x.png").asBitmap().placeholder(R.drawable.user_placeholder). into(profilePic);

        }
        else {
            // The employee image is delivered as a Base64-encoded string
            byte[] decodedBytes = Base64.decode(imagePic, Base64.DEFAULT);

            // Glide decodes the byte array into a bitmap and shows user_placeholder until it is
            // ready.
            Glide.with(BaseActivity.this).load(decodedBytes).asBitmap().placeholder(R.drawable.user_placeholder). into(profilePic);
        }

    }

    /**
     * Shows barProgressDialog, the non-cancelable dialog of a screen's server call; its callbacks
     * dismiss it.
     */
    public void showProgress(String message)
    {
        barProgressDialog = new ProgressDialog(BaseActivity.this, R.style.AppTheme_Dark_Dialog);
        barProgressDialog.setIndeterminate(true);
        barProgressDialog.setCancelable(false);
        barProgressDialog.setMessage(message);
        barProgressDialog.show();
    }

    /**
     * A failed server call: closes the dialog, shows the server's message and, on session expiry,
     * returns to LoginActivity.
     */
    public void showServerError(RetrofitError error)
    {
        // The null check covers screens whose server call failed before showProgress ever ran.
        if (barProgressDialog != null) {
            barProgressDialog.dismiss();
        }
        ErrorResponse errorResponse = ErrorResponse.fromError(error);
        if (errorResponse != null && errorResponse.getMessage() != null) {
            String message = errorResponse.getMessage();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            // Only this exact message, compared without regard to case, forces a return to login;
            // other messages are just toasted.
            if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Logout choice: blanks the saved password, then opens LoginActivity and closes this screen.
     */
    public void clickOne(View view)
    {
        pw.dismiss();
        session.addData("Password","");
        Intent intent = new Intent(BaseActivity.this,LoginActivity.class);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // removed instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(this,"SucessFully Logout", Toast.LENGTH_LONG).show();

    }    public void clickTwo(View view)
    {
       // This choice only closes the menu.
       pw.dismiss();

    }

    public void clickThree(View view)
    {
        pw.dismiss();
        // Opens ChangePasswordActivity and finishes this screen after closing the menu.
        Intent intent = new Intent(BaseActivity.this, ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void clickfive(View view)
    {
       pw.dismiss();
        // Opens ApiSettingActivity with the same clear-top and finish pattern as the other menu
        // choices.
        Intent intent = new Intent(BaseActivity.this, ApiSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    public void clickSix(View view)
    {
        pw.dismiss();
        // Opens SettingActivity and finishes this screen.
        Intent intent = new Intent(BaseActivity.this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
