/*
 * Shows the details of one concern record passed in the launching Intent, then loads that record's
 * image from the server. onCreate looks up the views, copies the record's fields into them and
 * keeps its PKId, and calls GetQualityIssueImage only when the device reports a connection. That
 * call shows a blocking progress dialog and asks the API for the image by PKId. On success it
 * either decodes a Base64 string into a bitmap in the zoomable view or hides the image header. On
 * failure, a server message matching the invalid-session text sends the user to the login screen
 * and closes this one.
 */
package com.telmelia.concerncommuication.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.LoginView.LoginActivity;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.Model.MainModel.ImageResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.Util.ZoomableImageView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Read-only screen for a single record. Its only network work is the image fetch, and it has no
 * step that saves edits.
 */
public class WorkDoneDetailsActivity extends BaseActivity {
    private ViewStub vsHeader;
    private DataHandler datHandler;
    private ProgressDialog Ppdialog;
    private ConnectionDetector connectionDetector;

    private RelativeLayout topLayout;
    private RelativeLayout aboutSpeakerHeader;
    private ZoomableImageView backgroundImg;
    private View view1;
    private LinearLayout aboutSpeakerContacts;
    private TextView txtMachineCode;
    private View view2;
    private ScrollView scrollView1;

    private TextView txtHeaderWrokStation;
    private TextView txtDate;
    private TextView txtPartNo;
    private TextView txtChildPartNo;
    private TextView txtSource;
    private TextView txtDefect;
    private TextView txtRemark;
    private EditText txtRootCause;
    private TextView txtICA;
    private EditText txtPCA;
    private EditText txt_WorkDone;
    private TextView txtQty;
    private Button btnLoginSining;
    /**
     * Stays 0 when the Intent carries no record, and that 0 is then the id sent in the image
     * request.
     */
    private Integer PKId = 0 ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_done_details);
        setHeader("View Work Done By Action Analysis Dept.",true,true);
        // Must run before any view field is used, because the field copying and the visibility
        // call below read those fields.
        assignViews();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        ConcernPendingBody concernPending = getIntent().getParcelableExtra("PassValues");
        // The image header starts hidden, and only a non-empty image from the server makes it
        // visible.
        aboutSpeakerHeader.setVisibility(View.GONE);

        // Without a "PassValues" extra the views keep their layout text, but the image request
        // still runs, with PKId 0.
        if(concernPending !=null) {
            txtHeaderWrokStation.setText(concernPending.getStoreCode());
            txtDate.setText(concernPending.getEntryDate());
            txtPartNo.setText(concernPending.getPartCode());
            txtChildPartNo.setText(concernPending.getChildItemCode());
            txtSource.setText(concernPending.getSource());
            txtDefect.setText(concernPending.getRejectionCode());
            txtRemark.setText(concernPending.getRemark());
            // Concatenating with an empty string makes the argument a String, so setText shows the
            // quantity as text whatever type getQty returns.
            txtQty.setText(""+concernPending.getQty());
            PKId = concernPending.getPKId();
            txtRootCause.setText(concernPending.getRootCause());
            txtICA.setText(concernPending.getICADesc());
            txtPCA.setText(concernPending.getPCADesc());
            txt_WorkDone.setText(concernPending.getAEntryDate());
        }

        // With no connection only a short toast appears and no request is made, so the image
        // header stays hidden.
        if(connectionDetector.isConnectingToInternet())
        {
            GetQualityIssueImage();
        }else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the image for the current PKId, so PKId must be set first. The dialog cannot be
     * cancelled by the user and is dismissed in both callbacks.
     */
    public void GetQualityIssueImage() {
        Ppdialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Child Part Deatils...");
        Ppdialog.show();

        // Builds the service on each call and passes a Retrofit callback. Retrofit delivers the
        // callback on the main thread, which is why views and toasts can be touched directly
        // inside it.
        RestAdapter.getRestAdapter().create(ApiService.class).GetQualityIssueImage(PKId, new Callback<ImageResponse>() {
            @Override
            public void success(ImageResponse imageResponse, Response response) {

                // Dismissed before branching, so the dialog closes whichever of the three outcomes
                // follows.
                Ppdialog.dismiss();
                if (imageResponse != null) {
                    // An empty string is treated the same as a missing response: a toast is shown
                    // and the header is kept hidden.
                    if(imageResponse.getRejectImg().equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                        aboutSpeakerHeader.setVisibility(View.GONE);
                    }else {
                        aboutSpeakerHeader.setVisibility(View.VISIBLE);
                        // Base64.DEFAULT reads the standard alphabet and tolerates embedded line
                        // breaks in the encoded text.
                        byte[] decodedBytes = Base64.decode(imageResponse.getRejectImg(), Base64.DEFAULT);

                        // Glide decodes the bytes off the main thread and shows the placeholder
                        // until the bitmap is ready. Its load is tied to this activity's
                        // lifecycle.
                        Glide.with(WorkDoneDetailsActivity.this)
                                .load(decodedBytes)
                                .asBitmap()
                                .placeholder(R.drawable.user_placeholder)
                                .into(backgroundImg);
                    }

                } else {
                    aboutSpeakerHeader.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // When this yields null, or the message is null or different, the failure is
                // silent apart from closing the dialog.
                ErrorResponse errorResponse = ErrorResponse.fromError(error);
                if (errorResponse != null) {
                    Ppdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        // Case-insensitive whole-string match, so the session text must equal the
                        // server message exactly, apart from letter case.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(intentLogin);
                            // Removes this screen so that pressing back from the login screen does
                            // not return here.
                            finish();

                        }
                    }
                }
                // Covers the paths where errorResponse is null, which skip the earlier dismiss.
                Ppdialog.dismiss();
            }
        });
    }
    /**
     * Binds each field by id. A layout whose view types differ from these casts throws
     * ClassCastException here. The root cause, PCA and work-done fields are EditText, while the
     * other fields are TextView.
     */
    private void assignViews()
    {
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        aboutSpeakerHeader = (RelativeLayout) findViewById(R.id.about_speaker_header);
        backgroundImg = (ZoomableImageView) findViewById(R.id.background_img);
        view1 = findViewById(R.id.view1);
        aboutSpeakerContacts = (LinearLayout) findViewById(R.id.about_speaker_contacts);
        txtMachineCode = (TextView) findViewById(R.id.txtMachineCode);
        view2 = findViewById(R.id.view2);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

        txtHeaderWrokStation = (TextView)  findViewById(R.id.txt_header_wrok_station);
        txtDate = (TextView)  findViewById(R.id.txt_Date);
        txtPartNo = (TextView)  findViewById(R.id.txt_Part_No);
        txtChildPartNo = (TextView)  findViewById(R.id.txt_Child_Part_No);
        txtSource = (TextView)  findViewById(R.id.txt_Source);
        txtDefect = (TextView)  findViewById(R.id.txt_Defect);
        txtRemark = (TextView)  findViewById(R.id.txtRemark);
        txtRootCause = (EditText)  findViewById(R.id.txt_Root_Cause);
        txtICA = (TextView)  findViewById(R.id.txt_I_C_A);
        txtPCA = (EditText)  findViewById(R.id.txt_P_C_A);
        txt_WorkDone = (EditText)  findViewById(R.id.txt_WorkDone);
        txtQty = (TextView)  findViewById(R.id.txtQty);
        btnLoginSining = (Button)  findViewById(R.id.btn_Login_Sining);

    }
}
