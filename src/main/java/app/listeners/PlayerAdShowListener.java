/*
 * Follows an ad shown over the player and resumes playback through the screen's player once the ad
 * is over. Playback resumes only when the ad completed or failed to show; any other completion
 * state leaves play-when-ready untouched.
 */
package app.listeners;

import android.util.Log;

import com.renrenor.foxmovie.screens.PlayerScreen;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class PlayerAdShowListener implements IUnityAdsShowListener {
    public final PlayerScreen screen;

    public PlayerAdShowListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        // Only a COMPLETED state resumes playback and logs the reward line; a skipped ad does not.
        if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            this.screen.player.setPlayWhenReady(true);
            Log.d("UnityAdsReward", "reward Given ");
        }
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        // Playback resumes even though no ad was seen, so a show failure never leaves the video
        // stuck.
        this.screen.player.setPlayWhenReady(true);
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
    }
}
