package com.torrevia.dhy.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs a request at once and then every period on its own background thread, until stop().
 */
public class NetworkRequestScheduler {
    private ScheduledExecutorService executor;

    public synchronized void start(Runnable request, long period, TimeUnit unit) {
        stop();
        executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(request, 0, period, unit);
    }

    /**
     * Cancels the schedule and interrupts a run in progress.
     */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
