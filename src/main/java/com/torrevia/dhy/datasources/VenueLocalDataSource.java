/*
 * Stores and reads venue JSON in the default MMKV instance and wraps the callback methods in
 * RxJava Observables. Reading a VenueModel tries the stored JSON first, then a venue.json file in
 * a folder of the app's assets named after the id, and reports an error only when both fail.
 * Saving writes the raw JSON string, and erasing overwrites it with an empty string while leaving
 * the key in place.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import com.torrevia.dhy.utils.FileUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.parser.VenueAPIParser;

@Singleton
public class VenueLocalDataSource {

    public final String VENUE = "venue";
    private static VenueLocalDataSource localDataSource;
    private Context context;
    @Inject
    public VenueLocalDataSource(Context context) {
        this.context = context;
    }

    public String getVenue(long venueId) {
        // The key joins the package name, "venue" and the id with no separator, so package a.b
        // with venue id 42 gives a.bvenue42.
        String path = context.getPackageName() + VENUE + venueId;
        try {
            // A missing key and any exception from MMKV both end in the empty string.
            return MMKV.defaultMMKV().decodeString(path, "");

        }catch (Exception e){
        }
        return "";
    }

    public void getVenue(long venueId, LoadCallback<VenueModel> callback) {
        VenueModel venueModel =null;
        VenueAPIParser venueParser = VenueAPIParser.getInstance();
        String path = context.getPackageName() + VENUE + venueId;

        // Errors from MMKV or the parser are swallowed here so that the assets fallback still
        // runs.
        try {
            // When the key is absent, venueModel stays null and control moves on to the assets.
            if (MMKV.defaultMMKV().contains(path)) {
                venueModel = venueParser.parseGetInfoVenueResponse(MMKV.defaultMMKV().decodeString(path));
            }
            MyLog.logDebug("getVenue from Local MMKV" + venueModel);
        }catch (Exception e){
        }

        // fall back to the venue bundled in the app's assets
        if (venueModel == null) {
            try {
                // For venue id 42 the asset path is 42/venue.json.
                String jsonStr = FileUtils.readTextFromAssets(context, venueId + "/venue.json");
                venueModel = venueParser.parseGetInfoVenueResponse(jsonStr);
                MyLog.logDebug("getVenue from Local Assets" + venueModel);
            }catch (Exception e){
            }
        }
        // Only when both sources fail does the callback get the single error "Empty".
        if (venueModel == null) {
            callback.onError(new Exception("Empty"));
        }else {
            callback.onLoaded(venueModel);
        }
    }

    public void saveVenue(long venueId, String venueJson, SaveCallback callback) {
        String path = context.getPackageName() + VENUE + venueId;
        // A null string is reported through onError and nothing is written, while an empty string
        // is still stored.
        if (venueJson == null)callback.onError(new Exception("venue is empty"));
        else {
            MMKV.defaultMMKV().encode(path, venueJson);
            callback.onSaveSuccess();
        }
    }

    /** Emits the stored venue, or completes empty when none is stored. */
    public Observable<VenueModel> fetchVenueByRx(long venueId) {
        return Observable.create(emitter -> getVenue(venueId, new LoadCallback<VenueModel>() {
            @Override
            public void onLoaded(VenueModel venueModel) {
                emitter.onNext(venueModel);
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                // Load errors are dropped here, so subscribers to this stream never receive
                // onError.
                emitter.onComplete();
            }
        }));
    }

    /** Stores the venue as JSON and emits it once saved. */
    public Observable<VenueModel> saveVenueByRx(VenueModel venueModel) {
        // The key comes from venueModel.getId(), so the id inside the model must match the id
        // later passed to fetchVenueByRx.
        return Observable.create(emitter -> saveVenue(venueModel.getId(), new Gson().toJson(venueModel), new SaveCallback() {
            @Override
            public void onSaveSuccess() {
                emitter.onNext(venueModel);
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable throwable) {
                emitter.onError(throwable);
            }
        }));
    }

    public void eraseVenue(long venueId, SaveCallback callback){
        String path = context.getPackageName() + VENUE + venueId;
        try{
            // The key stays present after this, so contains() in getVenue still returns true and
            // the empty text is handed to the parser.
            MMKV.defaultMMKV().encode(path, "");
            callback.onSaveSuccess();
        }catch (Exception e){
            callback.onError(e);
        }
    }

}
