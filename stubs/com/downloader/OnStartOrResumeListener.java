// Stand-in for PRDownloader (not served): downloads a URL into a folder on a background thread and reports on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
