/*
 * Declares what the singleton object graph can fill in and hand out. The inject methods populate
 * the @Inject fields of the listed loader, screens, services and readers. The provision methods
 * return the shared buses, Application, preferences and resources. Bindings come from
 * ApplicationModule, NetworkModule and AppSubcomponents, and ApplicationLoader builds the graph
 * once at startup.
 */
package place.where.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.torrevia.dhy.di.AppSubcomponents;
import com.torrevia.dhy.di.DHYComponent;
import com.torrevia.dhy.di.NetworkModule;

import javax.inject.Singleton;

import dagger.Component;

import place.where.common.apis.AssetFileReader;
import place.where.common.busses.ActionBus;
import place.where.common.busses.DataBus;
import place.where.common.view.activity.BaseView;
import place.where.common.view.activity.DirectionsActivity;
import place.where.common.view.activity.POIInfoActivity;
import place.where.common.view.activity.TorreviaActivity;
import place.where.common.view.activity.VenueInfoActivity;
import place.where.common.view.fragment.BaseMapsFragment;
import place.where.common.wifiKit.WifiService;

/**
 * The application's object graph (implemented by DaggerApplicationComponents).
 */
@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class, AppSubcomponents.class})
public interface ApplicationComponents {
    void inject(ApplicationLoader applicationLoader);

    void inject(BaseMapsFragment baseMapsFragment);

    // Factory for the DHY subcomponent, a child graph that can use every binding of this graph.
    DHYComponent.Factory dhyComponentFactory();

    void inject(TorreviaActivity torreviaActivity);

    void inject(LocationUpdateService locationUpdateService);

    void inject(WifiService wifiService);

    void inject(BaseView baseView);

    void inject(POIInfoActivity pOIInfoActivity);

    // Dagger injects by the declared type, so this overload fills only fields declared on Activity
    // itself; a subclass needs its own overload listed here.
    void inject(Activity activity);

    void inject(VenueInfoActivity venueInfoActivity);

    void inject(DirectionsActivity directionsActivity);

    void inject(AssetFileReader assetFileReader);

    ActionBus provideActionBus();

    Application application();

    DataBus provideDataBus();

    SharedPreferences sharedPreferences();

    Resources resources();
}
