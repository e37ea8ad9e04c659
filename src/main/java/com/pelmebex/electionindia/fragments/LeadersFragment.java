/*
 * Shows a grid of leaders under a "leaders" header, taking the list from one of three StaticData
 * sources chosen by the ISPARTY argument that newInstance stores.
 */
package com.pelmebex.electionindia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.dataadapters.LeadersGridAdapter;

public class LeadersFragment extends Fragment implements View.OnClickListener {
	private static final String KEY_CONTENT = "TestFragment:Content";

	public static Fragment newInstance(int isParty) {
		LeadersFragment fragment = new LeadersFragment();
		Bundle b = new Bundle();
		b.putInt("ISPARTY", isParty);
		fragment.setArguments(b);

		return fragment;
	}

	RelativeLayout mRelativeLayout;

	TextView mHeaderTextView;

	@Override
	public void onClick(View v) {
	}

	/**
	 * Defaults to "???" and is carried across recreation through the saved-state bundle under
	 * KEY_CONTENT.
	 */
	private String mContent = "???";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(R.layout.electionsgrid, container, false);
		((TextView) mView.findViewById(R.id.header)).setText("leaders");
		GridView mGrid = (GridView) mView.findViewById(R.id.gridView);
		LeadersGridAdapter leadersAdapter = null;
		// 0 uses master data, 1 m_ppComplete and 2 the current election details, and the same
		// number is passed to the adapter. Any other value leaves leadersAdapter null, so the grid
		// is given a null adapter.
		switch (getArguments().getInt("ISPARTY", 0)) {
		case 0:
			leadersAdapter = new LeadersGridAdapter(getActivity(),
					StaticData.m_MasterData.leaders, 0);
			break;
		case 1:
			leadersAdapter = new LeadersGridAdapter(getActivity(),
					StaticData.m_ppComplete.leaders, 1);
			break;
		case 2:
			leadersAdapter = new LeadersGridAdapter(getActivity(),
					StaticData.m_ElectionDetails.leaders, 2);
			break;
		}
		mGrid.setAdapter(leadersAdapter);
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}
}
