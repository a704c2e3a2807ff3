/*
 * Shows one pending concern passed in the intent under "PassValues", loads its rejection image,
 * and lets the user enter root cause, ICA and PCA text to close the concern. onCreate fills the
 * read-only fields from the ConcernPendingBody and keeps its PKId, which GetQualityIssueImage
 * sends to fetch a Base64 image. The submit button checks the three inputs in order, writes them
 * and status "C" into that same object, and QualityIssueUpdate posts it. On HTTP 200 the activity
 * opens ViewActionAnalysisActivity and finishes. Both requests use the shared Ppdialog field and
 * send the user back to LoginActivity when the server reports an invalid session.
 */
package com.telmelia.concerncommuication.MenuActivity;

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
import com.telmelia.concerncommuication.Model.MainModel.ConnectionStringResponse;
import com.telmelia.concerncommuication.Model.MainModel.ErrorResponse;
import com.telmelia.concerncommuication.Model.MainModel.ImageResponse;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.Util.ZoomableImageView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActionAnalyisiDetailsActivity extends BaseActivity {
    private ViewStub vsHeader;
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
    private EditText txtICA;
    private EditText txtPCA;
    private Button btnLoginSining;
    /**
     * Holds the progress dialog shown most recently. Each request builds a new one, and that
     * request's callbacks dismiss it.
     */
    private ProgressDialog Ppdialog;
    /**
     * Key of the concern on screen, sent to fetch its image. It stays 0 when no concern arrives in
     * the intent.
     */
    private Integer PKId=0;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Concern received in the intent. The submit handler writes the user's answers into this same
     * object before it is sent.
     */
    ConcernPendingBody concernPendingBody;
    private TextView txtQty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_analyisi_details);
        setHeader("Action Analysis", true, true);
        assignViews();
        // This instance is overwritten by the intent extra below, so the field becomes null if no
        // "PassValues" extra is present.
        concernPendingBody=new ConcernPendingBody();
        datHandler=new DataHandler(getApplicationContext());
        connectionDetector=new ConnectionDetector(getApplicationContext());
        concernPendingBody= getIntent().getParcelableExtra("PassValues");
        // The image area stays hidden until the image request returns a non-empty image.
        aboutSpeakerHeader.setVisibility(View.GONE);
        if (concernPendingBody!=null) {
            txtHeaderWrokStation.setText(concernPendingBody.getStoreCode());
            txtDate.setText(concernPendingBody.getTrnDate());
            txtPartNo.setText(concernPendingBody.getPartCode());
            txtChildPartNo.setText(concernPendingBody.getChildItemCode());
            txtSource.setText(concernPendingBody.getSource());
            txtDefect.setText(concernPendingBody.getRejectionCode());
            txtRemark.setText(concernPendingBody.getRemark());
            // Adding to an empty string turns the quantity into text. If it were an int passed
            // straight to setText, it would be read as a string resource id.
            txtQty.setText(""+concernPendingBody.getQty());
            PKId=concernPendingBody.getPKId();
        }
        // The image is fetched only when a connection is present. Otherwise only a toast appears,
        // and the image area stays hidden.
        if (connectionDetector.isConnectingToInternet()) {
            GetQualityIssueImage();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        btnLoginSining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Checks the three inputs in order and stops at the first empty one. For example, with a
        // root cause entered but ICA left blank, the root-cause error is cleared and ICA is
        // flagged, while PCA is not checked.
        btnLoginSining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text made only of spaces counts as empty.
                String strtxtRootCause=txtRootCause.getText().toString().trim();
                String strtxtICA=txtICA.getText().toString().trim();
                String strtxtPCA=txtPCA.getText().toString().trim();

                txtRootCause=(EditText)findViewById(R.id.txt_Root_Cause);
                txtICA=(EditText)findViewById(R.id.txt_I_C_A);
                txtPCA=(EditText)findViewById(R.id.txt_P_C_A);
                if (strtxtRootCause.equalsIgnoreCase("")){
                    txtRootCause.setError("Enter Root Cause");
                }else if (strtxtICA.equalsIgnoreCase("")){
                    txtRootCause.setError(null);
                    txtICA.setError("Enter I.C.A.");
                }else if (strtxtPCA.equalsIgnoreCase("")){
                    txtICA.setError(null);
                    txtPCA.setError("Enter P.C.A.");
                }else {
                    txtRootCause.setError(null);
                    txtICA.setError(null);
                    txtPCA.setError(null);
                    concernPendingBody.setRootCause(strtxtRootCause);
                    concernPendingBody.setICADesc(strtxtICA);
                    concernPendingBody.setPCADesc(strtxtPCA);
                    concernPendingBody.setStatus("C");
                    // When offline, the answers stay in the concern object but nothing is sent.
                    // Pressing the button again rechecks the inputs and retries.
                    if (connectionDetector.isConnectingToInternet()) {
                        if (concernPendingBody != null) {
                            QualityIssueUpdate();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
    /**
     * Shows a dialog the user cannot cancel, then asks the server for the image of concern PKId.
     * On success it decodes and shows the image, or hides the image area when there is none. On
     * failure it dismisses the dialog, and it returns to login only for the invalid-session
     * message.
     */
    public void GetQualityIssueImage() {
        Ppdialog = new ProgressDialog(ActionAnalyisiDetailsActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Loading Child Part Deatils...");
        Ppdialog.show();
        // Retrofit 1 runs these callbacks on the main thread, so they can touch views and the
        // dialog directly.
        RestAdapter.getRestAdapter().create(ApiService.class).GetQualityIssueImage(PKId, new Callback<ImageResponse>() {
            @Override
            public void success(ImageResponse imageResponse, Response response) {
                Ppdialog.dismiss();
                if (imageResponse!=null){
                    // The server marks a missing image with an empty RejectImg string, and the
                    // code takes that to mean no image.
                    if (imageResponse.getRejectImg().equalsIgnoreCase("")){
                        Toast.makeText(getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                        aboutSpeakerHeader.setVisibility(View.GONE);
                    }else {
                        aboutSpeakerHeader.setVisibility(View.VISIBLE);
                        // The image arrives as Base64 text. Glide loads the decoded bytes as a
                        // bitmap and shows the placeholder until it is ready.
                        byte[] decodedBytes = Base64.decode(imageResponse.getRejectImg(), Base64.DEFAULT);
                        Glide.with(ActionAnalyisiDetailsActivity.this)
                                .load(decodedBytes)
                                .asBitmap()
                                .placeholder(R.drawable.user_placeholder)
                                .into(backgroundImg);
                    }
                }else {
                    aboutSpeakerHeader.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No Image Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure is turned into the server's error body. If that fails, only the
                // final dismiss below runs.
                ErrorResponse errorResponse=ErrorResponse.fromError(error);
                if (errorResponse!=null){
                    Ppdialog.dismiss();
                    if (errorResponse.getMessage()!=null){
                        String ServerMessage= errorResponse.getMessage();
                        // The message must match this text exactly, ignoring case. Any other error
                        // just closes the dialog without telling the user.
                        if(ServerMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),ServerMessage, Toast.LENGTH_SHORT).show();
                            Intent intentLogin=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(intentLogin);
                            // Finishing removes this screen, so Back from the login screen does
                            // not return to it.
                            finish();
                        }
                    }

                }
                Ppdialog.dismiss();
            }
        });
    }


    /**
     * Must run after setContentView, or every lookup returns null and later calls to these fields
     * fail.
     */
    private void assignViews() {
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topLayout = (RelativeLayout) findViewById(R.id.topLayout);
        aboutSpeakerHeader = (RelativeLayout) findViewById(R.id.about_speaker_header);
        backgroundImg = (ZoomableImageView) findViewById(R.id.background_img);
        view1 = findViewById(R.id.view1);
        aboutSpeakerContacts = (LinearLayout) findViewById(R.id.about_speaker_contacts);
        txtMachineCode = (TextView) findViewById(R.id.txtMachineCode);
        view2 = findViewById(R.id.view2);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        txtHeaderWrokStation = (TextView) findViewById(R.id.txt_header_wrok_station);
        txtDate = (TextView) findViewById(R.id.txt_Date);
        txtPartNo = (TextView) findViewById(R.id.txt_Part_No);
        txtChildPartNo = (TextView) findViewById(R.id.txt_Child_Part_No);
        txtSource = (TextView) findViewById(R.id.txt_Source);
        txtDefect = (TextView) findViewById(R.id.txt_Defect);
        txtRemark = (TextView) findViewById(R.id.txtRemark);
        txtRootCause = (EditText) findViewById(R.id.txt_Root_Cause);
        txtICA =(EditText) findViewById(R.id.txt_I_C_A);
        txtPCA = (EditText) findViewById(R.id.txt_P_C_A);
        txtQty = (TextView) findViewById(R.id.txtQty);
        btnLoginSining = (Button) findViewById(R.id.btn_Login_Sining);


    }

    /**
     * Posts the whole concern, including the user's root cause, ICA, PCA and status "C", with a
     * dialog the user cannot cancel shown while it is sent. On success it acts only on status 200.
     * Failure handling matches the image request, except that every server message is shown.
     */
    public void QualityIssueUpdate() {
        Ppdialog = new ProgressDialog(ActionAnalyisiDetailsActivity.this, R.style.AppTheme_Dark_Dialog);
        Ppdialog.setIndeterminate(true);
        Ppdialog.setCancelable(false);
        Ppdialog.setMessage("Sending Data...");
        Ppdialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).QualityIssueUpdate(concernPendingBody, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                Ppdialog.dismiss();
                // Any other successful status just closes the dialog and leaves the form open.
                if (response.getStatus()==200){
                    Toast.makeText(getApplicationContext(), " Record Submitted Successfully", Toast.LENGTH_SHORT).show();
                    Intent intentWorkDone=new Intent(getApplicationContext(),ViewActionAnalysisActivity.class);
                    startActivity(intentWorkDone);
                    // Finishing removes the submitted form, so Back from the list screen does not
                    // reopen it.
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse=ErrorResponse.fromError(error);
                if (errorResponse!=null){
                    Ppdialog.dismiss();
                    if (errorResponse.getMessage()!=null){
                        String ServerMessage= errorResponse.getMessage();
                        // Every server message is shown here. The invalid-session message is shown
                        // a second time just before the switch to login.
                        Toast.makeText(getApplicationContext(),ServerMessage, Toast.LENGTH_SHORT).show();
                        if(ServerMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(),ServerMessage, Toast.LENGTH_SHORT).show();
                            Intent intentLogin=new Intent(getApplicationContext(),LoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                    }

                }
                Ppdialog.dismiss();
            }
        });
    }
}
