/*
 * Shows the parties list of StaticData's master data in the shared grid layout under a "parties"
 * header. That data must be loaded before the view is built.
 */
package com.pelmebex.electionindia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.election.beans.StaticData;
import com.pelmebex.electionindia.R;
import com.pelmebex.electionindia.dataadapters.PartiesGridAdapter;

/**
 * Grid of the parties in the master data; a tap opens the party's screen.
 */
public class PartiesFragment extends Fragment {

	/**
	 * Both parameters are ignored, and each call gives a new fragment with no arguments, so every
	 * instance looks the same.
	 */
	public static Fragment newInstance(String content, int position) {
		return new PartiesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.electionsgrid, container, false);
		((TextView) mView.findViewById(R.id.header)).setText("parties");
		((GridView) mView.findViewById(R.id.gridView)).setAdapter(new PartiesGridAdapter(
				getActivity(), StaticData.m_MasterData.parties));
		return mView;
	}
}
