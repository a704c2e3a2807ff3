/*
 * Backs a filterable drop-down of GetPartDeatils items, each row joining name, part number and
 * item code with hyphens. getCount, getItem and getView read dataList, and the filter replaces
 * dataList in publishResults. The first filter run freezes a copy of the original items in
 * dataListAllItems, and all later prefixes are tested against that copy. An item is kept when its
 * name, item code or part number starts with the typed text, ignoring case.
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

import com.telmelia.concerncommuication.Model.ViewModel.GetPartDeatils;
import com.telmelia.concerncommuication.R;

import java.util.ArrayList;
import java.util.List;

public class PartNoAdapter extends ArrayAdapter {


    private List<GetPartDeatils> dataList;
    /**
     * Null until the first filter call, then a copy of dataList taken at that call and used for
     * all later filtering.
     */
    private List<GetPartDeatils> dataListAllItems;
    private Context mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    /**
     * ArrayAdapter also receives the list, but the overridden count and item accessors read
     * dataList.
     */
    public PartNoAdapter(Context context,List<GetPartDeatils> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.dataList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public GetPartDeatils getItem(int position) {
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GetPartDeatils item = getItem(position);

        View v = view;

        // A new row is inflated only when the list view passes no row to reuse.
        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.my_auto_row, parent, false);
        }

        TextView tvCustomer = (TextView) v.findViewById(R.id.tvCustomer);
        if (tvCustomer != null) {
            // For example, name "Cover", part number "A5" and item code "K9" display as
            // "Cover-A5-K9".
            tvCustomer.setText(item.getPartName()+"-"+item.getPartNo()+"-"+item.getItemCode());
        }
        return v;
    }
    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is made on Filter's worker thread, under the lock.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }

            // Clearing the typed text brings back every original item.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<GetPartDeatils> matchValues = new ArrayList<>();
                for (GetPartDeatils dataItem : dataListAllItems) {
                    // Any one of the three fields starting with the prefix is enough. For example,
                    // "k9" keeps the item through its item code alone.
                    if (dataItem.getPartName().toLowerCase().startsWith(prefixString)||dataItem.getItemCode().toLowerCase().startsWith(prefixString)||dataItem.getPartNo().toLowerCase().startsWith(prefixString)) {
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
                dataList  = (ArrayList<GetPartDeatils>) results.values;
            } else {
                dataList = null;
            }
            // An empty result invalidates the data set instead of refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
