/*
 * Runs a concern through the app's screens under Robolectric against the server of ServerTestBase.
 * The concern is raised, opened from the pending list and answered, then found in the work-done
 * list and its details. Rows are opened by dispatching a tap, and the next activity is built from
 * the Intent the tapped screen started. Two tests hold the server's answer back with the
 * fixedAnswers latch to check both lists against an HTML error page and against an answer that
 * arrives after the screen is destroyed. One test binds a work-done row directly.
 */
package com.telmelia.concerncommuication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telmelia.concerncommuication.Activity.WorkDoneDetailsActivity;
import com.telmelia.concerncommuication.Adapter.WorkDoneConcernAdapter;
import com.telmelia.concerncommuication.DataHolder.DataHandler;
import com.telmelia.concerncommuication.MenuActivity.ActionAnalyisiDetailsActivity;
import com.telmelia.concerncommuication.MenuActivity.ActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewActionAnalysisActivity;
import com.telmelia.concerncommuication.MenuActivity.ViewConcernActivity;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConcernListTest extends ServerTestBase {

    /**
     * A 20x20 solid blue PNG, as Base64 without line breaks, whose colour the centre-pixel check
     * in waitForImage looks for.
     */
    private static String photo() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    /** Waits for the list in the view with that id to show rows, taps the first, returns the screen opened. */
    private static Intent tapFirstRow(Activity activity, int listId, int rows) {
        RecyclerView list = activity.findViewById(listId);
        // Waits for exactly the expected row count and at least one laid-out child, so
        // getChildAt(0) has real bounds to tap.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point 5 px inside the row, makes a short tap that
        // stays within the touch slop, which a tap listener on the list reads as a click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        // The started activity is only recorded, so the caller builds it from the returned Intent.
        return nextStarted(activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until background_img shows the raised photo (blue), not the grey placeholder shown first. */
    private static void waitForImage(Activity activity) {
        ImageView image = activity.findViewById(R.id.background_img);
        waitFor(() -> {
            // Glide delivers the decoded photo after a layout frame: move the main looper's clock on.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // The photo counts as shown only when the header is visible, the drawable is a
            // BitmapDrawable and its centre pixel is blue.
            if (!visible(activity.findViewById(R.id.about_speaker_header)) || !(image.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.BLUE;
        });
    }

    private ActionAnalyisiDetailsActivity openPending() {
        // setup() drives the activity to resumed and visible, so its list gets laid out and can be
        // tapped.
        ActionAnalysisActivity pending = Robolectric.buildActivity(ActionAnalysisActivity.class).setup().get();
        Intent details = tapFirstRow(pending, R.id.fragment_pending, 1);
        assertEquals(ActionAnalyisiDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(ActionAnalyisiDetailsActivity.class, details).setup().get();
    }

    @Test
    public void aConcernGoesFromPendingToAnsweredToViewed() throws Exception {
        login("QA01", "Quality@2026");
        raiseConcern("ASSY-L2", "Line Audit", photo());
        ActionAnalyisiDetailsActivity details = openPending();
        assertEquals("ASSY-L2", text(details, R.id.txt_header_wrok_station));
        assertEquals("Line Audit", text(details, R.id.txt_Source));
        waitForImage(details);

        type(details, R.id.txt_Root_Cause, "worn deburring tool");
        type(details, R.id.txt_I_C_A, "100% sorting");
        type(details, R.id.txt_P_C_A, "tool change every shift");
        click(details, R.id.btn_Login_Sining);
        assertEquals(ViewActionAnalysisActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // Answering moves the stored concern from E, the status a new concern has, to C.
        assertEquals("C", server.getConcerns().get(0).get("Status").getAsString());
        // The server's own work-done stamp is what both the row and the details screen must show.
        String workDone = server.getConcerns().get(0).get("AEntryDate").getAsString();

        ViewActionAnalysisActivity answered = Robolectric.buildActivity(ViewActionAnalysisActivity.class).setup().get();
        // The work-done list now holds that one answered concern.
        Intent open = tapFirstRow(answered, R.id.fragment_work_done, 1);
        assertEquals("Work Done Date " + workDone, text(answered, R.id.txt_worksoneDate));
        assertEquals(WorkDoneDetailsActivity.class.getName(), open.getComponent().getClassName());
        WorkDoneDetailsActivity done = Robolectric.buildActivity(WorkDoneDetailsActivity.class, open).setup().get();
        assertEquals("worn deburring tool", text(done, R.id.txt_Root_Cause));
        assertEquals("100% sorting", text(done, R.id.txt_I_C_A));
        assertEquals("tool change every shift", text(done, R.id.txt_P_C_A));
        assertEquals(workDone, text(done, R.id.txt_WorkDone));
        waitForImage(done);
    }

    @Test
    public void anEmptyRootCauseIsRefusedAndAConcernWithoutPhotoSaysSo() throws Exception {
        login("QA01", "Quality@2026");
        raiseConcern("ASSY-L1", "Customer", "");
        ActionAnalyisiDetailsActivity details = openPending();
        // With no image, a toast says so and the header that would hold the photo stays hidden.
        waitFor(() -> "No Image Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(visible(details.findViewById(R.id.about_speaker_header)));

        // Root cause is left blank while I_C_A is filled; the field error appears and the status
        // stays E, so nothing was saved.
        type(details, R.id.txt_I_C_A, "sorting");
        click(details, R.id.btn_Login_Sining);
        assertEquals("Enter Root Cause", error(details, R.id.txt_Root_Cause).toString());
        assertEquals("E", server.getConcerns().get(0).get("Status").getAsString());
    }

    @Test
    public void viewConcernListsNewConcernsAndSaysWhenAListIsEmpty() throws Exception {
        login("QA01", "Quality@2026");
        raiseConcern("ASSY-L1", "Customer", "");
        ViewConcernActivity view = Robolectric.buildActivity(ViewConcernActivity.class).setup().get();
        RecyclerView pending = view.findViewById(R.id.fragment_pending);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        // The empty work-done list is reported by toast and never gets an adapter.
        waitFor(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) view.findViewById(R.id.fragment_work_done)).getAdapter());
    }

    /** Opens View Concern on a server that holds its answer to both lists until fixedAnswers is counted down. */
    private ActivityController<ViewConcernActivity> viewConcernsAnsweredLater(int status, String body) throws Exception {
        login("QA01", "Quality@2026");
        List<String> requests = new CopyOnWriteArrayList<>();
        // A fresh latch for this test; requests collects each request the fixed server receives.
        fixedAnswers = new CountDownLatch(1);
        // Replacing the API link after login redirects the screen's calls, because
        // RestAdapter.getRestAdapter reads the link each time a call is built.
        dataHandler.addData(DataHandler.API_LINK, fixedServer(status, body, requests));
        ActivityController<ViewConcernActivity> view = Robolectric.buildActivity(ViewConcernActivity.class).setup();
        // Two requests, one per list, show both are waiting before the test releases the latch.
        waitFor(() -> requests.size() == 2);
        return view;
    }

    @Test
    public void bothListsCloseTheirDialogWhenTheServerAnswersAnHtmlPage() throws Exception {
        // A 500 with an HTML body cannot be read as an ErrorResponse, so fromError gives null;
        // both lists must still close their progress dialogs.
        viewConcernsAnsweredLater(500, "<html><body>Server Error</body></html>");
        fixedAnswers.countDown();
        // Passes once no dialog that was shown is still showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void bothListsClosedBeforeTheirAnswerArrivesIgnoreIt() throws Exception {
        // The activity is paused, stopped and destroyed while both requests are still held.
        viewConcernsAnsweredLater(400, "{\"Message\":\"Invalid Session. Please try to login again.\"}").pause().stop().destroy();
        fixedAnswers.countDown();
        // A callback that used the gone activity would throw here, while the looper delivers it.
        long answered = System.currentTimeMillis() + 1000;
        // Polling for a second gives both released answers time to be delivered while waitFor
        // runs.
        waitFor(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void aWorkDoneRowShowsItsWorkDoneDate() {
        // Only PKId and the two dates are set; the other fields of ConcernPendingBody stay at
        // Gson's defaults.
        ConcernPendingBody concern = new Gson().fromJson(
                "{\"PKId\":7,\"EntryDate\":\"01/12/2026 08:00\",\"AEntryDate\":\"03/12/2026 17:30\"}", ConcernPendingBody.class);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WorkDoneConcernAdapter adapter = new WorkDoneConcernAdapter(parent.getContext(), Collections.singletonList(concern));
        // The adapter is driven directly, with a FrameLayout as parent and no activity or server.
        WorkDoneConcernAdapter.MyViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Entry Date 01/12/2026 08:00", ((TextView) row.itemView.findViewById(R.id.txt_Date)).getText().toString());
        // The row prefixes the work-done date with "Work Done Date ", the same text the list
        // screen shows in the first test.
        assertEquals("Work Done Date 03/12/2026 17:30", ((TextView) row.itemView.findViewById(R.id.txt_worksoneDate)).getText().toString());
    }
}
