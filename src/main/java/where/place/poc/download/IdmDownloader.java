/*
 * Downloads a file over HTTP on its own thread by splitting it into byte ranges fetched in
 * parallel. run finds the total size with a HEAD request, hands one DownloadTask per range to a
 * fixed pool, waits for all of them, then concatenates the part files into the target file. The
 * listener is told of completion or failure, except after interrupt(), which shuts the pool down
 * and clears the listener under the same lock that guards the callbacks. Interruption is checked
 * between nearly every step so a cancelled download stops quickly and reports nothing.
 */
package where.place.poc.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import where.place.poc.utils.FileStorageHelperOfMap;

public class IdmDownloader extends Thread {

    private final String fileUrl;
    private DownloadStatusListener downloadStatusListener;
    /**
     * Fixed when the class loads; it sets both the pool size and the maximum number of parts.
     */
    private static final int THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    private static final int BUFFER_SIZE = 1024;
    public long id;
    /**
     * Shared by all instances so each downloader gets a distinct id, which is cast to int for the
     * listener.
     */
    private static AtomicLong idCounter = new AtomicLong();
    private final String outputFolder;
    private final String downloadedFilePath;
    private ExecutorService executorService;
    private ExecutorCompletionService<Boolean> completionService;
    private final Context context;

    public IdmDownloader(Context context, String fileUrl, String downloadedFilePath) {
        id = idCounter.getAndIncrement();
        // Each instance owns its own pool, which run or interrupt shuts down.
        executorService = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        completionService = new ExecutorCompletionService<>(executorService);
        this.context = context;
        this.fileUrl = fileUrl;
        this.outputFolder = context.getFilesDir().getAbsolutePath();
        this.downloadedFilePath = downloadedFilePath;
    }

