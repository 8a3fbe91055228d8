/*
 * Records on MovieDetailScreen whether a Unity Ads ad has loaded: adReady becomes true on load and
 * false when loading fails. MovieAdShowListener clears it again once an ad starts or completes.
 */
package app.listeners;

import com.renrenor.foxmovie.screens.MovieDetailScreen;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class MovieAdLoadListener implements IUnityAdsLoadListener {
    public final MovieDetailScreen screen;

    public MovieAdLoadListener(MovieDetailScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        this.screen.adReady = false;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        this.screen.adReady = true;
    }

}
