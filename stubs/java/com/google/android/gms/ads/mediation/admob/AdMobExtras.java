// Stand-in for Google Play services ads' AdMobExtras (not served by any registry): takes the extras bundle and
// keeps nothing, since the stand-in ad views send no request.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
    public AdMobExtras(Bundle extras) {
    }
}
