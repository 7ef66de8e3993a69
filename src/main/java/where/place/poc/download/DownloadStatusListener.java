/*
 * Callbacks through which a download reports completion, failure or progress by task id.
 */
package where.place.poc.download;

public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int statusCode, String errMsg);

    void onProgress(int id, long finishedBytes, long totalBytes, int progress);
}
