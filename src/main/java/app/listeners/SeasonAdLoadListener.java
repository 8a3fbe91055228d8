/*
 * Keeps the season detail screen's adReady flag in line with the last ad load result: true after a
 * load succeeds, false after it fails.
 */
package app.listeners;

import com.renrenor.foxmovie.screens.SeasonDetailScreen;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class SeasonAdLoadListener implements IUnityAdsLoadListener {
    public final SeasonDetailScreen seasonScreen;

    public SeasonAdLoadListener(SeasonDetailScreen seasonScreen) {
        this.seasonScreen = seasonScreen;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        this.seasonScreen.adReady = true;
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        this.seasonScreen.adReady = false;
    }
}
