/*
 * Builds a concern through a chain of dependent lookups. onCreate loads the assembly lines and the
 * rejection reasons, picking a line fetches that line's parts, and picking a part fetches its
 * child parts; each result becomes the adapter of the next AutoCompleteTextView. The chosen codes
 * live in string fields that a later pick resets, and submit reads them with the typed fields to
 * fill a ConcernInsertSendBody for QualityIssueInsert. onActivityResult adds an optional photo as
 * Base64. Server failures go to BaseActivity's showServerError, and a successful insert closes the
 * screen.
 */
package com.telmelia.concerncommuication.MenuActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmelia.concerncommuication.Adapter.ChildPartNoAdapter;
import com.telmelia.concerncommuication.Adapter.NewAssemblyLineAdapter;
import com.telmelia.concerncommuication.Adapter.PartNoAdapter;
import com.telmelia.concerncommuication.Adapter.RejectionAdapter;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.Model.MainModel.ChildPartNo;
import com.telmelia.concerncommuication.Model.MainModel.ConcernInsertSendBody;
import com.telmelia.concerncommuication.Model.MainModel.ConnectionStringResponse;
import com.telmelia.concerncommuication.Model.RejectionReasons;
import com.telmelia.concerncommuication.Model.ViewModel.GetAssemblyLines;
import com.telmelia.concerncommuication.Model.ViewModel.GetPartDeatils;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.com.mungiengineers.login.info.LoginInfo;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Raises a concern: line, part, child part and defect are chosen from server lists (each choice
 * loads the next list), source, quantity and remark are typed, and a photo may be taken.
 */
public class ConcernActivity extends BaseActivity {

    /**
     * Request code that ties the camera's reply in onActivityResult to the photo button.
     */
    private static final int CAMERA_REQUEST = 1888;

