/*
 * Reacts to an ad load on the player screen by showing the close-ad bar and starting a five-second
 * countdown in it. When the countdown ends, the bar is hidden and a SwitchRunnable built around
 * this listener runs. A failed load is only logged, so the bar stays hidden.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenor.foxmovie.R;
import com.renrenor.foxmovie.screens.PlayerScreen;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import app.runnables.SwitchRunnable;

public final class PlayerAdLoadListener implements IUnityAdsLoadListener {
    public final PlayerScreen screen;

    public PlayerAdLoadListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        // The runnable is built before the timer because AdCountdownTimer runs it in onFinish.
        SwitchRunnable runnable = new SwitchRunnable(this, 15);
        PlayerScreen playerScreen = this.screen;
        LinearLayout linearLayout = playerScreen.findViewById(R.id.close_ad_layout);
        TextView textView = playerScreen.findViewById(R.id.close_ad_textview);
        linearLayout.setVisibility(View.VISIBLE);
        // Every successful load starts a new timer; nothing cancels an earlier one.
        new AdCountdownTimer(textView, linearLayout, runnable).start();
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }
}
