/*
 * Makes a floor's walking path file readable from local storage in two ways. downloadFromAssets
 * copies the file from the app's assets into the cache directory on an io thread. It then records
 * the local path on the FloorModel on the main thread and reports through the caller's
 * LoadCallback. download hands the floor to VenuePathDownloadAdapter and maps that adapter's
 * completion and failure callbacks to the same LoadCallback messages.
 */
package com.torrevia.dhy.datasources;

import android.content.Context;

import com.torrevia.dhy.utils.FileUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apis.VenuePathDownloadAdapter;
import place.where.common.utils.FileStorageHelper2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class ImageDataSource {

    private static ImageDataSource dataSource;

    private Context context;

    @Inject
    public ImageDataSource(Context context) {
        this.context = context;
    }

    public void downloadFromAssets(FloorModel floorModel, LoadCallback<String> loadCallback) {

        new VenuePathDownloadAdapter(context);
        // Turns adapter-style results into LoadCallback calls, tolerating a null loadCallback;
        // progress reports are ignored.
        VenuePathDownloadAdapter.VenuePathDownloadCallback venuePathDownloadCallback =
                new VenuePathDownloadAdapter.VenuePathDownloadCallback() {

                    @Override
                    public void onWalkPathDownloadComplete(FloorModel floorModel, VenueModel venueModel) {
                        if(loadCallback != null) {
                            loadCallback.onLoaded("Downloaded " + floorModel.getId());
                        }
                    }

                    @Override
                    public void onDataDownloadFail(FloorModel floorModel, VenueModel venueModel) {
                        if(loadCallback != null) {
                            loadCallback.onError(new Exception("Failed to download " + floorModel.getId()));
                        }
                    }

                    @Override
                    public void onProgress(int floorId, long itemBytesReceived, long bytesReceived, int status) {

                    }
                };
        Observable.fromCallable(() -> {
          // The asset path passed is the parent venue id, a slash and the file name taken from the
          // walking path url. The third argument is the bare file name, which the success step
          // below also places under getCacheDir. With venue id 12 and file name a.svg, the asset
          // path is 12/a.svg.
          FileUtils.copyFileFromAssetsToCache(context, floorModel.getParentVenue().getId()  + "/" + FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()) , FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
          return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Runs on the main thread only after the copy returned. The FloorModel is
                    // updated before the completion callback, so receivers see the local path and
                    // the downloaded flag already set. A cache dir of /c and file a.svg gives
                    // /c/a.svg.
                    floorModel.setSvgLocalPath(context.getCacheDir() + "/" + FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
                    floorModel.setIsWalkingPathDownloaded(true);
                    venuePathDownloadCallback.onWalkPathDownloadComplete(floorModel, floorModel.getParentVenue());
                }, error -> {
                    // Any exception in the copy step, including while reading the parent venue or
                    // the file name, ends here and is reported as a failed download of the floor
                    // id.
                    venuePathDownloadCallback.onDataDownloadFail(floorModel, floorModel.getParentVenue());
                });

    }

    public void download(FloorModel floorModel, LoadCallback<String> loadCallback) {

        VenuePathDownloadAdapter venuePathDownloadAdapter = new VenuePathDownloadAdapter(context);
        VenuePathDownloadAdapter.VenuePathDownloadCallback venuePathDownloadCallback =
                new VenuePathDownloadAdapter.VenuePathDownloadCallback() {

                    @Override
                    public void onWalkPathDownloadComplete(FloorModel floorModel, VenueModel venueModel) {
                        // Unlike downloadFromAssets, there is no null check here, so download
                        // needs a non-null loadCallback.
                        loadCallback.onLoaded("Downloaded " + floorModel.getId());
                    }

                    @Override
                    public void onDataDownloadFail(FloorModel floorModel, VenueModel venueModel) {
                        loadCallback.onError(new Exception("Failed to download " + floorModel.getId()));
                    }

                    @Override
                    public void onProgress(int floorId, long itemBytesReceived, long bytesReceived, int status) {

                    }
                };
        // Completion, failure and progress come back through the adapter's callback; when they
        // arrive and on which thread is decided by VenuePathDownloadAdapter.
        venuePathDownloadAdapter.initDownloadWalkingPath(floorModel, venuePathDownloadCallback);
    }
}
