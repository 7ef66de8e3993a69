/*
 * Fetches venue and floor files with PRDownloader, or copies floor files out of assets, and
 * reports each outcome through a LoadCallback. The constructor initialises the downloader with a
 * database-enabled config and 30-second timeouts. File names come from
 * FileStorageHelper2.getFileNameOfUri applied to the URL. Venue files go to the cache directory,
 * and floor files go to the files directory or a folder the caller gives. When a floor download or
 * copy succeeds, the FloorModel gets its local path and is marked as downloaded.
 */
package place.where.core.datasources;

import android.content.Context;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.FileStorageHelper2;
import com.torrevia.dhy.utils.FileUtils;

import where.place.poc.log.MyLog;

@Singleton
public class ImageDataSource {
    private Context context;

    @Inject
    public ImageDataSource(Context context) {
        this.context = context;
        // PRDownloader is configured through a static call, so its settings are applied when this
        // singleton is built. Both timeouts are in milliseconds, so 30000 means 30 seconds.
        PRDownloader.initialize(context, PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build());
    }

    /**
     * Saves the venue data file into the cache directory under the name derived from its link,
     * then passes the absolute path to onLoaded. On failure the library error is dropped, and the
     * callback gets an Exception naming the venue id.
     */
    public void download(VenueModel venueModel, LoadCallback<String> callback) {

        PRDownloader.download(venueModel.getLinkOfDataFile(), context.getCacheDir().getAbsolutePath(), FileStorageHelper2.getFileNameOfUri(context, venueModel.getLinkOfDataFile()))
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Rebuilds the path from the same directory and name that started the
                        // download, so both must come from the same link.
                        callback.onLoaded(new File(context.getCacheDir().getAbsolutePath(), FileStorageHelper2.getFileNameOfUri(context, venueModel.getLinkOfDataFile())).getAbsolutePath());
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        callback.onError(new Exception("Failed to download " + venueModel.getId()));
                    }
                });
    }

    /**
     * Downloads the floor's walking path file into the files directory and logs byte progress;
     * start, pause and cancel events do nothing.
     */
    public void download(FloorModel floorModel, LoadCallback<String> callback) {

        PRDownloader.download(floorModel.getWalkingPathUrl(), context.getFilesDir().getAbsolutePath(), FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()))
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                        MyLog.d(floorModel.getWalkingPathUrl() + " " + progress.currentBytes + "/" + progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The callback fires before the model is updated, so a callback that reads
                        // svgLocalPath synchronously still sees the old value.
                        callback.onLoaded(new File(context.getFilesDir(), FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl())).getAbsolutePath());
                        // Joined with a slash, this matches the File path above, e.g. files dir /f
                        // and name plan.svg give /f/plan.svg.
                        floorModel.setSvgLocalPath(context.getFilesDir() + "/" + FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
                        floorModel.setIsWalkingPathDownloaded(true);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        MyLog.d("onDownloadFailure " + error.getServerErrorMessage());
                        // The server message only reaches the log; the callback gets a generic
                        // exception carrying the floor id.
                        callback.onError(new Exception("Failed to download " + floorModel.getId()));
                    }
                });
    }


    /**
     * Same flow as the files-directory variant, but it writes into filepath and creates missing
     * folders first.
     */
    public void download(FloorModel floorModel, String filepath, LoadCallback<String> callback) {

        File targetFile = new File(filepath, FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
        // targetFile's parent is filepath itself, so this ensures the download folder exists.
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }


        PRDownloader.download(floorModel.getWalkingPathUrl(), filepath, FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()))
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {

                        MyLog.d(floorModel.getWalkingPathUrl() + " " + progress.currentBytes + "/" + progress.totalBytes);
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        callback.onLoaded(new File(filepath, FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl())).getAbsolutePath());
                        // filepath is used exactly as given here, so a trailing slash produces a
                        // double slash, which the File path above normalises.
                        floorModel.setSvgLocalPath(filepath + "/" + FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
                        floorModel.setIsWalkingPathDownloaded(true);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        MyLog.d("onDownloadFailure " + error.getServerErrorMessage());
                        callback.onError(new Exception("Failed to download " + floorModel.getId()));
                    }
                });
    }

    /**
     * Copies the floor file from assets into the cache on an io thread, then, on the main thread,
     * sets the model's local path and downloaded flag. callback may be null. On success the
     * callback gets a message naming the floor, not a file path.
     */
    public void downloadFromAssets(FloorModel floorModel, LoadCallback<String> callback) {
        Observable.fromCallable(() -> {
            // The asset path is venueId/fileName, e.g. venue 12 and plan.svg give 12/plan.svg; the
            // copy is saved under plain plan.svg.
            FileUtils.copyFileFromAssetsToCache(context, floorModel.getParentVenue().getId()+"/"+FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()), FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    floorModel.setSvgLocalPath(context.getCacheDir() + "/" + FileStorageHelper2.getFileNameOfUri(context, floorModel.getWalkingPathUrl()));
                    floorModel.setIsWalkingPathDownloaded(true);
                    MyLog.d("downloadFromAssets Downloaded "+floorModel.getId());
                    if(callback!=null) {
                        callback.onLoaded("Downloaded "+floorModel.getId());
                    }
                }, throwable -> {
                    MyLog.d("downloadFromAssets Error "+floorModel.getId());
                    if(callback!=null) {
                        callback.onError(new Exception("Failed to download " + floorModel.getId()));
                    }
                });
    }
}
