/*
 * Starts a floor image download, from the network source or from bundled assets, and reports the
 * outcome as a FloorData on a LiveData created for that call. Each call replaces the floorData
 * field with a new LiveData and returns it. The callback writes to a captured local copy, so a
 * later call does not redirect an earlier result. Success yields
 * WALKING_PATH_SUCCEED_THEN_SHOW_POI and failure WALKING_PATH_FAILED, both carrying the requested
 * FloorModel.
 */
package com.torrevia.dhy.repositories;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.ImageDataSource;
import com.torrevia.dhy.datasources.LoadCallback;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.data.FloorData;

@Singleton
public class FloorDataRepository {

    ImageDataSource imageDataSource;
    MutableLiveData<FloorData> floorData = new MutableLiveData<>();
    @Inject
    public FloorDataRepository( ImageDataSource imageDataSource){
        this.imageDataSource = imageDataSource;
    }
    public MutableLiveData<FloorData> download(FloorModel floorModel){
        floorData = new MutableLiveData<>();
        // The callback posts to this local rather than the field, so it still targets this call's
        // LiveData after floorData is reassigned by another call.
        final MutableLiveData<FloorData> result = floorData;

        imageDataSource.download(floorModel, new LoadCallback<String>() {
            @Override
            public void onLoaded(String data) {
                // The downloaded string is not used; observers receive only the floor model and
                // the outcome type.
                result.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI));

            }

            @Override
            public void onError(Throwable throwable) {
                result.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_FAILED));
            }
        });

        return floorData;
    }

    public MutableLiveData<FloorData> downloadFromAssets(FloorModel floorModel){
        floorData = new MutableLiveData<>();
        final MutableLiveData<FloorData> result = floorData;

        // Same flow as download, with the asset source in place of the network one; observers
        // cannot tell which source produced the result.
        imageDataSource.downloadFromAssets(floorModel, new LoadCallback<String>() {
            @Override
            public void onLoaded(String data) {
                result.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI));

            }

            @Override
            public void onError(Throwable throwable) {
                result.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_FAILED));
            }
        });

        return floorData;
    }
}
