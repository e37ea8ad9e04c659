/*
 * Shows one screen: onCreate inflates the disclaimer layout, finds its text view and fills it with
 * the disclaimer string resource.
 */
package com.pelmebex.disclaimer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelmebex.electionindia.R;

public class Disclaimer extends Activity {

	boolean isDisc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discalimer);

		TextView textView = (TextView) findViewById(R.id.discText);
		textView.setText(getString(R.string.disclaimer));

	}

}
