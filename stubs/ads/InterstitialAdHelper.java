package ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the interstitial-ad service, which is not rebuilt here. The real helper shows a
 * full-screen ad at every interval-th level end; this one shows none.
 */
public class InterstitialAdHelper {
    public InterstitialAdHelper(Activity activity, Context context, int interval) {
    }

    public void onLevelEnd() {
    }
}
