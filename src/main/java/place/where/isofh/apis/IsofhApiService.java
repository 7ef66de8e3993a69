/*
 * Declares the hospital endpoints as Retrofit methods whose paths resolve against the base URL
 * given to IsofhApiClient. Doctor and room lists come back one page at a time inside
 * IsofhBasePageResponse, room states come back unpaged inside IsofhBaseResponse, and login comes
 * back as a Single that emits once. The overloads differ only in which query parameters they send.
 */
package place.where.isofh.apis;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.IsofhBasePageResponse;
import place.where.isofh.responses.IsofhBaseResponse;
import place.where.isofh.responses.LoginData;
import place.where.isofh.responses.RoomInfoData;
import place.where.isofh.responses.RoomStateData;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The hospital API: login, the paged doctor and room lists, and the queue state of the rooms.
 * Pages are counted from 0.
 */
public interface IsofhApiService {

    @GET("doctors")
    Observable<IsofhBasePageResponse<List<DoctorData>>> getDoctorDataList(@Query("page") long page);

    /**
     * Retrofit leaves out a query parameter passed as null, so either filter can be skipped
     * without falling back to the one-argument overload.
     */
    @GET("doctors")
    Observable<IsofhBasePageResponse<List<DoctorData>>> getDoctorDataList(@Query("page") long page,
                                                                         @Query("loaiNhanVien") String loaiNhanVien,
                                                                         @Query("ten") String ten);

    @GET("rooms")
    Observable<IsofhBasePageResponse<List<RoomInfoData>>> getRoomInfoDataList(@Query("page") long page);

    @GET("rooms")
    Observable<IsofhBasePageResponse<List<RoomInfoData>>> getRoomInfoDataList(@Query("page") long page,
                                                                             @Query("loaiPhong") String loaiPhong);

    /**
     * No query parameter is sent, so the server alone decides which rooms' entries come back.
     */
    @GET("room-states")
    Observable<IsofhBaseResponse<List<RoomStateData>>> getRoomStateDataList();

    @GET("room-states")
    Observable<IsofhBaseResponse<List<RoomStateData>>> getRoomStateDataList(@Query("phong") String maPhong);

    /**
     * The caller builds the RequestBody, including its media type, and Retrofit sends it
     * unchanged.
     */
    @POST("login")
    Single<IsofhBaseResponse<LoginData>> login(@Body RequestBody body);
}
