/*
 * Returns a whole list as an Observable from one request, without paging.
 */
package com.torrevia.dhy.workers;

import io.reactivex.Observable;

import java.util.List;

import place.where.isofh.responses.IsofhBaseResponse;

public interface SingleDataFetcher<T> {
    Observable<IsofhBaseResponse<List<T>>> fetchData();
}
