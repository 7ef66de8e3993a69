package where.place.poc.view.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a Callable on a background thread and hands its result or exception to the callback on
 * the main thread. A cancelled task still reports; callers check isCancelled() there.
 */
public class ModernAsyncTask<P, R> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled = false;
    private Future<?> future;

    public interface Callback<R> {
        void onComplete(R result);

        void onFailure(Exception e);
    }

    public synchronized void executeAsync(final Callable<R> callable, final Callback<R> callback) {
        future = EXECUTOR.submit(() -> {
            try {
                final R result = callable.call();
                mainHandler.post(() -> callback.onComplete(result));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    public synchronized void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
