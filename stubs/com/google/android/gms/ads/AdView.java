// Stand-in for AdMob's banner view, which is not served and not rebuilt here: a plain view that
// layouts can hold and that shows what its layout gives it (a placeholder) instead of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub, so no ad is ever fetched or shown, unlike AdMob's loadAd, which requests
     * one.
     */
    public void loadAd(AdRequest request) {
    }
}
