// Stand-in for PRDownloader (not served): downloads a URL into a folder on a background thread and reports on the main thread.
package com.downloader;

public class Error {
    private final String serverErrorMessage;

    Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    /** The server's answer to a failed request, or the connection's or file's failure. */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
