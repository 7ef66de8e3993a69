/*
 * Downloads one URL to a local path and reports progress and the outcome through a
 * DownloadCallback. downloadFile first requests the URL and reads Content-Length. With a length of
 * at least four bytes it fetches four byte ranges at once into filePath.part0 to .part3, then
 * joins them in order into filePath and deletes the parts; otherwise it streams the whole body
 * straight to filePath. The isInterrupted flag is shared by both paths: interruptDownload sets it,
 * the write loops stop at their next buffer, and the outcome is reported as cancellation.
 * ProgressInputStream wraps each body and turns bytes read into percentage callbacks.
 */
package where.place.poc.download.v2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import where.place.poc.clustering.MyLog;

/**
 * The ParallelFileDownloader handles both single-threaded and multi-threaded downloads.
 * When the content length is known the file is downloaded in parallel chunks which are
 * combined into the final file afterwards; otherwise it is downloaded as a single stream.
 */
public class ParallelFileDownloader {

    /**
     * Number of ranges the file is split into, and so the number of concurrent chunk requests and
     * .partN files; files with fewer bytes than this take the single-stream path.
     */
    private static final int THREAD_POOL_SIZE = 4;
    private static final int RETRY_COUNT = 3;
    /**
     * Seconds to wait before each retry of a failed chunk request.
     */
    private static final int RETRY_DELAY = 5;
    /**
     * Read size of each copy loop, so progress callbacks fire once per read that returns data.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Once set it stays set, so an interrupted instance reports cancellation for any later
     * download too.
     */
    private AtomicBoolean isInterrupted = new AtomicBoolean(false);