    @Override
    public void run() {
        // The "p_" prefixed name is only used when no target path was given, and then the file
        // goes into the files directory.
        String fileName = "p_"+FileStorageHelperOfMap.getFileNameOfUri(context, fileUrl);
        long start;
        String outputFileName;
        if (TextUtils.isEmpty(downloadedFilePath)) {
            outputFileName = outputFolder + "/" + fileName;
        } else {
            outputFileName = downloadedFilePath;
        }
        // A file already present at the target counts as downloaded, and completion is reported
        // without any network access.
        if (FileStorageHelperOfMap.isFileExisted(outputFileName)) {
            MyLog.logDebug("no need to download file " + fileUrl);
            if (downloadStatusListener != null) {
                downloadStatusListener.onDownloadComplete((int) id);
            }
            return;
        }
        MyLog.logDebug("start downloading " + id);
        start = System.currentTimeMillis();

        try {
            // Get the file size from the URL
            long fileSize = getFileSize(fileUrl);
            // Thread.interrupted clears the flag as it reads it, so each check turns a pending
            // interrupt into an InterruptedException for the catch block.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            List<DownloadTask> downloadTasks = new ArrayList<>();

            // Divide the file into parts and start a download task for each part
            if (fileSize <= 0) {
                throw new IOException("Unknown or empty file size: " + fileSize);
            }
            // Capping parts at the file size keeps every part at least one byte. For example, a
            // 10-byte file with 4 cores gives 4 parts of 2 bytes: 0-1, 2-3, 4-5 and 6-9.
            int numParts = (int) Math.min(THREAD_POOL_SIZE, fileSize);
            long partSize = fileSize / numParts;

            for (int i = 0; i < numParts; i++) {
                long startByte = i * partSize;
                // The last part runs to the final byte, so it absorbs the remainder left by the
                // integer division.
                long endByte = (i == numParts - 1) ? fileSize - 1 : (startByte + partSize - 1);
                DownloadTask downloadTask = new DownloadTask(fileUrl, outputFileName, startByte, endByte, i, id);
                downloadTasks.add(downloadTask);
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
            }

            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // Wait for all download tasks to complete
            List<Future<Boolean>> futures = executorService.invokeAll(downloadTasks);
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // Check if all download tasks were successful
            for (Future<Boolean> future : futures) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                // A false result can come from a failed range or from a task stopped by
                // shutdownNow, so the interrupt flag decides whether this counts as a cancellation
                // or a failure.
                if (!future.get()) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    } else {
                        throw new RuntimeException("Failed to download a part of the file.");
                    }
                }
            }
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // Combine all the parts into a single file
            combineChunks(outputFileName, numParts);
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // Locking on this matches interrupt(), so the pool is shut down once and the listener
            // is read only while interrupt() cannot clear it.
            synchronized (this) {
                if (!executorService.isShutdown()) {
                    executorService.shutdown();
                }
            }
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            MyLog.logDebug(id + " Download completed successfully in " + (System.currentTimeMillis() - start) + " ms ");
            // Under the lock, completion is either reported before interrupt() clears the listener
            // or not reported at all.
            synchronized (this) {
                if (downloadStatusListener != null) {
                    downloadStatusListener.onDownloadComplete((int) id);
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                if (!executorService.isShutdown()) {
                    executorService.shutdown();
                }
            }
            if (e instanceof InterruptedException) {
                MyLog.logDebug("Download interrupted width " + id);
            } else {
                synchronized (this) {
                    if (downloadStatusListener != null) {
                        downloadStatusListener.onDownloadFailed((int) id, 0, e.getMessage());
                    }
                }
                MyLog.logDebug("Download failed: " + e.getMessage());
            }
        }
    }

    /**
     * Uses a HEAD request so only the headers are fetched. getContentLengthLong gives -1 when the
     * server sends no Content-Length.
     */
    private static long getFileSize(String fileUrl) throws IOException {
        URL url = new URL(fileUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("HEAD");
        connection.connect();
        return connection.getContentLengthLong();
    }

    /**
     * Fetches one inclusive byte range with a Range header and writes it to the target name plus
     * ".part" and the chunk number. It returns true only when the whole range was streamed; every
     * error or interrupt returns false.
     */
    private static class DownloadTask implements Callable<Boolean> {
        private String fileUrl;
        private String outputFileName;
        private long startByte;
        private long endByte;
        private int chunkNumber;
        private long idDownload;

        public DownloadTask(String fileUrl, String outputFileName, long startByte, long endByte, int chunkNumber, long idDownload) {
            this.fileUrl = fileUrl;
            this.outputFileName = outputFileName;
            this.startByte = startByte;
            this.endByte = endByte;
            this.chunkNumber = chunkNumber;
            this.idDownload = idDownload;
        }


        @Override
        public Boolean call() {

            try {
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Range", "bytes=" + startByte + "-" + endByte);
                connection.connect();
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                int responseCode = connection.getResponseCode();
                // Only 206 Partial Content is accepted. A 200 reply would send the whole file for
                // each part, so it is treated as an error.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                         FileOutputStream outputStream = new FileOutputStream(outputFileName + ".part" + chunkNumber)) {
                        byte[] data = new byte[BUFFER_SIZE];
                        int count;
                        while ((count = inputStream.read(data)) != -1) {
                            outputStream.write(data, 0, count);
                            // Checked after each 1024-byte write so that shutdownNow from
                            // interrupt() stops the copy between buffers.
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyLog.logDebug(e.getMessage());
                        return false;
                    }
                    MyLog.logDebug(idDownload + " Download chunk" + chunkNumber + " completed sucessfully");
                    return true;
                } else {
                    throw new IOException("Server does not support partial content. Response code: " + responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.logDebug(e.getMessage());
            } catch (InterruptedException e) {
                MyLog.logDebug(" Download interrupted width " + idDownload);
            }
            return false;
        }
    }


    /**
     * Writes the part files into the output in chunk order, deleting each part after it is copied.
     * When interrupted midway, it closes and deletes the partial output so that a later run does
     * not take it for a finished file.
     */
    private void combineChunks(String outputFileName, int numParts) throws IOException, InterruptedException {
        try (FileOutputStream outputStream = new FileOutputStream(outputFileName)) {
            for (int i = 0; i < numParts; i++) {
                MyLog.logDebug("Combine chunks " + i + " with " + id);
                if (Thread.interrupted()) {
                    outputStream.close();
                    new File(outputFileName).delete();
                    MyLog.logDebug("Combine chunks " + i + " interrupted with " + id);
                    throw new InterruptedException();
                }
                String partFileName = outputFileName + ".part" + i;
                try (FileInputStream inputStream = new FileInputStream(partFileName)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                new File(partFileName).delete(); // Delete the part file after combining
            }
        }

    }

    /**
     * shutdownNow interrupts the worker threads, which end their tasks with false. Clearing the
     * listener under the lock means that no callback fires once this method returns.
     */
    @Override
    public void interrupt() {
        super.interrupt(); // Call the base class method
        synchronized (this) {
            if (!executorService.isShutdown()) {
                executorService.shutdownNow();
            }
            // Drop the listener so no callback reaches the caller after cancelling
            this.downloadStatusListener = null;
        }
    }

    /**
     * Returns this so the manager can create, configure and start the downloader in one chain.
     */
    public IdmDownloader setDownloadStatusListener(DownloadStatusListener downloadStatusListener) {
        this.downloadStatusListener = downloadStatusListener;
        return this;
    }
}
