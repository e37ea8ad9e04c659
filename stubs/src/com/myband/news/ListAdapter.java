/*
 * Working replacement of the com.myband.news library: a list of row maps whose taps go to an
 * onItemClickListener.
 */
package com.myband.news;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Map;

public abstract class ListAdapter extends ArrayAdapter<Map<String, Object>> {

    public interface onItemClickListener {
        void onListItemClick(int position, Map map);

        void onButtonClickListner(View v, int position, Map map);

        void onCheckedListner(int position, Map map, boolean checked);
    }

    protected onItemClickListener mListener;

    protected ListAdapter(Context context) {
        super(context, 0);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
