/*
 * Feeds spinner rows from a list of AccountingResponse, showing each entry's financial period in a
 * plain TextView. It keeps its own reference to the caller's list and reads the count, items and
 * views straight from it.
 */
package com.telmelia.concerncommuication.MainAdapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmelia.concerncommuication.Model.MainModel.AccountingResponse;

import java.util.List;

public class SpnAccountingAdapter extends ArrayAdapter<AccountingResponse> {

    private List<AccountingResponse> objects;
    private Context context;


    public SpnAccountingAdapter(Context context, int resource, List<AccountingResponse> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    /**
     * Appends to the caller's list itself, so the caller sees the new entry too.
     */
    public void add(AccountingResponse object) {
        objects.add(object);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AccountingResponse getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes when entries move.
        return position;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        // A new TextView is built on every call and v is not reused, so the row takes TextView's
        // default look.
        TextView textView = new TextView(context);
        textView.setText(objects.get(i).getFinPeriod());
        return textView;
    }

    @Override
    public View getDropDownView(int i, View v, ViewGroup vg) {
        TextView textView = new TextView(context);
        textView.setText(objects.get(i).getFinPeriod());
        return textView;
    }
}
