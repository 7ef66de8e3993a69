/*
 * Keeps at most one download running through a single shared manager. Each new request interrupts
 * the current IdmDownloader, whose interrupt also drops its listener, and then starts a new
 * thread.
 */
package where.place.poc.download;

import android.content.Context;

public class IdmDownloadManager {
    private IdmDownloader currentTask = null;
    private static IdmDownloadManager instance;

    /**
     * Created lazily on first use; there is no locking, so it is meant to be called from one
     * thread.
     */
    public static IdmDownloadManager getInstance() {
        if (instance == null) {
            instance = new IdmDownloadManager();
        }
        return instance;
    }

    /**
     * Starting a new download interrupts the current one, which then makes no further callbacks.
     */
    public void download(Context context, String fileUrl, String downloadedFilePath, DownloadStatusListener downloadStatusListener) {
        if (currentTask != null) {
            currentTask.interrupt();
            currentTask = null;
        }
        currentTask = new IdmDownloader(context, fileUrl, downloadedFilePath).setDownloadStatusListener(downloadStatusListener);
        currentTask.start();
    }

    /**
     * Interrupting the task suppresses all its further callbacks, so the caller hears neither
     * completion nor failure.
     */
    public void cancel() {
        if (currentTask != null) {
            currentTask.interrupt();
            currentTask = null;
        }
    }
}
