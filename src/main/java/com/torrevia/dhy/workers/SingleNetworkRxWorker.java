/*
 * Base worker for lists that arrive in one response: it requests the list, retries on error and
 * hands the data to loadCallback. Subclasses set fetcher and loadCallback in their constructors.
 * Any error left after the retries, including one thrown by onLoaded, ends as Result.failure after
 * loadCallback.onError, so the Single does not fail.
 */
package com.torrevia.dhy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.torrevia.dhy.datasources.LoadCallbackWithList;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import place.where.isofh.responses.IsofhBaseResponse;

public class SingleNetworkRxWorker<T> extends RxWorker {

    protected SingleDataFetcher<T> fetcher;
    protected LoadCallbackWithList<T> loadCallback;

    public SingleNetworkRxWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        return fetchAllPages(fetcher, loadCallback)
                .map(allData -> Result.success())
                .onErrorReturn(
                        throwable -> {
                            if (loadCallback != null) loadCallback.onError(throwable);
                            return Result.failure();
                        }
                )
                .subscribeOn(Schedulers.io());
    }

    private Single<List<T>> fetchAllPages(SingleDataFetcher<T> fetcher, LoadCallbackWithList<T> loadCallback) {


        List<T> allData = new ArrayList<>();
        return fetchPage(fetcher, 0)
                .doOnSuccess(
                        firstPageResult -> {
                            // Copies the response's list into a fresh ArrayList. A null data list
                            // makes addAll throw, and the run fails.
                            allData.addAll(firstPageResult.getData());
                        }
                )
                .flatMap(result -> {
                    if (loadCallback != null) {
                        loadCallback.onLoaded(allData);
                    }
                    return Single.just(allData);
                });
    }


    private Single<IsofhBaseResponse<List<T>>> fetchPage(SingleDataFetcher<T> fetcher, int page) {

        // fetchData is called once, while the chain is built; each retry resubscribes to that same
        // Observable. singleOrError fails if it completes empty or emits more than one response.
        return fetcher.fetchData()
                .retryWhen(throwableObservable ->
                        throwableObservable
                                .zipWith(Observable.range(1, 3), (throwable, attempt) -> {
                                    // Errors one and two each wait 5 s and retry. The third is
                                    // wrapped in a RuntimeException and ends the run, so there are
                                    // at most two retries.
                                    if (attempt >= 3) {
                                        throw new RuntimeException(throwable);
                                    } else {
                                        return attempt;
                                    }
                                })
                                .flatMap(attempt -> Observable.timer(5, TimeUnit.SECONDS))
                )
                .singleOrError();

    }


}