    /**
     * Downloads a file from the given URL, either in parallel chunks or as a single thread.
     * The method dynamically determines if multithreading is possible based on content length.
     */
    public void downloadFile(String url, String filePath, DownloadCallback callback) {

        // Requests pass the full url through @Url, and Retrofit resolves that against the base, so
        // an absolute url replaces it.
        DownloadService downloadService = RetrofitClient.getClient("http://example.com/").create(DownloadService.class);
        downloadService.getFileSize(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-2xx response fails the whole download without trying the single-stream
                    // path.
                    if (response.isSuccessful()) {
                        String contentLength = response.headers().get("Content-Length");
                        if (contentLength != null) {
                            // A header that is not a number makes parseLong throw inside the
                            // consumer; RxJava then routes the exception to the error consumer
                            // below, which reports failure.
                            long fileSize = Long.parseLong(contentLength);
                            downloadChunks(url, filePath, fileSize, downloadService, callback);
                        } else {
                            // Without a Content-Length the ranges cannot be computed, so the body
                            // is read as one stream.
                            singleThreadedDownload(url, filePath, downloadService, callback);
                        }
                    } else {
                        callback.onDownloadFailure(new Exception("Failed to get file size."));
                    }
                }, error -> {
                    callback.onDownloadFailure(error);
                });
    }

    /**
     * Fallback to single-threaded download
     */
    private void singleThreadedDownload(String url, String filePath, DownloadService downloadService, DownloadCallback callback) {
        // The open-ended range bytes=0- asks for the whole body, and both the request and the
        // writing stay on IO threads.
        downloadService.downloadChunk(url, "bytes=0-").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(body -> {
                    // saveFile returns false for both interruption and I/O errors, so the flag
                    // decides whether this counts as a cancel or a failure.
                    boolean saved = saveFile(body, filePath, callback);
                    if (saved) {
                        callback.onDownloadSuccess(filePath);
                    } else {
                        if (isInterrupted.get()) {
                            callback.onDownloadCanceled();
                        } else {
                            callback.onDownloadFailure(new Exception("Single-threaded download failed."));
                        }
                    }
                }, error -> {
                    // A request error after interruption is reported as cancellation, not failure.
                    if (isInterrupted.get()) {
                        callback.onDownloadCanceled();
                    } else {
                        callback.onDownloadFailure(error);
                    }
                });
    }

    /**
     * Multi-threaded download logic with retry mechanism and interruption handling.
     */
    private void downloadChunks(String url, String filePath, long fileSize, DownloadService downloadService, DownloadCallback callback) {
        // Fewer bytes than chunks would give empty ranges, so such a file is fetched whole.
        if (fileSize < THREAD_POOL_SIZE) {
            // For example, a 3-byte file split four ways would give a chunk size of 0 and empty
            // ranges.
            singleThreadedDownload(url, filePath, downloadService, callback);
            return;
        }
        // Integer division; the remainder goes to the last chunk.
        long chunkSize = fileSize / THREAD_POOL_SIZE;
        CountDownLatch latch = new CountDownLatch(THREAD_POOL_SIZE);
        List<Observable<Boolean>> chunkDownloads = new ArrayList<>();
        // Shared by all four chunk streams, so overall progress counts bytes from every chunk.
        AtomicInteger totalBytesRead = new AtomicInteger(0);

        for (int i = 0; i < THREAD_POOL_SIZE; i++) {
            long startByte = i * chunkSize;
            // Example with fileSize 10: chunkSize 2 gives ranges 0-1, 2-3, 4-5 and 6-9, the last
            // chunk running through fileSize - 1.
            long endByte = (i == THREAD_POOL_SIZE - 1) ? fileSize - 1 : startByte + chunkSize - 1;
            String range = "bytes=" + startByte + "-" + endByte;
            MyLog.d("chunkNumber " + i + " range " + range);

            // Effectively final copy of the loop index for use in the lambdas.
            int chunkNumber = i;
            // Each chunk observable is cold: no request is sent until the merge below subscribes.
            Observable<Boolean> chunkObservable = downloadService
                    .downloadChunk(url, range)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(errors -> errors
                            .zipWith(Observable.range(1, RETRY_COUNT + 1), // +1 to account for the initial attempt
                                    (throwable, attempt) -> attempt) // Transform throwable into attempt count
                            .flatMap(attempt -> {
                                // Each request error is paired with the next number from 1 to 4.
                                // Errors 1 to 3 wait and resubscribe, so a chunk gets at most four
                                // requests before the fourth error ends it with this exception.
                                if (attempt > RETRY_COUNT) {
                                    return Observable.error(new Exception("Exceeded retry limit"));
                                }
                                // Log retry attempt
                                System.out.println("Retrying... Attempt " + attempt);
                                // The timer's single emission makes retryWhen resubscribe to
                                // downloadChunk after RETRY_DELAY seconds.
                                return Observable.timer(RETRY_DELAY, TimeUnit.SECONDS);
                            })
                    )
                    .map(body -> {
                        // map sits after retryWhen, so errors while saving are not retried;
                        // saveChunk also catches its own errors and returns false.
                        try {
                            // Proceed with saving the chunk
                            return saveChunk(body, filePath, chunkNumber, startByte, endByte, totalBytesRead, fileSize, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException("Chunk saving failed for chunk " + chunkNumber, e);
                        }
                    });

            chunkDownloads.add(chunkObservable);
        }

        // Completion waits for all chunks. A false result means a chunk was stopped or its
        // failure was already reported by saveChunk, so success needs every chunk saved.
        Observable.merge(chunkDownloads)
                .observeOn(Schedulers.single())
                .toList()
                .subscribe(results -> {
                    // Interruption is checked first, so a stopped download reports cancellation
                    // even if every chunk finished writing.
                    if (!isInterrupted.get()) {
                        if (results.contains(false)) {
                            return;
                        }
                        // If combining throws, it has already reported the failure, and the throw
                        // skips the success call below. Because the exception comes from the
                        // success consumer of a Single, it goes to RxJava's global error handler,
                        // not to the error consumer.
                        combineChunks(filePath, THREAD_POOL_SIZE, callback);
                        callback.onDownloadSuccess(filePath);
                    } else {
                        callback.onDownloadCanceled();
                    }
                }, error -> {
                    // Errors reach here when a chunk exhausts its retries or its save throws;
                    // after interruption they are reported as cancellation.
                    if (isInterrupted.get()) {
                        callback.onDownloadCanceled();
                    } else {
                        callback.onDownloadFailure(error);
                    }
                });
    }

    /**
     * Only sets the flag: requests already in flight go on, and writing stops at the next check in
     * saveChunk or saveFile.
     */
    public void interruptDownload() {
        isInterrupted.set(true);
    }

    /**
     * Writes one range to filePath.partN and returns true only when the stream was fully copied.
     * An I/O error is reported through onDownloadFailure here and false is returned, so the merge
     * completes normally while the other chunks keep running. Several failing chunks can each
     * report a failure.
     */
    private boolean saveChunk(ResponseBody body, String filePath, int chunkNumber, long startByte, long endByte, AtomicInteger totalBytesRead, long totalFileSize, DownloadCallback callback) {
        if (isInterrupted.get()) {
            return false;
        }
        // The chunk size is the inclusive range length; range 2-3 gives 2 bytes.
        try (InputStream inputStream = new ProgressInputStream(body.byteStream(), totalBytesRead, chunkNumber, (endByte - startByte + 1), totalFileSize, callback);
             FileOutputStream outputStream = new FileOutputStream(filePath + ".part" + chunkNumber)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Checked after each read; a stopped chunk leaves its partial .part file on disk.
                if (isInterrupted.get()) {
                    return false;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            MyLog.d("save Chunk " + chunkNumber + "in " + filePath);
            return true;
        } catch (Exception e) {
            MyLog.d("chunk " + chunkNumber + " " + e.getMessage());
            callback.onDownloadFailure(e);
            return false;
        }
    }

    /**
     * Unlike saveChunk, this method only logs errors; the caller then reports a generic failure
     * because the flag is unset.
     */
    private boolean saveFile(ResponseBody body, String filePath, DownloadCallback callback) {
        if (isInterrupted.get()) {
            return false;
        }
        // With a null shared counter, progress goes out only as onChunkDownloadProgress for chunk
        // 0, never as onDownloadProgress.
        try (InputStream inputStream = new ProgressInputStream(body.byteStream(), null, 0, body.contentLength(), body.contentLength(), callback);
             FileOutputStream outputStream = new FileOutputStream(filePath)) {

            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                if (isInterrupted.get()) {
                    return false;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            MyLog.d("save File " + e.getMessage());
        }
        return false;
    }

    /**
     * Counts bytes as they pass through read. FilterInputStream.read(byte[]) delegates to the
     * three-argument read, so the copy loops' read(buffer) calls are counted.
     */
    private static class ProgressInputStream extends FilterInputStream {

        /**
         * Kept per stream, so it needs no atomic; each stream is read by one thread.
         */
        private long chunkBytesRead = 0;
        private final int chunkNumber;
        private final long totalChunkSize;
        private final AtomicInteger totalBytesRead;
        private final long totalFileSize;
        private final DownloadCallback callback;

        protected ProgressInputStream(InputStream in, AtomicInteger totalBytesRead, int chunkNumber, long totalChunkSize, long totalFileSize, DownloadCallback callback) {
            super(in);
            this.totalBytesRead = totalBytesRead;
            this.chunkNumber = chunkNumber;
            this.totalChunkSize = totalChunkSize;
            this.totalFileSize = totalFileSize;
            this.callback = callback;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int bytesRead = super.read(b, off, len);
            if (bytesRead != -1) {
                chunkBytesRead += bytesRead;
                if (this.totalBytesRead != null) {
                    // Example: with totalFileSize 10 and a shared total of 4 after this read, the
                    // result is 40; the cast truncates rather than rounds.
                    int totalProgress = (int) ((double) this.totalBytesRead.addAndGet(bytesRead) / totalFileSize * 100);
                    callback.onDownloadProgress(totalProgress);
                }
                // Example: a 2-byte chunk reports 50 after reading 1 byte.
                int chunkProgress = (int) ((double) chunkBytesRead / totalChunkSize * 100);
                callback.onChunkDownloadProgress(chunkNumber, chunkProgress);
            }
            return bytesRead;
        }
    }

    /**
     * Combine all downloaded chunks into a single file.
     */
    private void combineChunks(String finalFilePath, int chunkCount, DownloadCallback callback) throws IOException {
        // Opened only after every part exists; the parts are appended in index order, so their
        // byte ranges line up in the final file.
        try (FileOutputStream outputStream = new FileOutputStream(finalFilePath)) {
            for (int i = 0; i < chunkCount; i++) {
                String partFilePath = finalFilePath + ".part" + i;
                try (FileInputStream inputStream = new FileInputStream(partFilePath)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int bytesRead;
                    int bytesReadInFile = 0;
                    // Read before any bytes are taken and used as the denominator; for a 2048-byte
                    // part read 1024 bytes at a time, progress goes 50 then 100.
                    int availableBytes = inputStream.available();
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);

                        bytesReadInFile += bytesRead;
                        int combineProgress = (int) ((double) bytesReadInFile / availableBytes * 100);
                        callback.onCombineProgress(i,combineProgress);
                    }
                }
                // Each part is removed once its contents are copied.
                new File(partFilePath).delete();
            }
        } catch (Exception e) {
            MyLog.d("combine Chunks "+ e.getMessage());
            // Failure is reported here before the rethrow, so the caller's success call is
            // skipped.
            callback.onDownloadFailure(e);
            throw e;
        }

    }
}
