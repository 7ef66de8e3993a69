package com.torrevia.dhy.repositories;

import androidx.lifecycle.MutableLiveData;

import com.torrevia.dhy.datasources.LoadCallback;
import com.torrevia.dhy.datasources.SaveCallback;
import com.torrevia.dhy.datasources.VenueLocalDataSource;
import com.torrevia.dhy.datasources.VenueRemoteDataSource;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.parser.VenueAPIParser;

/**
 * Holds the local and remote venue sources and the last loaded venue with its load error.
 * Results are posted, so they may come from background threads.
 */
@Singleton
public class VenueRepository {
    private MutableLiveData<VenueModel> venue = new MutableLiveData<>();
    private MutableLiveData<String> errorLoad = new MutableLiveData<>();

    private VenueLocalDataSource localDataSource;
    private VenueRemoteDataSource remoteDataSource;

    @Inject
    public VenueRepository(VenueLocalDataSource localDataSource, VenueRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    /**
     * Local first: a stored venue is posted at once and the network only refreshes the stored
     * copy; without one, the network result or its error is posted.
     */
    public void loadVenue(long venueId) {
        Observable.fromCallable(() -> {
            localDataSource.getVenue(venueId, new LoadCallback<VenueModel>() {
                @Override
                public void onLoaded(VenueModel venueModel) {
                    venue.postValue(venueModel);
                    loadVenueFromNetwork(venueId, true);
                }

                @Override
                public void onError(Throwable throwable) {
                    loadVenueFromNetwork(venueId, false);
                }
            });
            return localDataSource;
        }).subscribeOn(Schedulers.computation())
                .subscribe(source -> {
                }, error -> MyLog.logDebug("loadVenue " + error));
    }

    private void loadVenueFromNetwork(long venueId, boolean isFromLocal) {
        remoteDataSource.getVenue(venueId, new LoadCallback<String>() {
            @Override
            public void onLoaded(String data) {
                VenueModel venueModel = null;
                try {
                    venueModel = VenueAPIParser.getInstance().parseGetInfoVenueResponse(data);
                } catch (Exception e) {
                    MyLog.logDebug("loadVenue " + e);
                }
                if (!isFromLocal) {
                    if (venueModel != null) {
                        venue.postValue(venueModel);
                    } else {
                        errorLoad.postValue("parse venue error");
                    }
                }
                if (venueModel != null) {
                    localDataSource.saveVenue(venueModel.getId(), data, new SaveCallback() {
                        @Override
                        public void onSaveSuccess() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            MyLog.logDebug("saveVenue " + throwable);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isFromLocal) {
                    errorLoad.postValue(throwable.getMessage());
                }
            }
        });
    }

    public MutableLiveData<VenueModel> getVenue() {
        return venue;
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
}
