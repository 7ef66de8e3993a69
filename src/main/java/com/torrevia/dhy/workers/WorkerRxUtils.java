/*
 * Static forms of the fetch-and-merge chains, overloaded on fetcher type so the same calls serve
 * paged and unpaged endpoints. The paged fetchAllPages requests page 0, reads its total page
 * count, then fetches the other pages in order and merges all data into one list; the unpaged one
 * makes a single request. On success each calls onLoaded once with the merged list. Errors stay in
 * the returned Single for the caller to handle. Every call builds its own list, and nothing is
 * kept between calls.
 */
package com.torrevia.dhy.workers;

import com.torrevia.dhy.datasources.LoadCallbackWithList;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import place.where.isofh.responses.IsofhBasePageResponse;
import place.where.isofh.responses.IsofhBaseResponse;

public class WorkerRxUtils {


    /**
     * Unpaged variant: one request, whose data is copied into a fresh list and passed to onLoaded
     * before being emitted. loadCallback may be null.
     */
    public static <T> Single<List<T>> fetchAllPages(SingleDataFetcher<T> fetcher, LoadCallbackWithList<T> loadCallback) {


        List<T> allData = new ArrayList<>();
        return fetchPage(fetcher, 0)
                .doOnSuccess(
                        firstPageResult -> {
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

    /**
     * Paged variant. Example: if page 0 reports 4 total pages, pages 1, 2 and 3 are fetched after
     * it and appended in that order, and then onLoaded runs once.
     */
    public static <T> Single<List<T>> fetchAllPages(PaginatedDataFetcher<T> fetcher, LoadCallbackWithList<T> loadCallback) {


        List<T> allData = new ArrayList<>();
        return fetchPage(fetcher, 0)
                .doOnSuccess(
                        firstPageResult -> {
                            allData.addAll(firstPageResult.getData());
                        }
                )
                .flatMap(result -> {
                    // A total of 0 or 1 skips further requests, and page 0's data alone becomes
                    // the result.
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

    public static <T> Observable<IsofhBasePageResponse<List<T>>> fetchRemainingPages(PaginatedDataFetcher<T> fetcher, int totalPages, int startPage, List<T> allData) {
        // Emits one response per page from startPage to totalPages - 1, requesting each only after
        // the previous one completes. The count must not be negative, which the totalPages > 1
        // check in fetchAllPages ensures when startPage is 1.
        return Observable.range(startPage, totalPages - startPage)
                .concatMap(page ->
                        fetcher.fetchData(page)
                                .retryWhen(throwableObservable ->
                                        throwableObservable
                                                .zipWith(Observable.range(1, 3), (throwable, attempt) -> {
                                                    // Attempts 1 and 2 wait 5 s and resubscribe; attempt
                                                    // 3 rethrows the error wrapped, so each page gets at
                                                    // most two retries.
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

    public static <T> Single<IsofhBasePageResponse<List<T>>> fetchPage(PaginatedDataFetcher<T> fetcher, int page) {

        // Retries after a 5 s wait per error, at most three times. singleOrError turns no
        // response or more than one into an error.
        return fetcher.fetchData(page)
                .retryWhen(throwableObservable ->
                        throwableObservable
                                .zipWith(Observable.range(1, 4), (throwable, attempt) -> {
                                    // The thrown exception carries the fourth error as its cause
                                    // and ends the Single with it.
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


    /**
     * Unpaged request with the same retry rule as the later pages: at most two retries, 5 s apart.
     */
    public static <T> Single<IsofhBaseResponse<List<T>>> fetchPage(SingleDataFetcher<T> fetcher, int page) {

        // fetchData runs once while the chain is built; retries resubscribe to its Observable, and
        // singleOrError turns an empty or multi-item result into an error.
        return fetcher.fetchData()
                .retryWhen(throwableObservable ->
                        throwableObservable
                                .zipWith(Observable.range(1, 3), (throwable, attempt) -> {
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
