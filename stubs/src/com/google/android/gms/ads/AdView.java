/*
 * Stand-in for the Mobile Ads SDK's banner: no ad is fetched. The banner stays hidden until loadAd,
 * which shows a plain placeholder text in the space the layout gives the banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void loadAd(AdRequest request) {
        setText("Advertisement");
        setVisibility(View.VISIBLE);
    }
}
