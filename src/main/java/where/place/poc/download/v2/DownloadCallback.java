/*
 * Events a download reports: success with the saved path, failure, cancellation, whole-file
 * progress, and per-chunk download and combine progress.
 */
package where.place.poc.download.v2;

public interface DownloadCallback {

    void onDownloadSuccess(String filePath);
    void onDownloadFailure(Throwable throwable);
    void onDownloadProgress(int progress);
    void onDownloadCanceled();
    void onChunkDownloadProgress(int chunkNumber, int progress);
    void onCombineProgress(int chunkNumber,int combineProgress);
}
