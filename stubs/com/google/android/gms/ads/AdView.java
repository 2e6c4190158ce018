// Stand-in for the AdMob banner, which no registry serves: a plain grey placeholder, shown once
// an ad request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private boolean loaded = false;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        setBackgroundColor(Color.GRAY);
    }

    public boolean isLoaded() {
        return loaded;
    }
}
