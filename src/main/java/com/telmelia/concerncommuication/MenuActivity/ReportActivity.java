/*
 * On Print, the from and to dates are required and are checked in that order. When a network is
 * available, GetQualityIssueRecordsV1 sends them together with the line, source and status text. A
 * non-empty result goes to createPdf, which records the print time in GlVars, has AppUtils draw
 * the rows through PdfCreateAdapter into a page-sized bitmap, and saves that bitmap as a
 * single-page PDF at a path from AppUtils.
 */
package com.telmelia.concerncommuication.MenuActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telmelia.concerncommuication.Adapter.PdfCreateAdapter;
import com.telmelia.concerncommuication.ApiService.ApiService;
import com.telmelia.concerncommuication.BaseActivity.BaseActivity;
import com.telmelia.concerncommuication.ConnectionDetector.ConnectionDetector;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.RestAdapter.RestAdapter;
import com.telmelia.concerncommuication.glvars.GlVars;
import com.telmelia.concerncommuication.utils.AppUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Prints the concerns of a date range (dd/MM/yyyy), optionally of one line, source and status, as
 * a one-page PDF report.
 */
public class ReportActivity extends BaseActivity {

    /** The drawn report's size in pixels, an A4 page at 150 dpi. */
    private static final int PAGE_WIDTH = 1240, PAGE_HEIGHT = 1754;

    /**
     * Line, source and status are sent trimmed even when empty; only the two dates are required.
     */
    private EditText edtFromDate, edtToDate, edtLine, edtSource, edtStatus;
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setHeader("Report", true, true);
        edtFromDate = (EditText) findViewById(R.id.edt_FromDate);
        edtToDate = (EditText) findViewById(R.id.edt_ToDate);
        edtLine = (EditText) findViewById(R.id.edt_Line);
        edtSource = (EditText) findViewById(R.id.edt_Source);
        edtStatus = (EditText) findViewById(R.id.edt_Status);
        connectionDetector = new ConnectionDetector(getApplicationContext());

        ((Button) findViewById(R.id.btn_Print)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrFromDate = edtFromDate.getText().toString().trim();
                String lStrToDate = edtToDate.getText().toString().trim();
                if (lStrFromDate.equalsIgnoreCase("")) {
                    edtFromDate.setError("Enter From Date");
                } else if (lStrToDate.equalsIgnoreCase("")) {
                    // Clears an earlier from-date error once that field is filled.
                    edtFromDate.setError(null);
                    edtToDate.setError("Enter To Date");
                } else if (connectionDetector.isConnectingToInternet()) {
                    edtToDate.setError(null);
                    GetQualityIssueRecordsV1(lStrFromDate, lStrToDate);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void GetQualityIssueRecordsV1(String lStrFromDate, String lStrToDate) {
        showProgress("Loading Report...");
        RestAdapter.getRestAdapter().create(ApiService.class).GetQualityIssueRecordsV1(lStrFromDate, lStrToDate,
                edtLine.getText().toString().trim(), edtSource.getText().toString().trim(), edtStatus.getText().toString().trim(),
                new Callback<List<ConcernPendingBody>>() {
                    @Override
                    public void success(List<ConcernPendingBody> concerns, Response response) {
                        barProgressDialog.dismiss();
                        // A null body and an empty list are handled alike, so createPdf is only
                        // ever given a list with at least one row.
                        if (concerns == null || concerns.size() == 0) {
                            Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                        } else {
                            createPdf(concerns);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showServerError(error);
                    }
                });
    }

    /** Draws the rows with PdfCreateAdapter and writes the picture as the PDF's one page. */
    private void createPdf(List<ConcernPendingBody> concerns) {
        // Records the print time, to the minute, in the global GlVars before the page is drawn.
        GlVars.Printed_Date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
        // This RecyclerView is created in code and is not added to the layout; it is handed to
        // AppUtils with a white background.
        RecyclerView lvContent = new RecyclerView(this);
        lvContent.setLayoutManager(new LinearLayoutManager(this));
        lvContent.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = AppUtils.findViewBitmap(concerns, PAGE_WIDTH, PAGE_HEIGHT, new PdfCreateAdapter(), lvContent, lvContent);

        String lStrPath = AppUtils.createPDFPath();
        // PDFBox's Android port needs its resource loader initialised with a Context before
        // documents are built.
        PDFBoxResourceLoader.init(getApplicationContext());
        // try-with-resources closes the document even when saving throws.
        try (PDDocument document = new PDDocument()) {
            // The page's size in points matches the bitmap's size in pixels, so the image drawn at
            // 0,0 at its own size fills the page exactly; a 1240 by 1754 bitmap gives a 1240 by
            // 1754 point page.
            PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
            document.addPage(page);
            // LosslessFactory keeps the pixels exact, unlike a JPEG encoding.
            PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
            PDPageContentStream contentStream = new PDPageContentStream(document, page);
            contentStream.drawImage(image, 0, 0);
            // The content stream has to be closed before save for the drawing to end up on the
            // page.
            contentStream.close();
            document.save(new File(lStrPath));
            // Showing the saved path is the only confirmation the user gets.
            Toast.makeText(getApplicationContext(), lStrPath, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // An IOException from building or saving the PDF is shown in a long toast with its
            // message, and no path is shown in that case.
            Toast.makeText(getApplicationContext(), "PDF not created: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
