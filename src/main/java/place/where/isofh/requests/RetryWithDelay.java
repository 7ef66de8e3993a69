package place.where.isofh.requests;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after delayMs, at most maxRetries times; the error after the last
 * retry goes on downstream.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMs;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (++retryCount <= maxRetries) {
                return Observable.timer(delayMs, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
