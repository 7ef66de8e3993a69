/*
 * Drives a map step by step towards the start of an indoor route: a target is set, and every
 * change of the target, venue or floor re-runs handleState. For a direction target, it first asks
 * the subclass to switch venue and waits until triggerToVenue reports the new venue. It then does
 * the same for the floor whenever goToFloor returns true, and finally moves to a point and clears
 * the target. The subclass supplies the three goTo moves, and its trigger calls close the loop;
 * dispose runs on the lifecycle's ON_DESTROY and detaches the observers.
 */
package where.place.poc.flows;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.maps.model.LatLng;

import where.place.poc.modelproxies.CurrentIndoorDirectionModelProxy;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.IndoorDirectionModelProxy;
import where.place.poc.modelproxies.ModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.modelproxies.VenueModelProxy;

public abstract class MapFlow implements LifecycleObserver {
    private MutableLiveData<VenueModelProxy> venue = new MutableLiveData<>();
    private MutableLiveData<FloorModelProxy> floor = new MutableLiveData<>();
    private MutableLiveData<PoiModelProxy> poi = new MutableLiveData<>();
    /**
     * Merges venue, floor and poi as sources; it never takes their values, it only re-runs
     * handleState when any of them changes.
     */
    private MediatorLiveData<ModelProxy> target = new MediatorLiveData<>();
    private Observer<ModelProxy> targetObserver;

    /**
     * Keeps the lifecycle in order to remove the observer when finished.
     */
    private Lifecycle lifecycle;

    public MapFlow(Lifecycle lifecycle) {
        target.addSource(venue, venue -> handleState());
        target.addSource(floor, floor -> handleState());
        target.addSource(poi, poi -> handleState());

        targetObserver = new Observer<ModelProxy>() {
            @Override
            public void onChanged(ModelProxy modelProxy) {
                handleState();
            }
        };

        // Observing forever keeps the mediator active, so its sources deliver without a
        // LifecycleOwner until dispose removes this observer.
        target.observeForever(targetObserver);

        this.lifecycle = lifecycle;
        // Registering here lets the ON_DESTROY annotation call dispose.
        lifecycle.addObserver(this);
    }

    public void setTarget(ModelProxy targetProxy) {
        // postValue applies the target later on the main thread, and the observer then runs
        // handleState.
        target.postValue(targetProxy);
    }

    private void handleIndoorDirectionModelProxy(IndoorDirectionModelProxy ind, LatLng foundDestination) {
        VenueModelProxy proxyVenue = ind.getMarkers().getStartPoi().getParentVenue();

        // Switch venue first; the flow resumes once the new venue is triggered
        if (this.venue.getValue() == null || proxyVenue.getId() != this.venue.getValue().getId()) {
            goToVenue(proxyVenue.getId());
            return;
        }

        FloorModelProxy targetFloor = ind.getMarkers().getStartPoi().getParentFloor();

        if (this.floor.getValue() == null || targetFloor.getId() != this.floor.getValue().getId()) {
            // A false return means the floor is not being switched, so the flow goes straight on
            // to the point on the current floor.
            if (goToFloor(targetFloor.getId())) {
                return;
            }
        }

        // For a CurrentIndoorDirectionModelProxy with a point, that point wins; otherwise the
        // start POI location is used, then the first routing node. With none of these, no move
        // happens, yet the target is still cleared.
        LatLng targetLocation = null;
        if (foundDestination != null) targetLocation = foundDestination;
        if (targetLocation == null) {
            if (ind.getMarkers() != null && ind.getMarkers().getStartPoi() != null) {
                targetLocation = ind.getMarkers().getStartPoi().getLocation();
            }
        }

        if (targetLocation == null && (ind.getNodesOnRouting() != null) && ind.getNodesOnRouting().size() > 0) {
            targetLocation = ind.getNodesOnRouting().get(0).getLocation();
        }

        if (targetLocation != null) {
            goToPoint(targetLocation);
        }

        // Clearing ends the flow: handleState then sees null and returns, so later venue or floor
        // triggers do nothing.
        this.target.postValue(null);
    }

    private void handleState() {
        ModelProxy t = this.target.getValue();

        if (t == null) return;

        // Only the two direction types act; any other ModelProxy is left in target untouched.
        if (this.target.getValue() instanceof IndoorDirectionModelProxy) {
            IndoorDirectionModelProxy ind = (IndoorDirectionModelProxy) this.target.getValue();
            handleIndoorDirectionModelProxy(ind, null);
        } else if (this.target.getValue() instanceof CurrentIndoorDirectionModelProxy) {
            CurrentIndoorDirectionModelProxy cur = (CurrentIndoorDirectionModelProxy) this.target.getValue();
            handleIndoorDirectionModelProxy(cur.getIndoorDirectionModelProxy(), cur.getPoint());
        }
    }

    public void triggerToVenue(VenueModelProxy targetVenue) {
        venue.postValue(targetVenue);
    }

    public void triggerToFloor(FloorModelProxy targetFloor) {
        floor.postValue(targetFloor);
    }

    /**
     * The return value is ignored, because handleIndoorDirectionModelProxy always returns right
     * after calling it.
     */
    public abstract boolean goToVenue(long targetVenueId);

    public abstract boolean goToFloor(long targetFloorId);

    public abstract boolean goToPoint(LatLng point);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dispose() {
        target.removeObserver(targetObserver);

        lifecycle.removeObserver(this);
    }
}
