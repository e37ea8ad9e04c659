/*
 * Info page fragment whose layout has five tappable rows, all sent to one click handler that
 * composes a support mail, calls the MoreAppsUtil helpers or starts the Disclaimer activity. A
 * content string built in newInstance is written to the saved-state bundle under KEY_CONTENT and
 * read back in onCreate, so it survives recreation.
 */
package com.pelmebex.disclaimer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmebex.electionindia.R;
import com.pelmebex.util.MoreAppsUtil;

public final class InfoFragment extends Fragment implements View.OnClickListener {
	private static final String KEY_CONTENT = "TestFragment:Content";

	private String mContent = "???";

	public InfoFragment() {
	}

	/**
	 * Repeats content twenty times, each copy followed by " #$%", then drops the final character,
	 * so "A" gives nineteen copies of "A #$%" and then "A #$".
	 */
	public static Fragment newInstance(String content, int position) {
		InfoFragment fragment = new InfoFragment();

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			builder.append(content).append(" #$%");
		}
		builder.deleteCharAt(builder.length() - 1);
		fragment.mContent = builder.toString();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a restored instance carries the key; on first creation mContent keeps the value set
		// by newInstance, or "???".
		if ((savedInstanceState != null)
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Each of the five rows is cast to RelativeLayout, so the layout must declare those ids
		// with that view type or the cast throws.
		View mView = inflater.inflate(R.layout.info, container, false);
		((RelativeLayout) mView.findViewById(R.id.moreLayout))
				.setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.shareLayout))
				.setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.mailLayout))
				.setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.copyrightLayout))
				.setOnClickListener(this);
		((RelativeLayout) mView.findViewById(R.id.discLayout))
				.setOnClickListener(this);

		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mailLayout:
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("plain/text");

				String aEmailList[] = { "support@mailhost.example" };

				// Used in the subject when the package lookup throws; otherwise it is replaced by
				// the installed versionName.
				String version = "1.0";
				try {
					version = getActivity().getPackageManager().getPackageInfo(
							getActivity().getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						aEmailList);
				// With the fallback the subject reads "[<app name> V 1.0]".
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								"["
										+ getActivity().getString(
										R.string.app_name) + " V "
										+ version + "]");

				// A chooser is shown because the intent names no target app; the user picks the
				// mail client.
				getActivity()
						.startActivity(
								Intent.createChooser(emailIntent,
										"Write to us:"));
				break;
			case R.id.moreLayout:
				MoreAppsUtil.showMoreMangoApp(getActivity());
				break;
			case R.id.shareLayout:
				MoreAppsUtil.shareApp(getActivity());
				break;
			case R.id.copyrightLayout:
				MoreAppsUtil.rateThisApp(getActivity());
				break;
			case R.id.discLayout:
				// Starts the Disclaimer activity with a boolean extra set to true.
				Intent i = new Intent(getActivity(), Disclaimer.class);
				i.putExtra("ISDISCLAIMER", true);

				startActivity(i);
				break;
			default:
				break;
		}
	}

}
