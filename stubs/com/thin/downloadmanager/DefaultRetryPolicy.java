// Stand-in for ThinDownloadManager (not served): downloads URLs to files on background threads and reports on the main thread.
package com.thin.downloadmanager;

/** The connect and read timeout, how often a failed download is tried again, and how the timeout grows each time. */
public class DefaultRetryPolicy {
    final int initialTimeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        this.initialTimeoutMs = initialTimeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
