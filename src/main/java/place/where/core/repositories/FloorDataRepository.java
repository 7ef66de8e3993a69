/*
 * Loads floor walking-path files through ImageDataSource and reports each outcome as FloorData in
 * LiveData. Single-floor calls wrap one callback. downloadMultiple builds one RxJava Single per
 * floor that looks for the file in the app files folder, then the cache folder, then bundled
 * assets, and otherwise downloads it, and then zips all results into one list. Every call returns
 * its own new LiveData, so observers must subscribe to the returned object.
 */
package place.where.core.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.data.FloorData;
import place.where.common.utils.FileStorageHelper2;
import place.where.core.datasources.ImageDataSource;
import place.where.core.datasources.LoadCallback;

@Singleton
public class FloorDataRepository {
    @Inject
    public FloorDataRepository(final Context context, ImageDataSource imageDataSource) {
        this.imageDataSource = imageDataSource;

        this.context = context;
    }

    MutableLiveData<FloorData> floorData = new MutableLiveData<>();

    Context context;

    ImageDataSource imageDataSource;

    /**
     * Posts WALKING_PATH_SUCCEED_THEN_SHOW_POI when the download succeeds and WALKING_PATH_FAILED
     * on error, using postValue, which accepts calls from any thread. The local LiveData shadows
     * the field of the same name.
     */
    public MutableLiveData<FloorData> download(final FloorModel floorModel) {
        MutableLiveData<FloorData> floorData = new MutableLiveData<>();

        imageDataSource.download(floorModel, new LoadCallback<String>() {
            @Override
            public void onLoaded(String localFilePath) {
                floorData.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI));
            }

            @Override
            public void onError(Throwable t) {
                floorData.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_FAILED));
            }
        });
        return floorData;
    }

    /**
     * The posted list holds one FloorData per input floor, in input order. An empty input makes
     * Single.zip signal an error, so the empty list from the error branch is posted.
     */
    public MutableLiveData<List<FloorData>> downloadMultiple(ArrayList<FloorModel> floorModels) {
        MutableLiveData<List<FloorData>> data = new MutableLiveData<>();

        List<SingleSource<FloorData>> floorDataSource = new ArrayList<>();

        // Each Single runs on the io scheduler. The emitted path is discarded and mapped to
        // WALKING_PATH_SUCCEED_NOT_SHOW_POI for fm, and any error becomes WALKING_PATH_FAILED, so
        // no single floor can fail the whole zip.
        for (FloorModel fm : floorModels) {

            floorDataSource.add(Single.<String>create((emitter) -> {
                // Files already in the files or cache folder are resolved at once, and the local
                // path and downloaded flag are recorded on the caller's FloorModel itself.
                String fileName = FileStorageHelper2.getFileNameOfUri(context, fm.getWalkingPathUrl());
                if (FileStorageHelper2.checkFileInFilesFolder(context, fileName)) {
                    fm.setSvgLocalPath(FileStorageHelper2.getFileInFilesFolder(context, fileName));
                    fm.setIsWalkingPathDownloaded(true);
                    emitter.onSuccess(fm.getSvgLocalPath());
                } else if (FileStorageHelper2.checkFileInCacheFolder(context, fileName)) {
                    fm.setSvgLocalPath(FileStorageHelper2.getFileInCacheFolder(context, fileName));
                    fm.setIsWalkingPathDownloaded(true);
                    emitter.onSuccess(fm.getSvgLocalPath());
                } else if (FileStorageHelper2.checkFileInAssetsFolder(context, fm.getParentVenue().getId() + "/" + fileName)) {

                    // 1/ download from assets
                    imageDataSource.downloadFromAssets(fm, new LoadCallback<String>() {
                        @Override
                        public void onLoaded(String data) {
                            emitter.onSuccess(data);
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }
                    });

                    // 2/ download a clone of the floor
                    FloorModel finalTargetFloor = fm.clone();

                    // The asset copy and this remote download of a clone run together, and
                    // whichever reaches the emitter first settles the Single, since a Single
                    // accepts only one terminal signal. The remote result is forwarded only while
                    // the clone still equals fm, as FloorModel.equals decides.
                    imageDataSource.download(finalTargetFloor, new LoadCallback<String>() {
                        @Override
                        public void onLoaded(String data) {
                            if (finalTargetFloor.equals(fm)) {
                                emitter.onSuccess(data);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (finalTargetFloor.equals(fm)) {
                                emitter.onError(t);
                            }
                        }
                    });
                } else {

                    // Nothing local was found, so the floor itself is downloaded; here
                    // finalTargetFloor is the same object as fm.
                    FloorModel finalTargetFloor = fm;

                    imageDataSource.download(finalTargetFloor, new LoadCallback<String>() {
                        @Override
                        public void onLoaded(String data) {
                            if (finalTargetFloor.equals(fm)) {
                                emitter.onSuccess(data);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            if (finalTargetFloor.equals(fm)) {
                                emitter.onError(t);
                            }
                        }
                    });
                }
            }).subscribeOn(Schedulers.io()).map((s) -> new FloorData(fm,FloorData.TYPE.WALKING_PATH_SUCCEED_NOT_SHOW_POI)).onErrorReturnItem(new FloorData(fm, FloorData.TYPE.WALKING_PATH_FAILED)));
        }

        // Zip waits for every floor and copies the results array into a list, which is then
        // observed on the main thread.
        Single.zip(floorDataSource, objects -> {
            List<FloorData> results = new ArrayList<>();

            for (Object o : objects){
                results.add((FloorData) o);
            }

            return results;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((v) -> {
            data.postValue(v);
        },(e) -> {
            data.postValue(new ArrayList<>());
        });

        return data;
    }

    /**
     * Works like download but reads the file from bundled assets, with success and failure mapped
     * to the same two types.
     */
    public MutableLiveData<FloorData> downloadFromAssets(final FloorModel floorModel) {
        MutableLiveData<FloorData> floorData = new MutableLiveData<>();

        imageDataSource.downloadFromAssets(floorModel, new LoadCallback<String>() {
            @Override
            public void onLoaded(String localFilePath) {
                floorData.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_SUCCEED_THEN_SHOW_POI));
            }

            @Override
            public void onError(Throwable t) {
                floorData.postValue(new FloorData(floorModel, FloorData.TYPE.WALKING_PATH_FAILED));
            }
        });
        return floorData;
    }
}
