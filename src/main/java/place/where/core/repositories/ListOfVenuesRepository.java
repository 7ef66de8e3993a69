/*
 * Keeps a LiveData list of venues for a token, showing the locally stored list first and then
 * refreshing it from the network. On a local hit, loadVenues posts the list unless the token
 * matches lastToken, then always goes to the network with exist true; a local miss goes to the
 * network with exist false. The network path parses the response and posts it only when the raw
 * text differs from the stored text, and it saves back only responses that parse. Lists built from
 * loaded data pass through minimizeVenueList, which drops venues listed as another venue's
 * sub-venues.
 */
package place.where.core.repositories;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import place.where.common.apimodels.VenueModel;
import place.where.common.parser.VenueAPIParser;
import place.where.core.datasources.ListOfVenuesLocalDataSource;
import place.where.core.datasources.ListOfVenuesRemoteDataSource;
import place.where.core.datasources.LoadCallback;
import place.where.core.datasources.SaveCallback;

import where.place.poc.log.MyLog;

@Singleton
public class ListOfVenuesRepository {
    private MutableLiveData<List<VenueModel>> venues = new MutableLiveData<>();
    ListOfVenuesLocalDataSource listOfVenuesLocalDataSource;
    ListOfVenuesRemoteDataSource listOfVenuesRemoteDataSource;
    /**
     * Token of the most recently posted list; loadVenues compares against it to skip reposting
     * that token's local list, and the network paths reset it whenever they post an empty list.
     */
    private String lastToken = "";

    @Inject
    public ListOfVenuesRepository(ListOfVenuesLocalDataSource listOfVenuesLocalDataSource, ListOfVenuesRemoteDataSource listOfVenuesRemoteDataSource) {
        this.listOfVenuesLocalDataSource = listOfVenuesLocalDataSource;
        this.listOfVenuesRemoteDataSource = listOfVenuesRemoteDataSource;
    }

    public void loadVenues(String token) {
        listOfVenuesLocalDataSource.getVenueList(token, new LoadCallback<List<VenueModel>>() {
            @Override
            public void onLoaded(List<VenueModel> data) {
                // A repeat load for the token already shown skips reposting the local list, but
                // the network refresh below still runs.
                if (!lastToken.equals(token))
                    venues.postValue(minimizeVenueList(data));
                // exist is passed true, so a network failure after a local hit keeps the
                // posted list.
                loadVenuesFromNetwork(token, true);
                lastToken = token;
            }

            @Override
            public void onError(Throwable t) {
                // A local miss or local failure goes to the network with exist false, so a later
                // network failure still leaves the observer with a value.
                loadVenuesFromNetwork(token, false);
            }
        });
    }

    private void loadVenuesFromNetwork(String token, boolean exist) {
        MyLog.d("loadVenuesFromNetwork from Local exist " + exist);
        VenueAPIParser venueAPIParser = VenueAPIParser.getInstance();
        listOfVenuesRemoteDataSource.getVenues(token, new LoadCallback<String>() {
            @Override
            public void onLoaded(String data) {
                // Reads the stored raw response synchronously; comparing it with the fresh text
                // means an unchanged response causes no second LiveData update.
                String local = listOfVenuesLocalDataSource.getVenueList(token);
                List<VenueModel> venueModels = null;
                // A parse failure is only logged and leaves venueModels null, which posts an empty
                // list below (when the text changed) and skips saving.
                try {
                    venueModels = venueAPIParser.parseGetVenuesResponse(data);
                } catch (Exception e) {
                    MyLog.d(e.getMessage());
                }
                if (!local.equals(data)) {
                    if (venueModels != null) {
                        venues.postValue(minimizeVenueList(venueModels));
                        lastToken = token;
                    } else {
                        venues.postValue(new ArrayList<>());
                        lastToken = "";
                    }
                }
                // Only parsed responses are written to local storage, so a malformed response is
                // not saved.
                if (venueModels != null) {
                    listOfVenuesLocalDataSource.saveVenueList(token, data, new SaveCallback() {
                        @Override
                        public void onSaveSuccess() {
                            MyLog.d("save Venues " + data);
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
                if (!exist) {
                    // Without a local list, a network error posts an empty list and clears
                    // lastToken.
                    venues.postValue(new ArrayList<>());
                    lastToken = "";
                }
            }
        });
    }

    /**
     * Removes in place every venue whose id appears among any venue's sub-venues, and returns that
     * same list. Example: with A(id 1) holding subvenues with ids 2 and 3, the list [A, B(2),
     * C(4)] maps 2->1 and 3->1, so B is removed and [A, C] remains.
     */
    private List<VenueModel> minimizeVenueList(List<VenueModel> venueModels) {
        HashMap<Long, Long> subVenues = new HashMap<>();
        for (VenueModel venueModel : venueModels) {
            if (venueModel.getmSubvenues() != null) {
                for (VenueModel subVenueModel : venueModel.getmSubvenues()) {
                    subVenues.put(subVenueModel.getId(), venueModel.getId());
                }
            }
        }
        for (int i = 0; i < venueModels.size(); i++) {
            if (subVenues.containsKey(venueModels.get(i).getId())) {
                venueModels.remove(i);
                // Steps back after a removal so the element shifted into index i is checked too;
                // without this, the second of two adjacent sub-venues would be kept.
                i--;
            }
        }
        MyLog.d("minimizeVenueList " + venueModels.size() + " venues");
        return venueModels;
    }

    public MutableLiveData<List<VenueModel>> getVenues() {
        return venues;
    }
}
