/*
 * Drives a MapView from a LifecycleOwner. On construction it fetches the activity-scoped indoor
 * map view model, registers itself as a lifecycle observer and subscribes to venue, route and
 * current-direction data. Each lifecycle callback forwards to the matching MapView method unless
 * disposed is set. On destroy it unregisters, detaches the data observers and destroys the map
 * view.
 */
package place.where.core.controllers;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import place.where.core.viewmodels.IndoorMapViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

public class IndoorMapController extends FragmentController {

    private IndoorMapViewModel indoorMapViewModel;
    private GoogleMap googleMap;
    private MapView mapView;

    public IndoorMapController(int id, FragmentActivity activity, LifecycleOwner lifecycleOwner, GoogleMap googleMap, MapView mapView) {
        super(id, activity, lifecycleOwner);
        this.googleMap=googleMap;
        this.mapView=mapView;

        // Needs a live activity, since requireActivity throws otherwise.
        init();

    }

    private void init(){
        // Scoped to the activity, so controllers in the same activity get the same view model
        // instance.
        indoorMapViewModel = new ViewModelProvider(this.requireActivity(), new ViewModelFactory()).get(IndoorMapViewModel.class);

        // If the owner is already past CREATED, registering replays the missed events up to its
        // current state, so the map view still receives onCreate and onStart.
        lifecycleOwner.getLifecycle().addObserver(this);

        indoorMapViewModel.getVenueData().observe(lifecycleOwner,data -> {

        });

        indoorMapViewModel.getIndoorRouteData().observe(lifecycleOwner,data -> {

        });

        indoorMapViewModel.getCurrentIndoorDirectionModelData().observe(lifecycleOwner, data ->{

        });

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if(disposed)return;
        // Passes no saved state, so the map view starts fresh each time.
        mapView.onCreate(null);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if(disposed)return;
        mapView.onStart();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if(disposed)return;
        mapView.onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if(disposed)return;
        mapView.onPause();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if(disposed)return;
        mapView.onStop();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Runs before the disposed check so the owner drops this observer even when disposed.
        owner.getLifecycle().removeObserver(this);
        if(disposed)return;
        destroyMapViewIfNecessary();
    }


    /**
     * Nulls the map view afterwards, so a second call returns at the null check.
     */
    protected void destroyMapViewIfNecessary(){
        if(mapView==null)return;
        if(indoorMapViewModel!=null){
            indoorMapViewModel.getVenueData().removeObservers(lifecycleOwner);
            indoorMapViewModel.getIndoorRouteData().removeObservers(lifecycleOwner);
            indoorMapViewModel.getCurrentIndoorDirectionModelData().removeObservers(lifecycleOwner);
        }
        mapView.onDestroy();
        mapView=null;
    }

}
