// Stand-in for the AdMob library, which no registry serves.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
