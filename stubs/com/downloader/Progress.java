// Stand-in for PRDownloader (not served): downloads a URL into a folder on a background thread and reports on the main thread.
package com.downloader;

public class Progress {
    public final long currentBytes;
    /** -1 when the server does not say. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
