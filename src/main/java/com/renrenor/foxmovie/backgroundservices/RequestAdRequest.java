/*
 * A WorkManager job that asks the Unity Ads SDK to load the rewarded unit when a stored flag and
 * the app data allow it.
 */
package com.renrenor.foxmovie.backgroundservices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.AppPreferences;

import com.renrenor.foxmovie.utills.AppController;
import com.unity3d.ads.UnityAds;

/**
 * Periodic work: requests a rewarded ad so one is ready, under the same condition as the player's
 * own request (ad network initialised and the placement's network is UNITY).
 */
public class RequestAdRequest extends Worker {

    public RequestAdRequest(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Both tests must pass. The siData flag defaults to false, and && skips reading app data
        // when the flag is false. The network check ignores case, so "unity" also passes.
        if (context.getSharedPreferences("siData", Context.MODE_PRIVATE).getBoolean("ad_network_initialized", false)
                && AppPreferences.getAppData(context).getAdPlacement().getNetworkType().equalsIgnoreCase("UNITY")) {
            UnityAds.load(AppController.getAdUnitId(context, "REWARDED"));
        }
        // Returns success even when nothing was loaded, so skipped runs are not retried.
        return Result.success();
    }
}
