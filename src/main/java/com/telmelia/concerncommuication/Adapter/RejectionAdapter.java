/*
 * Backs a suggestion list of rejection reasons, showing each reason's description in my_auto_row
 * and narrowing the list as the user types. getCount, getItem and getView all read dataList, which
 * ListFilter swaps out. performFiltering runs off the UI thread and builds a result from a
 * snapshot of the full list, then publishResults runs on the UI thread, installs that result and
 * refreshes the view.
 */
package com.telmelia.concerncommuication.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.telmelia.concerncommuication.Model.RejectionReasons;
import com.telmelia.concerncommuication.R;

import java.util.ArrayList;
import java.util.List;

public class RejectionAdapter extends ArrayAdapter {
    private Context mContext;
    private int itemLayout;
    private  List<RejectionReasons> dataList;
    private ListFilter listFilter = new ListFilter();
    /**
     * The full unfiltered list, copied from dataList on the first filtering pass and used as the
     * source for every later pass.
     */
    private List<RejectionReasons> dataListAllItems;


    public RejectionAdapter(Context context, List<RejectionReasons> list){
        // Rows do not use the base layout passed here, because getView inflates my_auto_row
        // itself.
        super(context, android.R.layout.simple_list_item_1, list);
        dataList = list;
        mContext = context;

    }

    @Override
    public int getCount(){
        return dataList.size();
    }



    @Override
    public RejectionReasons getItem(int position){
        // Logs every lookup under the tag CustomListAdapter, including the calls that getView
        // makes.
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));

        return dataList.get(position);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RejectionReasons item = getItem(position);
        // Reuses a recycled row when the list supplies one and inflates a new row only when none
        // is available.
        if(convertView==null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        TextView tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer);
        if(tvCustomer!=null)
            tvCustomer.setText(item.getReasonDesc());

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Keep a copy of the full list the first time filtering runs
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }

            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStrLowerCase = constraint.toString().toLowerCase();

                ArrayList<RejectionReasons> matchValues = new ArrayList<>();

                // Matching is a case-insensitive prefix test on the description, so typing "cr"
                // keeps "Crack" but drops "Hairline crack". An empty or null constraint restores
                // the whole snapshot instead.
                for (RejectionReasons dataItem : dataListAllItems) {
                    if (dataItem.getReasonDesc().toLowerCase().startsWith(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                    }
                }
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                dataList = (ArrayList<RejectionReasons>) results.values;
            } else {
                dataList = null;
            }
            // With no matches, the adapter reports its data as invalidated rather than merely
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


}
