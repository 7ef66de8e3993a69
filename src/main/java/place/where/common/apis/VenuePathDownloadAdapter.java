/*
 * Fetches one floor's walking-path file through the base class's download queue and writes the
 * saved location back onto the floor model when it finishes. Floor, venue and callback must be in
 * place first, set through the four-argument constructor or the two-argument
 * initDownloadWalkingPath. The target path is then built and the URL queued. The completion and
 * failure hooks, overrides of the base class, update the floor and report to the callback.
 */
package place.where.common.apis;

import android.content.Context;
import android.net.Uri;

import com.example.kiosk_data.MyLog;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.FileStorageHelper2;

/**
 * Downloads a floor's walking-path SVG into the app files directory, under the file name of its
 * URL, and reports the result through the callback.
 */
public class VenuePathDownloadAdapter extends BaseVenueDownloadAdapter {
    /**
     * Both result hooks call this without checking it, so it must be non-null before a download
     * ends.
     */
    VenuePathDownloadCallback mCallBack;

    public interface VenuePathDownloadCallback {
        public void onWalkPathDownloadComplete(FloorModel floor, VenueModel venue);

        public void onProgress(int totalProgress, long currentProgress, long fileSize, int count);

        public void onDataDownloadFail(FloorModel floor, VenueModel venue);
    }

    /**
     * Leaves floor, venue and callback null, so the two-argument initDownloadWalkingPath must be
     * called afterwards, not the no-argument one.
     */
    public VenuePathDownloadAdapter(Context context) {
        this(context, null, null, null);
    }

    public VenuePathDownloadAdapter(Context context, FloorModel floorModel, VenueModel venueModel, VenuePathDownloadCallback callback) {
        super(context, venueModel, floorModel);
        this.mCallBack = callback;
    }

    public void initDownloadWalkingPath(FloorModel floorModel, VenuePathDownloadCallback callback) {
        this.floorModel = floorModel;
        // The venue is taken from the floor's parent, so the floor passed in must be non-null.
        this.venueModel = floorModel.getParentVenue();
        this.mCallBack = callback;
        initDownloadWalkingPath();
    }

    public void initDownloadWalkingPath() {
        // The path must be built before startDownload, which reads downloadedFilePath as the
        // destination.
        generateDownloadedFilePath();
        startDownload();
    }

    @Override
    void generateDownloadedFilePath() {
        // With a null floor, the previous downloadedFilePath is left as it was.
        if (floorModel != null) {
            downloadedFilePath = mContext.getFilesDir() + "/" + FileStorageHelper2.getFileNameOfUri(mContext, floorModel.getWalkingPathUrl());
        }
    }

    @Override
    public void startDownload() {
        addToDownloadQueue(Uri.parse(floorModel.getWalkingPathUrl()), Uri.parse(downloadedFilePath));
    }

    @Override
    void onDataDownloadCompleted() {
        // The floor is updated before the callback, so the listener already sees the local path
        // and the downloaded flag.
        this.floorModel.setSvgLocalPath(downloadedFilePath);
        this.floorModel.setIsWalkingPathDownloaded(true);
        mCallBack.onWalkPathDownloadComplete(floorModel, venueModel);
        MyLog.logDebug("onWalkPathDownloadComplete " + downloadedFilePath);
    }

    @Override
    void onDataDownloadFailed() {
        // On failure the floor model is not changed: no local path is set and the downloaded flag
        // is not touched.
        mCallBack.onDataDownloadFail(floorModel, venueModel);
        MyLog.logDebug("onDataDownloadFailed ");
    }

}
