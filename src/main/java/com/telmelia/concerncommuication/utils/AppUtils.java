/*
 * Renders a list of concern records into a bitmap and builds timestamped PDF file paths on
 * external storage. To render, the list is bound to the adapter and the adapter to the
 * RecyclerView. The given view is then measured and laid out at an exact size, drawn onto an ARGB
 * canvas, and scaled to 80%.
 */
package com.telmelia.concerncommuication.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmelia.concerncommuication.Adapter.PdfCreateAdapter;
import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.glvars.GlVars;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class AppUtils {


    public static Bitmap findViewBitmap(List<ConcernPendingBody> listData, int width, int height, PdfCreateAdapter pdfCreateAdapter, RecyclerView lvContent, View viewFile) {

        // The data is set before the adapter is attached, so the RecyclerView binds the new list.
        pdfCreateAdapter.setListData(listData);
        lvContent.setAdapter(pdfCreateAdapter);
        return getViewBitmap(viewFile, width, height);
    }

    private static Bitmap getViewBitmap(View v, int width, int height) {

        int w = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.measure(w, h);
        // Layout must follow measure before draw. Otherwise the view has no bounds and draws
        // nothing.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);
        v.draw(c);

        // For example, 1000x1400 requests 800x1120.
        return getResizedBitmap(bmp, (width * 80) / 100, (height * 80) / 100);
    }

    // The aspect ratio is taken from the requested bounds, not from the image itself.
    private static Bitmap getResizedBitmap(Bitmap image, int maxWidth, int maxHeight) {
        int width = maxWidth;
        int height = maxHeight;

        // The ratio comes back from the same bounds, so the size stays roughly the requested one,
        // apart from float truncation.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            height = (int) (width / bitmapRatio);
        } else {
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    public static String createPDFPath() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Concern_Communication");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // "hh" is a 12-hour clock with no AM/PM marker, so 9:00 and 21:00 format the same.
        SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss");
        String mDateTime = sdf.format(Calendar.getInstance().getTime());

        // Gives names such as <User_Code>_<timestamp>.pdf inside Concern_Communication.
        return dir + File.separator + GlVars.User_Code + "_" + mDateTime + ".pdf";
    }


}
