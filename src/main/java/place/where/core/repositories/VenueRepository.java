/*
 * Loads a single venue by id into a LiveData, showing the locally stored venue first and then
 * refreshing from the network, and reports failures through a separate error LiveData. loadVenue
 * starts the local lookup on an RxJava computation thread. A local hit posts the venue and calls
 * loadVenueFromNetwork with exist true; a local miss calls it with exist false. The network path
 * posts the venue or an error only when nothing was found locally, and saves each parsed response.
 * A ConcurrentHashMap cache keyed by id sits beside this flow and is filled by cacheVenue, not by
 * loading.
 */
package place.where.core.repositories;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.parser.VenueAPIParser;
import place.where.core.datasources.LoadCallback;
import place.where.core.datasources.SaveCallback;
import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;

import where.place.poc.log.MyLog;

@Singleton
public class VenueRepository {

    private MutableLiveData<VenueModel> venue = new MutableLiveData<>();

    private MutableLiveData<String> errorLoad = new MutableLiveData<>();
    /**
     * In-memory venues keyed by id, kept apart from the venue LiveData; as a ConcurrentHashMap it
     * can be read and written from several threads.
     */
    private ConcurrentHashMap<Long, VenueModel> venueCache = new ConcurrentHashMap<>();

    private VenueLocalDataSource localDataSource;
    private VenueRemoteDataSource remoteDataSource;

    @Inject
    public VenueRepository(VenueLocalDataSource localDataSource, VenueRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    public void loadVenue(long venueId) {
        MyLog.d("loadVenue from Local" + venueId);
        // The Callable only registers the local lookup and returns the data source because
        // fromCallable needs a non-null item. The subscriber ignores both that item and any error,
        // so results arrive only through the callbacks.
        Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        localDataSource.getVenue(venueId, new LoadCallback<VenueModel>() {
                            @Override
                            public void onLoaded(VenueModel venueModel) {
                                // Обработка полученных данных из кэша
                                venue.postValue(venueModel);
                                loadVenueFromNetwork(venueId, true);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Обработка ошибки при загрузке из кэша
                                loadVenueFromNetwork(venueId, false);
                            }
                        });

                        return localDataSource;
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.single())
                .subscribe(
                        data -> {
                        },
                        error -> {
                        }
                );

    }

    private void loadVenueFromNetwork(long venueId, boolean exist) {
        MyLog.d("loadVenueFromNetwork from Local " + venueId + " exist " + exist);
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();
        remoteDataSource.getVenue(venueId, new LoadCallback<String>() {
            @Override
            public void onLoaded(String data) {
                VenueModel venueModel = null;
                try {
                    venueModel = venueAPIParser.parseGetInfoVenueResponse(data);
                } catch (Exception e) {
                    MyLog.d(e.getMessage());
                }
                // When a local copy was already shown, the network venue is only saved below, not
                // posted. Example: a local hit followed by a successful fetch leaves the LiveData
                // holding the local venue.
                if (!exist) {
                    if (venueModel != null) {
                        venue.postValue(venueModel);
                    } else {
                        errorLoad.postValue("parse venue error");
                    }
                }
                if (venueModel != null) {
                    // Stored under the parsed id rather than the requested venueId, and only when
                    // parsing succeeded.
                    localDataSource.saveVenue(venueModel.getId(), data, new SaveCallback() {
                        @Override
                        public void onSaveSuccess() {
                            MyLog.d("save Venue" + data);
                        }

                        @Override
                        public void onError(Throwable t) {
                            MyLog.d(t.toString());
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                // Handle the error
                if (!exist)
                    errorLoad.postValue(t.getMessage());
            }
        });
    }

    public void cacheVenue(VenueModel venue) {
        venueCache.put(venue.getId(), venue);
    }

    public VenueModel getCachedVenue(long venueId) {
        return venueCache.get(venueId);
    }

    public void clearVenueCache() {
        venueCache.clear();
    }

    public boolean containsVenue(long venueId) {
        return venueCache.containsKey(venueId);
    }

    public MutableLiveData<String> getLoadError() {
        return errorLoad;
    }

    public VenueLocalDataSource getLocalDataSource() {
        return localDataSource;
    }

    public VenueRemoteDataSource getRemoteDataSource() {
        return remoteDataSource;
    }

    public MutableLiveData<VenueModel> getVenue() {
        return venue;
    }

    /**
     * Returns the live map itself, so changes made through it are seen by the cache methods above.
     */
    public ConcurrentHashMap<Long, VenueModel> getVenueCache() {
        return venueCache;
    }
}