    private AutoCompleteTextView actLine, actPart, actChildPart, actDefect;
    private EditText edtSource, edtQty, edtRemark;
    private ImageView imgPhoto;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    /** The codes of the chosen line, part, child part and defect; "" until chosen. */
    private String lStrStoreCode = "", lStrPartCode = "", lStrChildItemCode = "", lStrRejectionCode = "";
    /**
     * Base64 PNG of the last photo taken; it stays "" when no photo was taken and is sent either
     * way.
     */
    private String lStrRejectImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concern);
        setHeader("Concern", true, true);
        actLine = (AutoCompleteTextView) findViewById(R.id.act_Line);
        actPart = (AutoCompleteTextView) findViewById(R.id.act_Part);
        actChildPart = (AutoCompleteTextView) findViewById(R.id.act_Child_Part);
        actDefect = (AutoCompleteTextView) findViewById(R.id.act_Defect);
        edtSource = (EditText) findViewById(R.id.edt_Source);
        edtQty = (EditText) findViewById(R.id.edt_Qty);
        edtRemark = (EditText) findViewById(R.id.edt_Remark);
        imgPhoto = (ImageView) findViewById(R.id.img_Photo);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        datHandler = new DataHandler(getApplicationContext());

        // Codes are set only when an item is picked from a suggestion list; typing text alone
        // never sets them, so submit sees "" until a pick is made.
        actLine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new line makes the part and child part chosen earlier invalid, so their codes
                // and text are cleared before the line's parts are fetched. The defect does not
                // depend on the line and is kept.
                lStrStoreCode = ((GetAssemblyLines) parent.getItemAtPosition(position)).getValue();
                lStrPartCode = "";
                lStrChildItemCode = "";
                actPart.setText("");
                actChildPart.setText("");
                GetPartDeatils(lStrStoreCode);
            }
        });
        actPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same cascade one level down: a new part clears the child part and loads that
                // part's children.
                lStrPartCode = ((GetPartDeatils) parent.getItemAtPosition(position)).getItemCode();
                lStrChildItemCode = "";
                actChildPart.setText("");
                ChildPartNo(lStrPartCode);
            }
        });
        actChildPart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lStrChildItemCode = ((ChildPartNo) parent.getItemAtPosition(position)).getItemCode();
            }
        });
        actDefect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lStrRejectionCode = ((RejectionReasons) parent.getItemAtPosition(position)).getReasonCode();
            }
        });

        ((Button) findViewById(R.id.btn_Photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_IMAGE_CAPTURE is sent without an output URI, so the camera app returns
                // only a small thumbnail Bitmap in the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });

        ((Button) findViewById(R.id.btn_Submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Lines and defects do not depend on any choice, so both load at start; parts and child
        // parts wait for a pick.
        if (connectionDetector.isConnectingToInternet()) {
            GetAssemblyLines();
            GetRejectionReasons();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera app's thumbnail is shown and kept as Base64 PNG for the reject image. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a reply without extras, leaves the earlier photo and its Base64
        // untouched.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                imgPhoto.setImageBitmap(photo);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect. NO_WRAP keeps the
                // Base64 on a single line with no line breaks.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                lStrRejectImg = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
            }
        }
    }

    /** The first empty required field gets an error; otherwise the concern is sent. */
    private void submit() {
        String lStrSource = edtSource.getText().toString().trim();
        String lStrQty = edtQty.getText().toString().trim();
        // The checks run in screen order and stop at the first failure, so each tap shows at most
        // one error. Remark and photo never block sending, and connectivity is checked only after
        // all the fields pass.
        if (lStrStoreCode.equalsIgnoreCase("")) {
            actLine.setError("Select Line");
        } else if (lStrPartCode.equalsIgnoreCase("")) {
            actPart.setError("Select Part No");
        } else if (lStrChildItemCode.equalsIgnoreCase("")) {
            actChildPart.setError("Select Child Part No");
        } else if (lStrRejectionCode.equalsIgnoreCase("")) {
            actDefect.setError("Select Defect");
        } else if (lStrSource.equalsIgnoreCase("")) {
            edtSource.setError("Enter Source");
        } else if (lStrQty.equalsIgnoreCase("")) {
            edtQty.setError("Enter Quantity");
        } else if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } else {
            ConcernInsertSendBody body = new ConcernInsertSendBody();
            // Today's date as a two-digit day, two-digit month and four-digit year, the same form
            // the report screen asks for.
            body.setTrnDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            body.setStoreCode(lStrStoreCode);
            body.setPartCode(lStrPartCode);
            body.setChildItemCode(lStrChildItemCode);
            body.setRejectionCode(lStrRejectionCode);
            body.setSource(lStrSource);
            // parseInt reads the trimmed text, so " 12 " is sent as 12.
            body.setQty(Integer.parseInt(lStrQty));
            body.setRemark(edtRemark.getText().toString().trim());
            body.setRejectImg(lStrRejectImg);
            // The user code comes from what LoginActivity stored after a successful login.
            body.setUserCode(datHandler.getData("UserCode"));
            QualityIssueInsert(body);
        }
    }

    private void QualityIssueInsert(ConcernInsertSendBody body) {
        // The success callback dismisses this dialog, shows the server's message and closes the
        // screen.
        showProgress("Sending Data...");
        RestAdapter.getRestAdapter().create(ApiService.class).QualityIssueInsert(body, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                barProgressDialog.dismiss();
                Toast.makeText(getApplicationContext(), connectionStringResponse.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    private void GetAssemblyLines() {
        // The static LoginInfo.gIntAssyParentStation is the only argument the line lookup takes.
        RestAdapter.getRestAdapter().create(ApiService.class).GetAssemblyLines(LoginInfo.gIntAssyParentStation, new Callback<List<GetAssemblyLines>>() {
            @Override
            public void success(List<GetAssemblyLines> lines, Response response) {
                // The adapter is rebuilt from each response. These lookups open no progress
                // dialog, so the screen stays usable while they load.
                actLine.setAdapter(new NewAssemblyLineAdapter(ConcernActivity.this, lines));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    /**
     * Called on each line pick with that line's code; once the response arrives, its list replaces
     * the part adapter.
     */
    private void GetPartDeatils(String lStrLine) {
        RestAdapter.getRestAdapter().create(ApiService.class).GetPartDeatils(lStrLine, new Callback<List<GetPartDeatils>>() {
            @Override
            public void success(List<GetPartDeatils> parts, Response response) {
                actPart.setAdapter(new PartNoAdapter(ConcernActivity.this, parts));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    /**
     * Takes the picked part's item code and fills the child-part list with that part's children.
     */
    private void ChildPartNo(String lStrItemCode) {
        RestAdapter.getRestAdapter().create(ApiService.class).ChildPartNo(lStrItemCode, new Callback<List<ChildPartNo>>() {
            @Override
            public void success(List<ChildPartNo> childParts, Response response) {
                actChildPart.setAdapter(new ChildPartNoAdapter(ConcernActivity.this, childParts));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }

    /**
     * The rejection reasons take no argument, so the defect list is loaded once each time the
     * screen opens.
     */
    private void GetRejectionReasons() {
        RestAdapter.getRestAdapter().create(ApiService.class).GetRejectionReasons(new Callback<List<RejectionReasons>>() {
            @Override
            public void success(List<RejectionReasons> reasons, Response response) {
                actDefect.setAdapter(new RejectionAdapter(ConcernActivity.this, reasons));
            }

            @Override
            public void failure(RetrofitError error) {
                showServerError(error);
            }
        });
    }
}
