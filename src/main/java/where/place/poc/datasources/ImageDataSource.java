/*
 * Produces floor data for observers, either by downloading a floor's SVG over the network or by
 * copying it out of the app assets. Each method returns a new MutableLiveData at once and later
 * posts exactly one FloorDataProxy into it, carrying the same FloorModelProxy plus a success flag.
 * On success the model is also updated in place with the local file path and the downloaded flag,
 * so callers holding that model see the change too. Network downloads go through the shared
 * IdmDownloadManager, and asset copies run on an RxJava IO thread.
 */
package where.place.poc.datasources;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import where.place.poc.dataproxies.FloorDataProxy;
import where.place.poc.download.DownloadStatusListener;
import where.place.poc.download.IdmDownloadManager;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.utils.FileStorageHelperOfMap;
import where.place.poc.utils.FileUtilsOfMap;

public class ImageDataSource {
    private Context context;
    private static ImageDataSource dataSource;

    /**
     * Lazily created and shared; the context from the first call is kept, and later calls ignore
     * their argument.
     */
    public static ImageDataSource getInstance(Context context) {
        if (dataSource == null) {
            dataSource = new ImageDataSource(context);
        }
        return dataSource;
    }
    /**
     * Leaves context null, so both download methods would fail on their first use of context.
     */
    public ImageDataSource() {

    }
    public ImageDataSource(Context context) {
        this.context = context;
    }
    /**
     * The target path is the files directory plus the file name taken from the SVG URI. Because
     * the manager interrupts any running download, starting another download before this one ends
     * leaves this LiveData without a value.
     */
    public MutableLiveData<? extends FloorDataProxy> downloadFromNetwork(FloorModelProxy floorModelProxy) {
        MutableLiveData<FloorDataProxy> data = new MutableLiveData<>();
        IdmDownloadManager.getInstance().download(context, floorModelProxy.getSvgDownloadPath(), context.getFilesDir() + "/" + FileStorageHelperOfMap.getFileNameOfUri(context, floorModelProxy.getSvgDownloadPath()), new DownloadStatusListener() {

            @Override
            public void onDownloadComplete(int id) {
                // Rebuilds the same target path passed to the manager, so the model points at the
                // file that was written or already existed.
                floorModelProxy.setSvgLocalPath(context.getFilesDir() + "/" + FileStorageHelperOfMap.getFileNameOfUri(context, floorModelProxy.getSvgDownloadPath()));
                floorModelProxy.setIsWalkingPathDownloaded(true);
                FloorDataProxy floor = new FloorDataProxy() {
                    @Override
                    public FloorModelProxy getFloorModel() {
                        return floorModelProxy;
                    }

                    @Override
                    public boolean isWalkingPathDownloaded() {
                        return true;
                    }
                };
                // postValue is used because the listener is called on the downloader's own thread,
                // not the main thread.
                data.postValue(floor);
            }

            @Override
            public void onDownloadFailed(int id, int statusCode, String errMsg) {
                FloorDataProxy floor = new FloorDataProxy() {
                    @Override
                    public FloorModelProxy getFloorModel() {
                        return floorModelProxy;
                    }

                    @Override
                    public boolean isWalkingPathDownloaded() {
                        return false;
                    }
                };
                data.postValue(floor);
            }

            @Override
            public void onProgress(int id, long finishedBytes, long totalBytes, int progress) {

            }
        });
        return data;
    }
    public MutableLiveData<? extends FloorDataProxy> downloadFromAssets(FloorModelProxy floorModelProxy) {
        MutableLiveData<FloorDataProxy> data = new MutableLiveData<>();

        Observable.fromCallable(() -> {
                    // The asset path is the parent venue id, a slash and the SVG file name, and
                    // the bare file name is passed as the destination name.
                    FileUtilsOfMap.copyFileFromAssetsToCache(context, floorModelProxy.getParentVenue().getId()+ "/" + FileStorageHelperOfMap.getFileNameOfUri(context, floorModelProxy.getSvgDownloadPath()), FileStorageHelperOfMap.getFileNameOfUri(context, floorModelProxy.getSvgDownloadPath()));
                    // The boolean result carries no information; any exception thrown by the copy
                    // goes to the error handler instead.
                    return true;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> {
                            // The local path is set to the cache directory plus the file name,
                            // matching the destination name given to the copy.
                            floorModelProxy.setSvgLocalPath(context.getCacheDir() + "/" + FileStorageHelperOfMap.getFileNameOfUri(context, floorModelProxy.getSvgDownloadPath()));
                            floorModelProxy.setIsWalkingPathDownloaded(true);
                            FloorDataProxy floor = new FloorDataProxy() {
                                @Override
                                public FloorModelProxy getFloorModel() {
                                    return floorModelProxy;
                                }

                                @Override
                                public boolean isWalkingPathDownloaded() {
                                    return true;
                                }
                            };
                            data.postValue(floor);
                        }, error -> {
                            FloorDataProxy floor = new FloorDataProxy() {
                                @Override
                                public FloorModelProxy getFloorModel() {
                                    return floorModelProxy;
                                }

                                @Override
                                public boolean isWalkingPathDownloaded() {
                                    return false;
                                }
                            };
                            data.postValue(floor);
                        }
                );

        return data;
    }
}
