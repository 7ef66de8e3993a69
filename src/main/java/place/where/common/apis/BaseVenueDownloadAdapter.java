/*
 * Base for downloading one venue or floor file with a ThinDownloadManager. A subclass chooses the
 * target path in generateDownloadedFilePath, starts the download in startDownload, and reacts in
 * the completed and failed hooks. The constructor calls generateDownloadedFilePath before the
 * subclass constructor body has run. At that point only mContext, venueModel and floorModel are
 * set, while any fields the subclass sets in its own constructor are not. Every queued request
 * shares one listener, which forwards completion and failure to the hooks without the download id.
 */
package place.where.common.apis;

import android.content.Context;
import android.net.Uri;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.VenueModel;

public abstract class BaseVenueDownloadAdapter {

    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    /**
     * The manager is static, so every instance and every subclass shares these four download
     * threads.
     */
    protected static final ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
    protected VenueModel venueModel;

    protected Context mContext;
    protected DefaultRetryPolicy retryPolicy;
    protected DownloadStatusListener downloadListener;
    protected FloorModel floorModel;
    protected String downloadedFilePath;

    abstract void startDownload();

    abstract void generateDownloadedFilePath();

    abstract void onDataDownloadCompleted();

    abstract void onDataDownloadFailed();

    public BaseVenueDownloadAdapter(Context context, VenueModel venueModel, FloorModel floorModel) {
        mContext = context;
        this.venueModel = venueModel;
        this.floorModel = floorModel;
        // Each download gets a 10000 ms timeout and one retry, with a backoff multiplier of 1.0.
        this.retryPolicy = new DefaultRetryPolicy(10000, 1, 1.0F);
        generateDownloadedFilePath();
        downloadListener = new DownloadStatusListener() {
            @Override
            public void onDownloadComplete(int id) {
                onDataDownloadCompleted();
            }

            @Override
            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                onDataDownloadFailed();
            }

            @Override
            public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {

            }
        };
    }

    /**
     * Requests are queued at HIGH priority. Because they all use the shared listener, the hooks
     * cannot tell which download finished when more than one is queued.
     */
    protected void addToDownloadQueue(Uri downloadUri, Uri destinationUri) {
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadListener(downloadListener);
        downloadManager.add(downloadRequest);
    }
}
