/*
 * Schedules, replaces and cancels named periodic RxWorker jobs in WorkManager, keyed by a unique
 * work name. Every scheduling path ends in scheduleWork. rescheduleWork and ensureWorkScheduled
 * first cancel the name, and scheduleWorkForever only forwards to ensureWorkScheduled.
 */
package com.torrevia.dhy.workers;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class WorkerScheduler {

    public static <T> void scheduleWork(Context context, String workerName, Class<? extends RxWorker> workerClass, long repeatInterval, TimeUnit timeInfo) {
        // WorkManager raises periodic intervals below its fifteen-minute minimum, so a shorter
        // repeatInterval will not run more often.
        PeriodicWorkRequest workRequest =
                new PeriodicWorkRequest
                        .Builder(workerClass, repeatInterval, timeInfo)
                        .build();
        // REPLACE cancels any job already under workerName and puts this request in its place, so
        // repeated calls leave one job per name.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(workerName, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    public static <T> void scheduleWorkForever(Context context, String workerName, Class<? extends RxWorker> workerClass, long repeatInterval, TimeUnit timeInfo){
        ensureWorkScheduled(context,workerName,workerClass,repeatInterval,timeInfo);
    }

    public static void cancelWork(Context context, String workerName) {
        WorkManager.getInstance(context).cancelUniqueWork(workerName);
    }

    public static <T> void rescheduleWork(Context context, Class<? extends RxWorker> worker, String workerName, long repeatInterval, TimeUnit timeInfo) {
        cancelWork(context, workerName);
        scheduleWork(context, workerName, worker, repeatInterval, timeInfo);
    }

    public static <T> void ensureWorkScheduled(Context context, String workerName, Class<? extends RxWorker> workerClass, long repeatInterval, TimeUnit timeInfo) {
        cancelWork(context, workerName);
        scheduleWork(context, workerName, workerClass, repeatInterval, timeInfo);
    }

}
