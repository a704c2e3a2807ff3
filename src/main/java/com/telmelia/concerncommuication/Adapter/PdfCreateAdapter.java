/*
 * Lays out ConcernPendingBody records as the rows of a printable report using the pdf_row layout.
 * The row at position 0 also shows the report header, made of the site code, the "Concern
 * Communication" title, the print date and an image. Every row shows the printed-by line. These
 * header values come from static GlVars fields read at bind time, so they must be set before the
 * rows are bound. No constructor sets the data, so setListData must supply the list before the
 * adapter is attached, because getItemCount reads it.
 */
package com.telmelia.concerncommuication.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmelia.concerncommuication.Model.MainModel.ConcernPendingBody;
import com.telmelia.concerncommuication.R;
import com.telmelia.concerncommuication.glvars.GlVars;

import java.util.List;

public class PdfCreateAdapter extends RecyclerView.Adapter<PdfCreateAdapter.MyViewHolder> {

    private Context mContext;
    private List<ConcernPendingBody> pdfModels;

    /**
     * Holds every view of one report row, including the header views that only position 0 shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView lbl_txt_Date;
        private TextView lbl_Part_Name;
        private TextView txt_Reject_Qty;
        private TextView lbl_txt_Line;
        private TextView txt_lbl_Owner;
        private TextView txt_lbl_Issue;
        private TextView printed_by;
        private final LinearLayout lytReportHeader;
        RelativeLayout ryt_header;
        private TextView title;
        private TextView artist;
        private TextView printdate;
        private ImageView thumb_image;


        public MyViewHolder(View view) {
            super(view);
            lbl_txt_Date = (TextView) view.findViewById(R.id.lbl_txt_Date);
            lbl_Part_Name = (TextView) view.findViewById(R.id.lbl_Part_Name);
            txt_Reject_Qty = (TextView) view.findViewById(R.id.txt_Reject_Qty);
            lbl_txt_Line = (TextView) view.findViewById(R.id.lbl_txt_Line);
            txt_lbl_Owner= (TextView) view.findViewById(R.id.txt_lbl_Owner);
            txt_lbl_Issue = (TextView) view.findViewById(R.id.txt_lbl_Issue);
            printed_by = (TextView) view.findViewById(R.id.printed_by);
            // The report header block is looked up under the relativeLayout1 id but is held as a
            // LinearLayout.
            lytReportHeader = (LinearLayout) view.findViewById(R.id.relativeLayout1);
            ryt_header = (RelativeLayout) view.findViewById(R.id.ryt_header);
            title = (TextView) view.findViewById(R.id.title);
            artist = (TextView) view.findViewById(R.id.artist);
            printdate = (TextView) view.findViewById(R.id.printdate);
            thumb_image = (ImageView) view.findViewById(R.id.list_image);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ConcernPendingBody pdf = pdfModels.get(position);
        // Null entries are skipped, and nothing is bound for them.
        if(pdf !=null) {

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a holder first bound at position 0 and reused lower down would keep showing the
            // header.
            if (position == 0) {
                holder.lytReportHeader.setVisibility(View.VISIBLE);
                holder.ryt_header.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.artist.setVisibility(View.VISIBLE);
                holder.printdate.setVisibility(View.VISIBLE);
                holder.thumb_image.setVisibility(View.VISIBLE);
            } else {
                holder.lytReportHeader.setVisibility(View.GONE);
                holder.ryt_header.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                holder.artist.setVisibility(View.GONE);
                holder.printdate.setVisibility(View.GONE);
                holder.thumb_image.setVisibility(View.GONE);
            }

            holder.lbl_txt_Line.setText(pdf.getStoreCode());
            holder.txt_lbl_Owner.setText(pdf.getSource());
            holder.lbl_Part_Name.setText(pdf.getPartCode());
            // Appending an empty string turns the quantity into text before it reaches setText.
            holder.txt_Reject_Qty.setText(pdf.getQty() + "");
            holder.txt_lbl_Issue.setText(pdf.getRejectionCode());
            holder.lbl_txt_Date.setText(pdf.getEntryDate());

            // The header texts are written on every row, even though only position 0 shows them,
            // and they take whatever GlVars holds at the moment of binding.
            holder.title.setText(GlVars.Site_Code);
            holder.artist.setText("Concern Communication");
            holder.printdate.setText("Printed On :- " + GlVars.Printed_Date);
            // The printed-by line is never hidden, so it appears under every row, not just the
            // first.
            holder.printed_by.setText("Printed By :- " + GlVars.Printed_Name);

        }

    }

    @Override
    public int getItemCount() {
        return pdfModels.size();
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item change notifications.
     */
    public void setListData(List<ConcernPendingBody> list)
    {
        this. pdfModels = list;
        notifyDataSetChanged();
    }
}
