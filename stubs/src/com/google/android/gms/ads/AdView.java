/*
 * Stand-in for the Mobile Ads SDK's banner: no ad is fetched; loadAd shows a plain placeholder
 * text in the space the layout gives the banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Advertisement");
    }
}
