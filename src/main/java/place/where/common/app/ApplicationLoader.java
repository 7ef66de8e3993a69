/*
 * Sets up process-wide state at startup. It reads the stored language, initializes MMKV and the
 * image loaders, and hands icon and rank tables to two static holders. It then builds the Dagger
 * graph and injects its own dispatcher and action bus. The static instance together with
 * getApplicationComponents lets screens and services reach that graph.
 */
package place.where.common.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import javax.inject.Inject;

import place.where.aeon.R;

import place.where.common.busses.ActionBus;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.ImageLoaderHelper;
import place.where.common.utils.ImageLoaderHelperOfData;
import place.where.common.utils.LanguageUtils;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

/**
 * The Application: builds the object graph once and hands it to the screens and services.
 */
public class ApplicationLoader extends Application {
    /**
     * Set in onCreate; null until the Application has been created.
     */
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
        // Read first, before any library or graph setup, so everything built below sees the stored
        // language.
        currentLanguage = LanguageUtils.getCurrentLanguage(this);
        MMKV.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ImageLoaderHelper.init(this);
        ImageLoaderHelperOfData.init(this);
        // The renderers look their icons and ranks up in these tables.
        HashMap<String, Integer> typeIcons = new HashMap<>(com.torrevia.dhy_icons.Constants.POI_TYPE_ICON.TYPE_ICON_MAP);
        HashMap<String, Integer> categoryIcons = new HashMap<>(com.torrevia.dhy_icons.Constants.POI_CATEGORY_ICON.TYPE_ICON_MAP);
        HashMap<String, Integer> ranks = new HashMap<>(Constants.LANDMARK_RANK.LANDMARK_RANK_MAP);
        // The hospital module's facility lists name each ranked type, so its table ranks only the
        // types that have a name.
        HashMap<String, Integer> namedRanks = new HashMap<>(ranks);
        // retainAll on the key set removes entries from the map itself. Example: ranks {A:1, B:2}
        // with a name only for A leaves {A:1}.
        namedRanks.keySet().retainAll(ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.keySet());
        ConstantsOfData.init(typeIcons, categoryIcons, namedRanks, R.drawable.ic_node_direction);
        ConstantsOfRenders.init(typeIcons, categoryIcons, ranks, R.drawable.ic_node_direction);
        // The graph is built after the static setup above. Injecting this class then fills
        // mDispatcher and mActionBus with the shared singletons from ApplicationModule.
        mApplicationComponents = DaggerApplicationComponents.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        mApplicationComponents.inject(this);
    }

    /**
     * Null until onCreate has run.
     */
    public ApplicationComponents getApplicationComponents() {
        return mApplicationComponents;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void setLatestBuildNumber(int latestBuildNumber) {
        this.latestBuildNumber = latestBuildNumber;
    }

    /**
     * Reads the current display metrics, so the value follows configuration changes such as
     * rotation.
     */
    public int getWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
