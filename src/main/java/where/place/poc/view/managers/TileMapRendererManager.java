/*
 * Shows one floor's map on a GoogleMap as a tile overlay and keeps its visibility in step with
 * show and hide calls. Each display call stores the map and floor, then tileMapRender drops any
 * current overlay and provider and builds new ones through TileProviderChooser with the shared
 * disk cache. The cache is opened on ON_START or on the first display, whichever comes first.
 * ON_DESTROY disposes the provider, overlay and cache and unregisters the observer. The isShowed
 * flag outlives each overlay, so a hide made before rendering still applies to the next overlay.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

import where.place.poc.dataproxies.FloorDataProxy;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.MapUtils;
import where.place.poc.view.providers.TileProviderChooser;
import where.place.poc.view.providers.WrapperTileProvider;

/**
 * The type Tile map renderer manager. Renders the floor map as a tile overlay on the map and handles its
 * visibility. Just handle the render actions.
 */
public class TileMapRendererManager implements LifecycleObserver {

    /**
     * The provider behind the current overlay, kept so it can be disposed when the floor is
     * re-rendered or the owner is destroyed.
     */
    private WrapperTileProvider tileProvider;
    /**
     * Opened lazily and shared with every provider built here. It is closed and nulled only in
     * dispose.
     */
    private DiskLruCache mTileCache;
    private FloorModelBridge targetFloor;

    private GoogleMap mMap;
    private TileOverlay mTileOverlay;

    /**
     * Starts true. It is written by show and hide even when no overlay exists, and read when a new
     * overlay is created.
     */
    private boolean isShowed = true;

    private Context context;
    private LifecycleOwner lifecycleOwner;

    /**
     * Instantiates a new Tile map renderer manager.
     *
     * @param context        the context
     * @param lifecycleOwner the lifecycle owner
     */
    public TileMapRendererManager(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // Registering here makes initialize and dispose run on the owner's ON_START and ON_DESTROY
        // events without explicit calls.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void initialize() {
        // The null check stops a second cache from being opened when the owner is restarted.
        if (mTileCache == null) {
            mTileCache = MapUtils.openDiskCache(context);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dispose() {
        if (tileProvider != null) {
            tileProvider.dispose();
            tileProvider = null;
        }

        if (mTileOverlay != null) {
            mTileOverlay.setVisible(false);
            mTileOverlay.clearTileCache();
            mTileOverlay.remove();
            mTileOverlay = null;
        }
        if (mTileCache != null) {
            try {
                mTileCache.close();
            } catch (IOException e) {
                MyLog.logDebug("close tile cache failed " + e.getMessage());
            }
            mTileCache = null;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Pass the main objects which is map and floor model to render the map.
     *
     * @param map      the map
     * @param curFloor the cur floor
     * @param scale    the scale
     * @param rotate   the rotate
     * @return null
     */
    public MutableLiveData<? extends FloorDataProxy> display(GoogleMap map, FloorModelBridge curFloor, float scale, float rotate) {
        // mMap must be set before tileMapRender, which passes it to the chooser and adds the
        // overlay to it.
        this.mMap = map;
        this.targetFloor = curFloor;
        // Covers a display call made before ON_START has opened the cache.
        if (mTileCache == null) {
            mTileCache = MapUtils.openDiskCache(context);
        }
        tileMapRender(curFloor, scale, rotate);
        // Always null; callers get nothing to observe from this call.
        return null;
    }

    /**
     * Show.
     */
    public void show() {
        if (mTileOverlay != null) {
            mTileOverlay.setVisible(true);
        }
        isShowed = true;
    }

    /**
     * Hide.
     */
    public void hide() {
        if (mTileOverlay != null) {
            mTileOverlay.setVisible(false);
        }
        isShowed = false;
    }

    /**
     * Sets show.
     *
     * @param isShowed the is showed
     */
    public void setShow(boolean isShowed) {
        if (isShowed) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Clears the overlay's tiles before removing it, then disposes the provider. Unlike dispose,
     * it leaves the disk cache open and keeps the observer registered for the next render.
     */
    private void hideTileMap() {
        if (mTileOverlay != null) {
            mTileOverlay.clearTileCache();
            mTileOverlay.setVisible(false);
            mTileOverlay.remove();
            mTileOverlay = null;
        }
        if (tileProvider != null) {
            tileProvider.dispose();
            tileProvider = null;
        }
    }

    private void tileMapRender(FloorModelBridge floorModel, double scale, float rotate) {
        // Clearing first means at most one overlay and one provider from this manager are alive
        // after each render.
        hideTileMap();
        // An empty local path becomes new File(""). The density factor is densityDpi / 160, so 480
        // dpi gives 3.0. The floor id is passed as a decimal string.
        TileProvider tileProvider = TileProviderChooser.chooseProvider(floorModel.getSvgRemotePath(),
                new File(TextUtils.isEmpty(floorModel.getSvgLocalPath()) ? "" : floorModel.getSvgLocalPath()),
                context.getResources().getDisplayMetrics().densityDpi / 160f, floorModel,
                mTileCache, Long.toString(floorModel.getFloorId()), true, true, mMap,
                rotate, (float) scale);
        // On failure no overlay exists until the next display call.
        if (tileProvider == null) {
            MyLog.logDebug("Could not create Tile Provider. ");
        } else {
            // The cast requires the chooser to return a WrapperTileProvider; any other type throws
            // ClassCastException.
            this.tileProvider = (WrapperTileProvider) tileProvider;

            // The new overlay takes the remembered visibility and sits at z-index 11.
            TileOverlayOptions tiles = new TileOverlayOptions().tileProvider(tileProvider).visible(isShowed).zIndex(11);
            mTileOverlay = mMap.addTileOverlay(tiles);
        }
    }

    /**
     * Whether the tile overlay is shown.
     *
     * @return the boolean
     */
    public boolean isShowed() {
        return isShowed;
    }
}
