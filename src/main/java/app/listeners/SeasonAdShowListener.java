/*
 * Logs the stages of an ad shown from the season detail screen and clears its adReady flag once
 * the ad starts or completes, so the same loaded ad is not offered again. A show failure only
 * logs, so the flag keeps its value; it stays true when the failure comes before any start.
 */
package app.listeners;

import android.util.Log;

import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class SeasonAdShowListener implements IUnityAdsShowListener {
    public final SeasonDetailScreen seasonScreen;

    public SeasonAdShowListener(SeasonDetailScreen seasonScreen) {
        this.seasonScreen = seasonScreen;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        // Clearing the flag again here covers a completion that arrives without a start callback.
        this.seasonScreen.adReady = false;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        this.seasonScreen.adReady = false;
    }
}
