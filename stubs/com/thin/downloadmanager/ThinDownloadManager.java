// Stand-in for ThinDownloadManager (not served): downloads URLs to files on background threads and reports on the main thread.
package com.thin.downloadmanager;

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
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs the added requests on its threads, higher priority first, each to its destination file. */
public class ThinDownloadManager {
    /**
     * Unlike the library, this stub has no cancel, query or release, so each added download runs
     * until it succeeds or fails.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor;

    public ThinDownloadManager(int threadPoolSize) {
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "ThinDownloadManager");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and gives back its download id. */
    public int add(DownloadRequest request) {
        int id = nextId.getAndIncrement();
        executor.execute(new Job(id, request));
        return id;
    }

    private final class Job implements Runnable, Comparable<Job> {
        final int id;
        final DownloadRequest request;

        Job(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            DefaultRetryPolicy policy = request.retryPolicy;
            int timeout = policy.initialTimeoutMs;
            for (int attempt = 0; ; attempt++) {
                try {
                    download(timeout);
                    post(() -> request.listener.onDownloadComplete(id));
                    return;
                } catch (DownloadException e) {
                    if (attempt >= policy.maxRetries || e.code >= 400 && e.code < 500) {
                        MyLog.logError("Download " + id + " of " + request.uri + " failed: " + e.getMessage());
                        // The code passed on is the HTTP status or -1, not one of the library's
                        // own error constants.
                        post(() -> request.listener.onDownloadFailed(id, e.code, e.getMessage()));
                        return;
                    }
                    timeout += (int) (timeout * policy.backoffMultiplier);
                }
            }
        }

        private void download(int timeout) throws DownloadException {
            File destination = new File(request.destinationUri.getPath());
            File parent = destination.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new DownloadException(-1, "Can't create the folder " + parent);
            }
            URLConnection connection = null;
            try {
                connection = new URL(request.uri.toString()).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (connection instanceof HttpURLConnection) {
                    int status = ((HttpURLConnection) connection).getResponseCode();
                    if (status / 100 != 2) {
                        throw new DownloadException(status, "HTTP " + status);
                    }
                }
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long downloaded = done;
                            post(() -> request.listener.onProgress(id, total, downloaded, progress));
                        }
                    }
                    if (total > 0 && done != total) {
                        throw new DownloadException(-1, "Got " + done + " of " + total + " bytes");
                    }
                }
            } catch (IOException e) {
                destination.delete();
                throw new DownloadException(-1, e.toString());
            } catch (DownloadException e) {
                destination.delete();
                throw e;
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
        }

        private void post(Runnable report) {
            if (request.listener != null) {
                mainHandler.post(report);
            }
        }
    }

    /** A failed download: the HTTP status, or -1 when the connection or the file failed. */
    private static final class DownloadException extends Exception {
        final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
