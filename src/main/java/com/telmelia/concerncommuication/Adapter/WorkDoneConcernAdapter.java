/*
 * Shows concerns whose work is done as cards in a RecyclerView, one ConcernPendingBody per row,
 * using the workdone_concern_row layout. The RecyclerView inflates and caches row views through
 * onCreateViewHolder and MyViewHolder. onBindViewHolder then copies the record's codes, its entry
 * date and its work-done date into them, and getItemCount reads the caller's list directly. The
 * static helpers turn a yyyy-MM-dd string into a weekday, day, month and year form in the device's
 * default language and share no state with the adapter.
 */
package com.telmelia.concerncommuication.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.Util.TimeDateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkDoneConcernAdapter extends RecyclerView.Adapter<WorkDoneConcernAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list, kept by reference. The row count and bound data follow it, so changes
     * need a notify call before they appear.
     */
    private List<ConcernPendingBody> concernList;


    public class MyViewHolder extends RecyclerView.ViewHolder  {
        private CardView cardView;
        /**
         * txt_worksoneDate is the one view beyond the pending row's set, and it holds the
         * work-done date.
         */
        private TextView txtWorkStation,txt_worksoneDate, tvSource, tvPart, txtChildPart, tvDefect, txtDate, test, tvTime, txtOpen, txtStatusImage;
        private ImageView image, imagestatus, imgBookmark;


        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            txtWorkStation = (TextView) view.findViewById(R.id.txt_WorkStation);
            txt_worksoneDate =(TextView) view.findViewById(R.id.txt_worksoneDate);
            image = (ImageView) view.findViewById(R.id.image);
            tvSource = (TextView) view.findViewById(R.id.tv_Source);
            tvPart = (TextView) view.findViewById(R.id.tv_Part);
            txtChildPart = (TextView) view.findViewById(R.id.txt_Child_Part);
            tvDefect = (TextView) view.findViewById(R.id.tv_Defect);
            txtDate = (TextView) view.findViewById(R.id.txt_Date);
            test = (TextView) view.findViewById(R.id.test);
            tvTime = (TextView) view.findViewById(R.id.tv_Time);
            txtOpen = (TextView) view.findViewById(R.id.txt_open);
            imagestatus = (ImageView) view.findViewById(R.id.imagestatus);
            txtStatusImage = (TextView) view.findViewById(R.id.txt_status_image);
            imgBookmark = (ImageView) view.findViewById(R.id.img_bookmark);
        }
    }


    public WorkDoneConcernAdapter(Context mContext, List<ConcernPendingBody> concernList) {
        this.mContext = mContext;
        this.concernList = concernList;
    }

    @Override
    public WorkDoneConcernAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, since the RecyclerView attaches the row when it lays it out.
        View view = layoutInflater.inflate(R.layout.workdone_concern_row, parent, false);

        return new WorkDoneConcernAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkDoneConcernAdapter.MyViewHolder holder, int position) {
        ConcernPendingBody con = concernList.get(position);

        holder.txtWorkStation.setText(con.getStoreCode());
        holder.tvSource.setText(con.getSource());
        holder.tvPart.setText(con.getPartCode());
        holder.txtChildPart.setText(con.getChildItemCode());
        holder.tvDefect.setText(con.getRejectionCode());
        holder.txtDate.setText("Entry Date " + con.getEntryDate());
        holder.txt_worksoneDate.setText("Work Done Date " + con.getAEntryDate());
        // Unlike the entry date above, the relative time text is built from getAEntryDate, the
        // same value labelled Work Done Date on the previous line.
        holder.tvTime.setText(new TimeDateFormat().covertTimeToText(con.getAEntryDate()));

    }

    @Override
    public int getItemCount() {
        return concernList.size();
    }

    /**
     * Formats with the default language only, because new Locale(getLanguage()) drops the country,
     * while the parser uses the full default locale. A value starting with year-month-day parses
     * even with trailing time text after it. Input without that shape throws ParseException, which
     * is printed, and the original string is returned.
     */
    public static String DateFormat(String cdate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("E, d MMM yyyy", new Locale(getLanguage()));
        try {
            Date fr = new SimpleDateFormat("yyyy-MM-dd").parse(cdate);
            cdate = formatter.format(fr);

        } catch(ParseException pe) {
            pe.printStackTrace();
        }
        return cdate;
    }

    public static String getCountry(){
        return String.valueOf(Locale.getDefault().getCountry()).toLowerCase();
    }
    public static String getLanguage() {
        return String.valueOf(Locale.getDefault().getLanguage()).toLowerCase();
    }

}
