/*
 * Supplies the Dagger bindings for application-wide objects: the Application in both its
 * Application and Context forms, its Resources and default SharedPreferences, the shared event
 * plumbing, and the store and action creators built on top of them. Every method is @Singleton, so
 * the component keeps the first result and reuses it.
 */
package place.where.common.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import place.where.common.actions.ActionsCreator;
import place.where.common.actions.LogActionCreator;
import place.where.common.actions.VenueActionsCreator;
import place.where.common.busses.ActionBus;
import place.where.common.busses.DataBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.stores.VenueStore;

/**
 * Application-wide objects. The Dispatcher, its ActionBus and the DataBus are made once here, so
 * VenueStore (built by this module) and every injected field share them.
 */
@Module
public class ApplicationModule {
    private final ApplicationLoader mApplication;
    /**
     * Declared before the Dispatcher, which needs it; field initializers run in textual order, so
     * swapping these two lines would pass null.
     */
    private final ActionBus mActionBus = new ActionBus();
    private final Dispatcher mDispatcher = new Dispatcher(mActionBus);
    private final DataBus mDataBus = new DataBus();

    public ApplicationModule(ApplicationLoader application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application application() {
        return mApplication;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // The same object as application(), exposed under the Context type.
        return mApplication;
    }

    @Provides
    @Singleton
    Resources provideResources() {
        return mApplication.getResources();
    }

    @Provides
    @Singleton
    SharedPreferences providePreferenceManager() {
        // The app's default preferences file, the one PreferenceManager uses when no name is
        // given.
        return PreferenceManager.getDefaultSharedPreferences(mApplication);
    }

    @Provides
    @Singleton
    ActionBus provideActionBus() {
        return mActionBus;
    }

    @Provides
    @Singleton
    Dispatcher provideDispatcher() {
        return mDispatcher;
    }

    @Provides
    @Singleton
    DataBus provideDataBus() {
        return mDataBus;
    }

    @Provides
    @Singleton
    VenueStore provideVenueStore() {
        // Built by hand from the module's own fields rather than through injection, so its
        // dispatcher and data bus are always these instances.
        return new VenueStore(mApplication, mDispatcher, mDataBus);
    }

    @Provides
    @Singleton
    ActionsCreator provideActionsCreator() {
        return new ActionsCreator(mDispatcher, mApplication);
    }

    @Provides
    @Singleton
    VenueActionsCreator provideMallExtraInfoActionsCreator() {
        // Dagger binds by return type, so this method's name has no effect on lookups of
        // VenueActionsCreator.
        return new VenueActionsCreator(mDispatcher, mApplication);
    }

    @Provides
    @Singleton
    LogActionCreator provideLogActionCreator() {
        // Needs only the Application, not the dispatcher.
        return new LogActionCreator(mApplication);
    }
}
