/*
 * Builds one row of an election result list. It inflates resultitemlayout into this LinearLayout
 * and fills in the party name, current-year count and previous-year count from an ElecResultObj.
 */
package com.pelmebex.electionindia.electionpanorama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.election.beans.ElecResultObj;
import com.pelmebex.electionindia.R;

/**
 * The Class ResultListItem.
 */
public class ResultListItem extends LinearLayout {

	/**
	 * Instantiates a new result list item.
	 * 
	 * @param context
	 *            the context
	 * @param _result
	 *            the _result
	 */
	public ResultListItem(Context context, ElecResultObj _result) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views to the row, which lets the
		// findViewById calls below find them.
		mInflater.inflate(R.layout.resultitemlayout, this);
		((TextView) findViewById(R.id.name)).setText(_result.partyName);
		((TextView) findViewById(R.id.curCount))
				.setText(_result.curYearCount);
		((TextView) findViewById(R.id.prevCount))
				.setText(_result.prevYearCount);

		// An empty count string hides its view instead of leaving a blank cell.
		if (_result.curYearCount.length() <= 0)
			((TextView) findViewById(R.id.curCount))
					.setVisibility(View.GONE);

		if (_result.prevYearCount.length() <= 0)
			((TextView) findViewById(R.id.prevCount))
					.setVisibility(View.GONE);
	}
}
