/*
 * Returns one page of a paged list as an Observable, chosen by page number.
 */
package com.torrevia.dhy.workers;

import io.reactivex.Observable;

import java.util.List;

import place.where.isofh.responses.IsofhBasePageResponse;

public interface PaginatedDataFetcher<T> {
    Observable<IsofhBasePageResponse<List<T>>> fetchData(long pageNumber);
}
