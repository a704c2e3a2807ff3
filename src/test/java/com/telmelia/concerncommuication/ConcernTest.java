/*
 * Drives ConcernActivity's four AutoCompleteTextViews by typing a prefix, waiting for the popup to
 * offer the expected number of items and committing the first one. It then checks what the submit
 * button stores on the server: the chosen items' codes, the quantity, the logged-in user, status E
 * and the camera photo as Base64. The line field feeds the part field, so choosing another line
 * swaps in a new part adapter.
 */
package com.telmelia.concerncommuication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.telmelia.concerncommuication.MenuActivity.ConcernActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConcernTest extends ServerTestBase {

    private ConcernActivity open() {
        login("QA01", "Quality@2026");
        // Window focus and app visibility are set by hand so the AutoCompleteTextView popups can
        // show.
        ConcernActivity concern = Robolectric.buildActivity(ConcernActivity.class).setup().windowFocusChanged(true).get();
        concern.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        return concern;
    }

    /** Types a prefix, waits for the offered items and, when pick is set, chooses the first. */
    private static void offer(Activity activity, int id, String prefix, int expected, boolean pick) {
        AutoCompleteTextView field = activity.findViewById(id);
        // Waits until the field has an adapter to filter.
        waitFor(() -> field.getAdapter() != null);
        field.requestFocus();
        // Setting text on the focused field starts filtering; the popup opens when the results
        // arrive.
        field.setText(prefix);
        waitFor(() -> field.isPopupShowing() && field.getAdapter().getCount() == expected);
        if (pick) {
            // onCommitCompletion with position 0 picks the first offered item, as tapping it
            // would.
            field.onCommitCompletion(new CompletionInfo(0, 0, null));
            // Runs pending main-thread work, so a choice's follow-on work, such as the part list
            // for a new line, can start.
            ShadowLooper.idleMainLooper();
        }
    }

    private static void chooseAll(ConcernActivity concern) {
        // Each prefix narrows its field to one item, so the first item is the one meant.
        offer(concern, R.id.act_Line, "assembly line 1", 1, true);
        offer(concern, R.id.act_Part, "brk", 1, true);
        offer(concern, R.id.act_Child_Part, "seal", 1, true);
        offer(concern, R.id.act_Defect, "burr", 1, true);
        type(concern, R.id.edt_Source, "Final Inspection");
    }

    @Test
    public void eachFieldOffersTheItemsItsPrefixMatches() {
        ConcernActivity concern = open();
        offer(concern, R.id.act_Line, "assembly", 2, false);
        offer(concern, R.id.act_Line, "assembly line 2", 1, true);
        // The chosen line shows GetAssemblyLines.toString(), which is its Text.
        assertEquals("Assembly Line 2", ((AutoCompleteTextView) concern.findViewById(R.id.act_Line)).getText().toString());
        offer(concern, R.id.act_Part, "steer", 1, false);
        AutoCompleteTextView part = concern.findViewById(R.id.act_Part);
        Object line2Parts = part.getAdapter();
        offer(concern, R.id.act_Line, "assembly line 1", 1, true);
        waitFor(() -> part.getAdapter() != line2Parts);
        offer(concern, R.id.act_Part, "fg-100", 2, false);
        offer(concern, R.id.act_Part, "hub-", 1, false);
        offer(concern, R.id.act_Part, "brake", 1, true);
        offer(concern, R.id.act_Child_Part, "p", 1, false);
        offer(concern, R.id.act_Child_Part, "cp-", 2, false);
        offer(concern, R.id.act_Defect, "b", 2, false);
    }

    @Test
    public void aFullConcernWithAPhotoIsStoredOnTheServer() {
        ConcernActivity concern = open();
        chooseAll(concern);
        type(concern, R.id.edt_Qty, "3");
        type(concern, R.id.edt_Remark, "burr on flange");

        click(concern, R.id.btn_Photo);
        // The photo button must start a capture for result with MediaStore.ACTION_IMAGE_CAPTURE.
        Intent camera = shadowOf(concern).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The bitmap comes back under the "data" extra, where the camera puts its small picture.
        shadowOf(concern).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        click(concern, R.id.btn_Submit);
        waitFor(concern::isFinishing);
        assertEquals("Concern Saved Successfully", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = server.getConcerns();
        assertEquals(1, stored.size());
        JsonObject saved = stored.get(0);
        assertEquals("ASSY-L1", saved.get("StoreCode").getAsString());
        assertEquals("FG-1001", saved.get("PartCode").getAsString());
        assertEquals("CP-2002", saved.get("ChildItemCode").getAsString());
        assertEquals("R02", saved.get("RejectionCode").getAsString());
        assertEquals(3, saved.get("Qty").getAsInt());
        // QA01 comes from the login, not from any field on the screen.
        assertEquals("QA01", saved.get("UserCode").getAsString());
        assertEquals("E", saved.get("Status").getAsString());
        // Decoding the stored text back into a 40-pixel-wide red bitmap shows the photo is sent at
        // the size it was received.
        byte[] image = Base64.decode(saved.get("RejectImg").getAsString(), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(40, sent.getWidth());
        assertEquals(Color.RED, sent.getPixel(5, 5));
    }

    @Test
    public void anEmptyQuantityIsRefusedAndNothingIsSent() {
        ConcernActivity concern = open();
        chooseAll(concern);
        click(concern, R.id.btn_Submit);
        // The quantity error is set and the server's list stays empty, so validation runs before
        // any request.
        assertEquals("Enter Quantity", error(concern, R.id.edt_Qty).toString());
        assertTrue(server.getConcerns().isEmpty());
    }
}
