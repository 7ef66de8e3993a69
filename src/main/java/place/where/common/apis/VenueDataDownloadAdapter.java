/*
 * Downloads a venue's compressed offline-data archive with ThinDownloadManager and relays
 * completion, failure and progress to one listener. startDownload picks the directory from the
 * "DOWNLOAD_PATH" shared preference, or "<filesDir>/offlinedata/" when it is unset. It appends
 * "<venueId>.tar.bz2", stores that path on the model and queues the request. A single static
 * manager with four threads serves every instance.
 */
package place.where.common.apis;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.example.kiosk_data.MyLog;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import place.where.common.apimodels.VenueModel;

public class VenueDataDownloadAdapter {
    private static final String TAG = VenueDataDownloader.class.getSimpleName();

    private VenueModel mVenueModel;
    private Context mContext;
    private final DefaultRetryPolicy retryPolicy;
    private VenueDataDownloadAdapter.VenueDataDownloadListener mVenueDataDownloadListener;


    public VenueDataDownloadAdapter(Context ctx, VenueModel venueModel, VenueDataDownloadAdapter.VenueDataDownloadListener venueDataDownloadListener) {
        mVenueModel = venueModel;
        mContext = ctx;
        // Retry policy of a 30 000 ms timeout, one retry and a backoff multiplier of 1.0, so the
        // timeout does not grow on the retry.
        retryPolicy = new DefaultRetryPolicy(30000, 1, 1.0F);
        mVenueDataDownloadListener = venueDataDownloadListener;

    }

    /**
     * The listener field uses the raw type; the inner downloader passes mVenueModel to both
     * onSuccess and onErrorResponse.
     */
    public interface VenueDataDownloadListener<T> {
        public void onSuccess(T response);

        public void onErrorResponse(T response);

        public void onProgress(int progress);
    }

    /**
     * Bridges download events to the venue listener and ignores the request id, so each adapter
     * instance should have only one download at a time.
     */
    private class VenueDataDownloader implements DownloadStatusListener {
        @Override
        public void onDownloadComplete(int id) {
            MyLog.logDebug("onDownloadComplete");
            mVenueDataDownloadListener.onSuccess(mVenueModel);
        }

        @Override
        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
            MyLog.logDebug("onDownloadFailed");
            mVenueDataDownloadListener.onErrorResponse(mVenueModel);
        }

        @Override
        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
            MyLog.logDebug("onProgress " + progress);
            mVenueDataDownloadListener.onProgress(progress);
        }
    }

    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    /**
     * Static and shared by every instance, so at most four downloads run at once across all
     * venues.
     */
    private static final ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

    public void startDownload() {
        Uri uriDownload = Uri.parse(mVenueModel.getLinkOfDataFile());
        String directoryPath = PreferenceManager.getDefaultSharedPreferences(mContext).getString("DOWNLOAD_PATH", mContext.getFilesDir() + "/offlinedata/");
        // The id is joined to the directory as it is, so a preference value must end with a
        // separator. Venue 42 with the default gives ".../offlinedata/42.tar.bz2".
        directoryPath += mVenueModel.getId() + ".tar.bz2";
        // The path is recorded on the model before the download starts, so it is set even if the
        // download later fails.
        mVenueModel.setDownloadedFilePath(directoryPath);
        Uri destinationUri = Uri.parse(directoryPath);
        VenueDataDownloader downloadStatusListener = new VenueDataDownloader();
        DownloadRequest downloadRequest = new DownloadRequest(uriDownload)
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadListener(downloadStatusListener);

        downloadManager.add(downloadRequest);
    }
}
