package place.where.common.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import javax.inject.Inject;

import place.where.common.busses.ActionBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.utils.ImageLoaderHelper;
import place.where.common.utils.ImageLoaderHelperOfData;
import place.where.common.utils.LanguageUtils;

/**
 * The Application: builds the object graph once and hands it to the screens and services.
 */
public class ApplicationLoader extends Application {
    private static ApplicationLoader instance;

    /**
     * Language code of the app ("en" until the stored choice is read in onCreate).
     */
    public static String currentLanguage = "en";

    @Inject
    Dispatcher mDispatcher;

    @Inject
    ActionBus mActionBus;

    private ApplicationComponents mApplicationComponents;

    private int latestBuildNumber;

    public static ApplicationLoader getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentLanguage = LanguageUtils.getCurrentLanguage(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoaderHelper.init(this);
        ImageLoaderHelperOfData.init(this);
        mApplicationComponents = DaggerApplicationComponents.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        mApplicationComponents.inject(this);
    }

    public ApplicationComponents getApplicationComponents() {
        return mApplicationComponents;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void setLatestBuildNumber(int latestBuildNumber) {
        this.latestBuildNumber = latestBuildNumber;
    }

    public int getWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
