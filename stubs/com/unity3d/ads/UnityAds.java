// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK, needs Unity's servers): no ad is fetched; it calls
// the listeners as the SDK does, posted on the main thread: initialize -> onInitializationComplete,
// load -> onUnityAdsAdLoaded, show of a loaded placement -> onUnityAdsShowStart then
// onUnityAdsShowComplete(COMPLETED) (a show uses up the load).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    private static volatile boolean initialized;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }

    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }

    public enum UnityAdsShowError {
        NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING,
        INTERNAL_ERROR, TIMEOUT
    }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private UnityAds() {
    }

    /**
     * Here gameId is ignored and initialization always succeeds; the real SDK can call
     * onInitializationFailed.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        initialized = true;
        post(listener::onInitializationComplete);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId) {
        if (initialized) {
            loaded.add(placementId);
        }
    }

    /**
     * Every load succeeds once initialized; the real SDK can also fail with NO_FILL or TIMEOUT.
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (!initialized) {
            post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
                    "[UnityAds] SDK not initialized"));
            return;
        }
        loaded.add(placementId);
        post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions,
                            IUnityAdsShowListener listener) {
        if (!initialized) {
            post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_INITIALIZED,
                    "[UnityAds] SDK not initialized"));
        } else if (!loaded.remove(placementId)) {
            post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                    "[UnityAds] Placement " + placementId + " is not ready"));
        } else {
            // Nothing is displayed and no click is reported; the real SDK shows the ad and can end
            // SKIPPED.
            post(() -> {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
