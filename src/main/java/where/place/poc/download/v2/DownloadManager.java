package where.place.poc.download.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import where.place.poc.log.MyLog;

/**
 * Runs one URL at a time. Starting a different URL stops the others, and later callers for the
 * same URL share its outcome.
 */
public class DownloadManager {

    private static DownloadManager inDownloadManager;

    /**
     * The shared instance uses a one-thread pool. That is enough because downloadFile only
     * subscribes and returns, so the pool thread is not held for the transfer.
     */
    public static DownloadManager getInstance(){
        if(inDownloadManager == null){
            inDownloadManager = new DownloadManager(1);
        }
        return inDownloadManager;
    }
    /**
     * {@link DownloadManager} responsible for managing the execution of file downloads using a fixed thread pool.
     * It ensures that concurrent download task for same url are not executed.
     */
    private final ExecutorService executorService;
    /**
     * {@link Map} to hold {@link ParallelFileDownloader} instances for each unique URL.
     * Prevents duplicate downloads for the same URL.
     */
    private final Map<String, ParallelFileDownloader> downloaders;
    /**
     * {@link Map} to hold {@link DownloadCallback} instances for each unique URL.
     * Callback are used to report download progress, success or failure.
     */
    private final Map<String, List<DownloadCallback>> callbacks;

    /**
     * Parameterized constructor to initialize DownloadManager.
     * The constructor initializes the thread pool, and hashmaps to track downloaders.
     *
     * @param threadPoolSize number of threads in the thread pool.
     */
    public DownloadManager(int threadPoolSize) {
        this.executorService = Executors.newFixedThreadPool(threadPoolSize);
        this.downloaders = new ConcurrentHashMap<>();
        this.callbacks = new ConcurrentHashMap<>();
    }

    /**
     * A second call for a URL already in progress attaches its callback and starts nothing. That
     * callback gets the final success, failure or cancel event, but no progress.
     */
    public synchronized void startDownload(String url, String destinationPath, DownloadCallback callback) {
        // If a download is already in progress for the URL, attach the callback only.
        if (downloaders.containsKey(url)) {
            MyLog.d("Download already in progress for this URL. " + url);
            List<DownloadCallback> callbacksList = null;
            if (callbacks.containsKey(url)) {
                callbacksList = callbacks.get(url);
            } else {
                callbacksList = new ArrayList<>();
            }
            callbacksList.add(callback); // Attach the new callback
            callbacks.put(url, callbacksList);
            return;
        }
        // Stopping everything before registering the new URL keeps at most one downloader in the
        // map. Any earlier download is interrupted and its callbacks are dropped without notice.
        stopAll();
        // Start a new download if no download is in progress for the URL.
        MyLog.d("downd " + url);
        ParallelFileDownloader downloader = new ParallelFileDownloader();
        // Registered before submitting, so a repeat call for this URL made while the task is
        // queued attaches instead of starting a duplicate.
        downloaders.put(url, downloader);

        List<DownloadCallback> callbacksList = null;
        if (callbacks.containsKey(url)) {
            callbacksList = callbacks.get(url);
        } else {
            callbacksList = new ArrayList<>();
        }
        callbacksList.add(callback);
        callbacks.put(url, callbacksList);

        // The wrapper removes both map entries so a later call for this URL starts fresh, then
        // fans terminal events out to every attached callback.
        executorService.submit(() -> downloader.downloadFile(
                url,
                destinationPath,
                new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(String filePath) {
                        // After stopDownload or stopAll the URL is gone from the map or maps to
                        // a newer downloader. This download's late terminal events are then
                        // ignored rather than delivered to cleared callbacks.
                        List<DownloadCallback> attachedCallbacks = takeCallbacks(url, downloader);
                        if (attachedCallbacks != null) {
                            for (DownloadCallback cb : attachedCallbacks) {
                                cb.onDownloadSuccess(filePath);
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailure(Throwable throwable) {
                        MyLog.d("throwable " + throwable.getMessage());
                        List<DownloadCallback> attachedCallbacks = takeCallbacks(url, downloader);
                        if (attachedCallbacks != null) {
                            for (DownloadCallback cb : attachedCallbacks) {
                                cb.onDownloadFailure(throwable);
                            }
                        }
                    }

                    @Override
                    public void onDownloadProgress(int progress) {
                        // Progress is reported only to the callback that started this download.
                        callback.onDownloadProgress(progress);
                    }

                    @Override
                    public void onDownloadCanceled() {
                        List<DownloadCallback> attachedCallbacks = takeCallbacks(url, downloader);
                        if (attachedCallbacks != null) {
                            for (DownloadCallback cb : attachedCallbacks) {
                                cb.onDownloadCanceled();
                            }
                        }
                    }

                    // Per-chunk and combine progress are consumed here and never forwarded.
                    @Override
                    public void onChunkDownloadProgress(int chunkNumber, int progress) {

                    }

                    @Override
                    public void onCombineProgress(int chunkNumber, int combineProgress) {

                    }
                }
        ));

    }

    private synchronized List<DownloadCallback> takeCallbacks(String url, ParallelFileDownloader downloader) {
        if (downloaders.get(url) != downloader) {
            return null;
        }
        downloaders.remove(url);
        return callbacks.remove(url);
    }

    /**
     * Interrupting only sets a flag; running chunk reads stop at their next buffer, not
     * immediately.
     */
    public synchronized void stopAll() {
        for (String url : downloaders.keySet()) {
            ParallelFileDownloader downloader = downloaders.get(url);
            downloader.interruptDownload();
        }
        callbacks.clear();
        downloaders.clear();
    }

    /**
     * Callbacks for this URL receive no cancel event, because their entries are removed before the
     * downloader notices the flag.
     */
    public synchronized void stopDownload(String url) {
        ParallelFileDownloader downloader = downloaders.get(url);
        if (downloader != null) {
            downloader.interruptDownload();
            callbacks.remove(url);
            downloaders.remove(url);
        }
    }

    public void shutdown() {
        // Pending tasks are discarded and running ones interrupted before the downloaders are
        // flagged.
        executorService.shutdownNow();
        for (ParallelFileDownloader downloader : downloaders.values()) {
            downloader.interruptDownload();
        }
        callbacks.clear();
        downloaders.clear();
    }
}
