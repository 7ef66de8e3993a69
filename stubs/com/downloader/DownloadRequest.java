// Stand-in for PRDownloader (not served): downloads a URL into a folder on a background thread and reports on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads into dirPath/fileName through a ".temp" file that is renamed once complete. */
public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the caller; this downloader is never paused. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        // Stored only: nothing in this stub calls onPause, whereas PRDownloader calls it when a
        // download is paused through PRDownloader.pause.
        onPauseListener = listener;
        return this;
    }

    /** Kept for the caller; this downloader is never cancelled. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        // Stored only: onCancel is never called here, whereas PRDownloader calls it after
        // PRDownloader.cancel.
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and gives back its id. */
    public int start(final OnDownloadListener listener) {
        final PRDownloaderConfig config = PRDownloader.config;
        PRDownloader.EXECUTOR.execute(() -> {
            if (onStartOrResumeListener != null) {
                mainHandler.post(onStartOrResumeListener::onStartOrResume);
            }
            File target = new File(dirPath, fileName);
            File temp = new File(dirPath, fileName + ".temp");
            URLConnection connection = null;
            try {
                target.getParentFile().mkdirs();
                connection = new URL(url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                if (connection instanceof HttpURLConnection) {
                    HttpURLConnection http = (HttpURLConnection) connection;
                    if (http.getResponseCode() / 100 != 2) {
                        report(listener, new Error("HTTP " + http.getResponseCode() + " " + http.getResponseMessage()));
                        return;
                    }
                }
                final long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (onProgressListener != null) {
                            final Progress progress = new Progress(done, total);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("Can't rename " + temp + " to " + target);
                }
                mainHandler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                temp.delete();
                report(listener, new Error(e.toString()));
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        });
        // Ids come from a counter, so the same URL, folder and file name get a new id on each
        // call, unlike PRDownloader, which derives the id from those three values.
        return NEXT_ID.getAndIncrement();
    }

    private void report(final OnDownloadListener listener, final Error error) {
        mainHandler.post(() -> listener.onError(error));
    }
}
