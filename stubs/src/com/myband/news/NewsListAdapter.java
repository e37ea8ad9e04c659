/*
 * Working replacement of the com.myband.news library: news rows showing the title, the
 * description, and the time and provider; a tap on a row goes to onListItemClick.
 */
package com.myband.news;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class NewsListAdapter extends ListAdapter {

    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(12, 12, 12, 12);
            for (int i = 0; i < 3; i++) {
                row.addView(new TextView(getContext()));
            }
            ((TextView) row.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
        }
        final Map<String, Object> item = getItem(position);
        Object time = item.get("time");
        ((TextView) row.getChildAt(0)).setText((String) item.get("title"));
        ((TextView) row.getChildAt(1)).setText((String) item.get("description"));
        ((TextView) row.getChildAt(2)).setText((time == null ? "" : time + " - ")
                + item.get("news provider"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListItemClick(position, item);
                }
            }
        });
        return row;
    }
}
