// Stand-in for ThinDownloadManager (not served): downloads URLs to files on background threads and reports on the main thread.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1f);
    DownloadStatusListener listener;

    public DownloadRequest(Uri uri) {
        if (uri == null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) || "file".equals(uri.getScheme()))) {
            throw new IllegalArgumentException("Can only download http, https or file URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }
}
