/*
 * Logs Unity Ads show events for MovieDetailScreen and clears the screen's adReady flag when an ad
 * starts and when it completes, so a loaded ad counts as ready only until it is shown.
 */
package app.listeners;

import android.util.Log;

import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class MovieAdShowListener implements IUnityAdsShowListener {
    public final MovieDetailScreen screen;

    public MovieAdShowListener(MovieDetailScreen movieDetailScreen) {
        this.screen = movieDetailScreen;
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // A failed show leaves adReady unchanged, so the screen still treats the loaded ad as
        // ready.
        Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        this.screen.adReady = false;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        this.screen.adReady = false;
    }
}
