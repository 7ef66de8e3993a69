package place.where.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Singleton;

import dagger.Component;

import place.where.common.busses.ActionBus;
import place.where.common.busses.DataBus;

/**
 * The application's object graph (implemented by DaggerApplicationComponents).
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponents {
    void inject(ApplicationLoader applicationLoader);

    void inject(Activity activity);

    ActionBus provideActionBus();

    Application application();

    DataBus provideDataBus();

    SharedPreferences sharedPreferences();

    Resources resources();
}
