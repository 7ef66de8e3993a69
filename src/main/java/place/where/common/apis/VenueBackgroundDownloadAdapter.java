/*
 * Downloads one floor's background SVG into app-private storage through the base class's download
 * queue. On completion it records the local path and a downloaded flag on the FloorModel, then
 * reports to the callback. startDownload reads downloadedFilePath, so generateDownloadedFilePath
 * must have set it before the download is queued.
 */
package place.where.common.apis;

import android.content.Context;
import android.net.Uri;

import com.example.kiosk_data.MyLog;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;

public class VenueBackgroundDownloadAdapter extends BaseVenueDownloadAdapter {
    private static final String TAG = VenueBackgroundDownloadCallback.class.getSimpleName();
    VenueBackgroundDownloadCallback mCallBack;

    public interface VenueBackgroundDownloadCallback {
        public void onCompleted(FloorModel mFloor, VenueModel mVenue);

        public void onFailed(FloorModel mFloor, VenueModel mVenue);
    }

    public VenueBackgroundDownloadAdapter(Context context, VenueModel venueModel, FloorModel floorModel, VenueBackgroundDownloadCallback mCallBack) {
        super(context, venueModel, floorModel);
        this.mCallBack = mCallBack;
    }

    @Override
    void generateDownloadedFilePath() {
        // The file name holds the floor id, the current time and a random double, so repeated
        // downloads of the same floor get different files, for example
        // ".../background_fid7_<millis>_0.42...".
        downloadedFilePath = mContext.getFilesDir() + "/background_fid" + floorModel.getId() + "_" + System.currentTimeMillis() + "_" + Math.random();
    }

    @Override
    public void startDownload() {
        addToDownloadQueue(Uri.parse(floorModel.getBackgroundSvgUrl()), Uri.parse(downloadedFilePath));
    }

    @Override
    void onDataDownloadCompleted() {
        // The floor is updated before the callback, so the callback sees the new path and flag.
        this.floorModel.setBackgroundSvgDownloaded(true);
        this.floorModel.setBackgroundLocalPath(downloadedFilePath);
        mCallBack.onCompleted(floorModel, venueModel);
        MyLog.logDebug("onDataDownloadCompleted ");
    }

    @Override
    void onDataDownloadFailed() {
        // On failure the floor model is left unchanged and only the callback is told.
        mCallBack.onFailed(this.floorModel, this.venueModel);
        MyLog.logDebug("onDataDownloadFailed ");
    }

}
