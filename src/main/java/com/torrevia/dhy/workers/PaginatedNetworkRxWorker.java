/*
 * Base worker that downloads every page of a paged list, merges the pages in order and hands the
 * merged list to loadCallback once. Subclasses set fetcher and loadCallback in their constructors,
 * and createWork reads them when it builds the chain. Page 0 is fetched first, and its total page
 * count decides whether pages 1 onward are then fetched one after another. Any error left after
 * the retries ends as Result.failure with loadCallback.onError called, so the returned Single does
 * not fail.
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

import place.where.isofh.responses.IsofhBasePageResponse;

public class PaginatedNetworkRxWorker<T> extends RxWorker {

    /**
     * Must be non-null when createWork runs, because page 0 is requested while the chain is built;
     * loadCallback may be null.
     */
    protected PaginatedDataFetcher<T> fetcher;
    protected LoadCallbackWithList<T> loadCallback;

    public PaginatedNetworkRxWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public Single<Result> createWork() {
        // Success carries no data; the merged list reaches observers only through onLoaded.
        // subscribeOn moves the subscription to the io scheduler, so the requests and callbacks
        // run off the main thread.
        return fetchAllPages(fetcher, loadCallback)
                .map(allData -> Result.success())
                .onErrorReturn(
                        throwable -> {
                            // This also catches exceptions thrown by onLoaded itself, so a failing
                            // onLoaded is followed by an onError call and a failure result.
                            if (loadCallback != null) loadCallback.onError(throwable);
                            return Result.failure();
                        }
                )
                .subscribeOn(Schedulers.io());
    }

    private Single<List<T>> fetchAllPages(PaginatedDataFetcher<T> fetcher, LoadCallbackWithList<T> loadCallback) {


        // One list per run, filled by page 0 first and then by the remaining pages in page order,
        // because toList keeps the order that concatMap emits.
        List<T> allData = new ArrayList<>();
        return fetchPage(fetcher, 0)
                .doOnSuccess(
                        firstPageResult -> {
                            // addAll throws on a null data list, and that error ends the run as
                            // failure.
                            allData.addAll(firstPageResult.getData());
                        }
                )
                .flatMap(result -> {
                    // Example: a totalPages of 3 fetches pages 1 and 2, while 0 or 1 fetches
                    // nothing more and calls onLoaded with page 0's data.
                    if (result.getTotalPages() > 1) {
                        return fetchRemainingPages(fetcher, result.getTotalPages(), 1, allData)
                                .toList()
                                .map(results -> {
                                    for (IsofhBasePageResponse<List<T>> response : results) {
                                        allData.addAll(response.getData());
                                    }
                                    if (loadCallback != null) {
                                        loadCallback.onLoaded(allData);
                                    }
                                    return allData;
                                });
                    } else {
                        if (loadCallback != null) {
                            loadCallback.onLoaded(allData);
                        }
                        return Single.just(allData);

                    }
                });
    }

    private Observable<IsofhBasePageResponse<List<T>>> fetchRemainingPages(PaginatedDataFetcher<T> fetcher, int totalPages, int startPage, List<T> allData) {
        // range(startPage, totalPages - startPage) yields startPage through totalPages - 1.
        // concatMap requests each page only after the previous one completes, so one page that
        // still fails after its retries stops the rest.
        return Observable.range(startPage, totalPages - startPage)
                .concatMap(page ->
                        fetcher.fetchData(page)
                                .retryWhen(throwableObservable ->
                                        throwableObservable
                                                .zipWith(Observable.range(1, 3), (throwable, attempt) -> {
                                                    // The first and second errors wait 5 s and
                                                    // resubscribe to the Observable from this one
                                                    // fetchData call. The third error is rethrown
                                                    // wrapped, so each later page gets at most two
                                                    // retries, one fewer than page 0.
                                                    if (attempt >= 3) {
                                                        throw new RuntimeException(throwable);
                                                    } else {
                                                        return attempt;
                                                    }
                                                })
                                                .flatMap(attempt -> Observable.timer(5, TimeUnit.SECONDS))  // Wait for 5 seconds before retrying
                                )
                );

    }

    private Single<IsofhBasePageResponse<List<T>>> fetchPage(PaginatedDataFetcher<T> fetcher, int page) {

        // Page 0 is retried after a 5 s wait per error, at most three times. singleOrError
        // fails the run if no response or more than one arrives.
        return fetcher.fetchData(page)
                .retryWhen(throwableObservable -> throwableObservable
                        .zipWith(Observable.range(1, 4), (throwable, attempt) -> {
                            // The fourth error reaches this throw. The exception carries that
                            // error as its cause and fails page 0, which ends the run.
                            if (attempt > 3) {
                                throw new Exception("Exceeded retry limit", throwable);
                            }
                            return attempt;
                        })
                        .flatMap(
                                attempt -> {
                                    System.out.println("Retrying... Attempt " + attempt);
                                    return Observable.timer(5, TimeUnit.SECONDS);  // Wait 5 seconds before retrying
                                }
                        )


                )
                .singleOrError();
    }


}
