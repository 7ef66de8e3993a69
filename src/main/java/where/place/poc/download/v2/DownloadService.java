/*
 * Retrofit endpoints that take a full URL: one fetches the response whose headers give the file
 * size, and the other fetches a body with a caller-chosen Range header.
 */
package where.place.poc.download.v2;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface DownloadService {

    @GET
    Observable<Response<ResponseBody>> getFileSize(@Url String url);

    @GET
    Observable<ResponseBody> downloadChunk(
            @Url String url,
            @Header("Range") String range
    );
}
