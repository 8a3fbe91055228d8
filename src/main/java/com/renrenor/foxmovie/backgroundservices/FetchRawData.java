/*
 * A WorkManager job that, on its background thread, resolves the catalogue address and runs
 * ActionRunnable kind 5 inline to download it and store it.
 */
package com.renrenor.foxmovie.backgroundservices;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.runnables.ActionRunnable;

import com.renrenor.foxmovie.utills.AppController;

/**
 * Periodic work: downloads the catalogue again and saves it over the local tables
 * (AppController.saveAppData, run by ActionRunnable kind 5).
 */
public class FetchRawData extends Worker {

    public FetchRawData(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Same catalogue address as TaskScreen's first download (key 1).
        String url = AppController.getApiKeyOrDecrypt(1, "U1J/PNCrfRAHIEuyeOYg/8PrRhiamCdO3BWE5BJCqYMHUqLJy98j1jDQbcrrYSNZ89+dVnQeb0CtYVMmayFDpS==");
        // run() is called directly rather than posted, so the job lasts until the download and
        // save return.
        new ActionRunnable(AppController.getInstance(), url, getApplicationContext(), 5).run();
        // Success is reported whatever the download did, unless run throws, so WorkManager does
        // not retry; the next attempt is the next period.
        return Result.success();
    }
}
