/*
 * Supplies a MappingResponse for a mapping id from three places: a bundled asset named after the
 * id with a .json suffix, JSON kept in MMKV under the id, or the network through
 * ApiService.getPoiTypes. A network success is serialized back into MMKV under the same id, which
 * is what later lets loadFromMMKV succeed. The three loaders are independent, and callers choose
 * the order in which to try them.
 */
package place.where.core.datasources;

import android.content.Context;
import android.text.TextUtils;

import com.example.kiosk_data.MyLog;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.core.clients.ApiClient;
import place.where.core.domainmodels.MappingResponse;
import place.where.core.services.ApiService;
import com.torrevia.dhy.utils.FileUtils;

@Singleton
public class MappingRemoteDataSource {
    private MMKV mmkv;
    private Context context;
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiService apiService;

    @Inject
    public MappingRemoteDataSource(Context context) {
        this.context = context;
        this.mmkv = MMKV.defaultMMKV();
        apiService = ApiClient.getClient().create(ApiService.class);
    }


    /**
     * For id "abc" this reads the asset "abc.json". A parse failure is swallowed and, like a null
     * result, surfaces as one onError, so subscribers see either one item then completion or one
     * error.
     */
    public Observable<MappingResponse> loadFromAssets(String mappingId) {
        return Observable.<MappingResponse>create(emitter -> {
            String jsonData = FileUtils.readTextFromAssets(context, mappingId + ".json");
            MappingResponse map = null;
            try {
                map = new Gson().fromJson(jsonData, MappingResponse.class);
            } catch (Exception ignored) {
            }
            if (map != null) {
                MyLog.logDebug("loadFromAssets: " + map.toString());
                emitter.onNext(map);
                emitter.onComplete();
            } else {
                MyLog.logDebug("loadFromAssets: Failed to load from assets");
                emitter.onError(new Throwable("Failed to load from assets"));
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<MappingResponse> loadFromMMKV(String mappingId) {
        return Observable.<MappingResponse>create(emitter -> {
            // An absent key returns the default, which the emptiness check skips, so an id never
            // cached ends in onError without a parse attempt.
            String jsonData = mmkv.decodeString(mappingId, "");
            MappingResponse map = null;
            try {
                if (!TextUtils.isEmpty(jsonData)) {
                    map = new Gson().fromJson(jsonData, MappingResponse.class);
                }
            } catch (Exception ignored) {
            }
            if (map != null) {
                MyLog.logDebug("loadFromMMKV: " + map.toString());
                emitter.onNext(map);
                emitter.onComplete();
            } else {
                MyLog.logDebug("loadFromMMKV: Failed to load from MMKV");
                emitter.onError(new Throwable("Failed to load from MMKV"));
            }
        }).subscribeOn(Schedulers.io()); // This ensures the operation is done in an I/O thread
    }

    public Single<MappingResponse> loadFromNetwork(String mappingId) {
        // Results are observed on the main thread, so the Gson serialization and the MMKV write in
        // doOnSuccess run there before downstream subscribers get the value.
        return apiService.getPoiTypes(mappingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(map -> {
                    String jsonData = new Gson().toJson(map);
                    mmkv.encode(mappingId, jsonData);
                    MyLog.logDebug("save in loadFromNetwork: " + map.toString());
                });
    }
}
