/*
 * Tests ReportActivity's PDF report. Concerns are posted straight to the stub server, a user logs
 * in, and the date range and filters typed into the screen decide which concerns the report lists.
 * The written file is opened with PDFBox for Android, and its page image is scanned for text rows.
 * The other tests cover a range with no concerns and a missing from date.
 */
package com.telmelia.concerncommuication;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telmelia.concerncommuication.MenuActivity.ReportActivity;
import com.telmelia.concerncommuication.utils.AppUtils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportTest extends ServerTestBase {

    /**
     * Logs in before building the activity, so the values a successful login stores are in place
     * when ReportActivity starts.
     */
    private ReportActivity open() {
        login("QA01", "Quality@2026");
        return Robolectric.buildActivity(ReportActivity.class).setup().get();
    }

    @Test
    public void theReportOfTheMatchingConcernsIsWrittenAsAPdf() throws Exception {
        // Only the two concerns with Source Customer should reach the report; the third is there
        // to be filtered out.
        raiseConcern("ASSY-L1", "Customer", "");
        raiseConcern("ASSY-L2", "Customer", "");
        raiseConcern("ASSY-L1", "Line Audit", "");
        ReportActivity report = open();
        // The stub server stamps each concern's EntryDate with the current time and filters on
        // that day, so a range of today to today takes in all three concerns before the Source
        // filter.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        type(report, R.id.edt_FromDate, today);
        type(report, R.id.edt_ToDate, today);
        type(report, R.id.edt_Source, "Customer");
        click(report, R.id.btn_Print);
        // The activity toasts the written file's path, so a latest toast ending in .pdf both
        // signals completion and names the file.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(".pdf"));

        File pdf = new File(ShadowToast.getTextOfLatestToast());
        // Every PDF file starts with the four bytes %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, "US-ASCII"));
        // PDFBox for Android must load its resources from a Context before it can read a document.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            PDPage page = document.getPage(0);
            // The page content is expected as an image XObject named Im1, whose pixel size must
            // equal the page size in points.
            PDImageXObject image = (PDImageXObject) page.getResources().getXObject(COSName.getPDFName("Im1"));
            assertEquals((int) page.getMediaBox().getWidth(), image.getWidth());
            assertEquals((int) page.getMediaBox().getHeight(), image.getHeight());
            // Two text bands in the Source column stand for two rows, one for each Customer
            // concern.
            assertEquals(2, textLinesInSourceColumn(image.getImage()));
        }
    }

    /** Counts the bands of dark pixels in the band of the page where only the rows' Source stands. */
    private static int textLinesInSourceColumn(Bitmap page) {
        // Example: rows that are light, dark, dark, light, dark count 2, since a band is counted
        // only where a dark row follows a light one.
        int lines = 0;
        boolean inLine = false;
        for (int y = 0; y < page.getHeight(); y++) {
            boolean dark = false;
            // Only x from 45% to 60% of the width is scanned, so a 1000-pixel-wide page checks
            // columns 450 to 599. The scan of a row stops at its first pixel whose green channel
            // is below 128.
            for (int x = page.getWidth() * 45 / 100; x < page.getWidth() * 60 / 100 && !dark; x++) {
                dark = Color.green(page.getPixel(x, y)) < 128;
            }
            if (dark && !inLine) {
                lines++;
            }
            inLine = dark;
        }
        return lines;
    }

    @Test
    public void aRangeWithoutConcernsWritesNothing() throws Exception {
        raiseConcern("ASSY-L1", "Customer", "");
        ReportActivity report = open();
        // The concern was stamped with today's EntryDate, so this past range finds nothing.
        type(report, R.id.edt_FromDate, "01/01/2020");
        type(report, R.id.edt_ToDate, "31/01/2020");
        click(report, R.id.btn_Print);
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        // The folder that createPDFPath points into must stay empty, showing no PDF was written
        // for the empty result.
        assertEquals(0, new File(AppUtils.createPDFPath()).getParentFile().list().length);
    }

    @Test
    public void anEmptyFromDateGetsItsError() {
        ReportActivity report = open();
        type(report, R.id.edt_ToDate, "31/01/2020");
        click(report, R.id.btn_Print);
        // The to date is filled, so this error comes from the empty from date alone.
        assertEquals("Enter From Date", error(report, R.id.edt_FromDate).toString());
    }
}
