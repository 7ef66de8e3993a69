/*
 * Draws an indoor floor plan onto a GoogleMap and manages the POI, static-text and route layers
 * drawn over it, tied to an Android lifecycle. A caller sets a MapUIConfig, then calls display (or
 * preShow followed by show). preShow clears the previous floor and draws tiles at once when the
 * SVG is already cached. show then tries an image background through SampleBackgroundRenderer and
 * falls back to a tile overlay. display finds the floor's SVG locally (local path, files folder,
 * cache folder) or starts an asset or network download, and calls show when the file is ready.
 * Camera and click events from the map are passed on to the layer managers.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;
import com.torrevia.maputils.R;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.List;

import where.place.poc.caches.SvgCacher;
import where.place.poc.configs.MapUIConfig;
import where.place.poc.dataproxies.FloorDataProxy;
import where.place.poc.datasources.ImageDataSource;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.IndoorDirectionModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.utils.FileStorageHelperOfMap;
import where.place.poc.utils.FileUtilsOfMap;
import where.place.poc.utils.NetworkHelperOfMap;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.GoogleMapUtils;
import where.place.poc.view.providers.MapUtils;
import where.place.poc.view.providers.TileProviderChooser;
import where.place.poc.view.providers.WrapperTileProvider;
import where.place.poc.view.renderers.SampleBackgroundRenderer;

/**
 * Registers itself as a lifecycle observer in the constructor and must be attached to the map as
 * camera-move, camera-idle and click listener by the caller to receive those events.
 */
public class TorreViaMapRenderManager implements LifecycleObserver, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener {
    /**
     * Overlay created by tileMapRender; at most one exists, because every render first removes the
     * previous one through hideTileMap.
     */
    private TileOverlay mTileOverlay;
    /**
     * Provider behind mTileOverlay; its floor id is compared with the incoming floor to decide
     * whether tiles for that floor are already on screen.
     */
    private WrapperTileProvider tileProvider;
    private FloorModelProxy targetFloor;
    /**
     * Disk cache for rendered tiles, opened lazily by initialize and closed only in dispose.
     */
    private DiskLruCache mTileCache;
    private POIRendererManager poiRendererManager;
    private StaticTextPOIRendererManager staticTextPOIRendererManager;
    private BasedOnPolylineIndoorRouteRendererManager basedOnPolylineIndoorRouteRendererManager;
    private MapUIConfig mapUIConfig;
    private UiCallback uiCallback;
    /**
     * Set by preShow and cleared by show and dispose; show throws unless it is true, so every show
     * must be preceded by its own preShow.
     */
    private boolean preShow = false;
    private Context context;
    private LifecycleOwner lifecycleOwner;
    private GoogleMap mMap;
    private BackgroundRenderCallback callback;
    private ImageDataSource imageDataSource;
    /**
     * Pending asset or network download; its observers are removed before a new display and when
     * the result arrives, so only one download callback is live at a time.
     */
    private MutableLiveData<? extends FloorDataProxy> downloadFloor;
    /**
     * Routes supplied by attachRoutes; while null, routesRender draws nothing.
     */
    private List<? extends IndoorDirectionModelProxy> routes;

    @Override
    public void onCameraMove() {
        // Camera events can arrive before preShow has stored a map; they are ignored until then.
        if (mMap == null) {
            return;
        }
        if (poiRendererManager != null) {
            // All three managers follow camera moves, whereas onCameraIdle below notifies only the
            // static-text manager.
            poiRendererManager.onCameraMove();
        }
        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.onCameraMove();
        }
        if (basedOnPolylineIndoorRouteRendererManager != null) {
            basedOnPolylineIndoorRouteRendererManager.onCameraMove();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mMap == null) {
            return;
        }
        // Clicks are only checked for static-text POIs; see touchInMap.
        touchInMap(latLng);
    }

    @Override
    public void onCameraIdle() {
        if (mMap == null) {
            return;
        }
        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.onCameraIdle();
        }
    }

    /**
     * Registering here lets initialize run on ON_START and dispose on ON_DESTROY without the
     * caller wiring them.
     */
    public TorreViaMapRenderManager(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.lifecycleOwner.getLifecycle().addObserver(this);
        imageDataSource = ImageDataSource.getInstance(context);

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void initialize() {

        // Also called from preShow and show, so the null check keeps the cache from being opened
        // twice.
        if (mTileCache == null) {
            mTileCache = MapUtils.openDiskCache(context);

        }


    }

    /**
     * Releases in order: tile provider, overlay, disk cache, background renderer, POI manager,
     * static-text manager, route manager; then stops observing, so a second ON_DESTROY is not
     * delivered.
     */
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
                where.place.poc.log.MyLog.logInfo("close tile cache failed " + e.getMessage());
            }
            mTileCache = null;
        }

        if (sampleBackgroundRenderer != null) {
            sampleBackgroundRenderer.dispose();
            sampleBackgroundRenderer = null;
        }

        if (poiRendererManager != null) {
            poiRendererManager.dispose();
            poiRendererManager = null;
        }

        if (staticTextPOIRendererManager != null) {
            // Unlike the other managers, this reference is kept after onDestroy.
            staticTextPOIRendererManager.onDestroy();

        }

        if (basedOnPolylineIndoorRouteRendererManager != null) {
            basedOnPolylineIndoorRouteRendererManager.dispose();
            basedOnPolylineIndoorRouteRendererManager = null;
        }

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);

        }
        // Resetting the flag makes any later show throw until preShow runs again.
        preShow = false;
    }

    /**
     * Clears the overlay's tile cache and hides it before removing it, then disposes the provider;
     * the fields are nulled so tileMapRender and the floor-id checks see no tiles.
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

    private void hideSampleRenderer() {
        if (sampleBackgroundRenderer != null) {
            sampleBackgroundRenderer.hideAll();
        }


    }

    private void hidePoiRenderer() {
        if (poiRendererManager != null) {
            poiRendererManager.hide();

        }


        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.hidePOIOnMap();
        }
    }

    /**
     * Hides every layer without releasing the managers, so they can be reused for the next floor.
     */
    public void hide() {
        hideTileMap();
        hideSampleRenderer();
        hidePoiRenderer();
        hideRoutes();
    }

    /**
     * Managers come from getInstance and are created on first use; the config is pushed every call
     * so a new MapUIConfig takes effect. Requires mapUIConfig to be set.
     */
    private void initPoirendererManager() {
        if (poiRendererManager == null) {
            poiRendererManager = POIRendererManager.getInstance(context);
        }
        if (staticTextPOIRendererManager == null) {
            staticTextPOIRendererManager = StaticTextPOIRendererManager.getInstance(context);
        }
        poiRendererManager.setMapConfig(mapUIConfig);
        staticTextPOIRendererManager.setMapConfig(mapUIConfig);
    }

    /**
     * The completion and failure callbacks are empty, so route drawing results are not reported to
     * callers.
     */
    private void initBasedOnPolylineIndoorRouteRendererManager() {

        if (basedOnPolylineIndoorRouteRendererManager == null) {
            basedOnPolylineIndoorRouteRendererManager = BasedOnPolylineIndoorRouteRendererManager.getInstance(context, new BasedOnPolylineIndoorRouteRendererManager.OnIndoorRouteRendererCallback() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure() {

                }
            });

        }

        basedOnPolylineIndoorRouteRendererManager.setMapUIConfig(mapUIConfig);
    }

    private SampleBackgroundRenderer sampleBackgroundRenderer;

    private void initSampleRenderer(final GoogleMap map) {
        if (sampleBackgroundRenderer == null) {
            // Created once per manager and bound to the map passed on the first show; later shows
            // reuse it.
            sampleBackgroundRenderer = new SampleBackgroundRenderer(map, context, new SampleBackgroundRenderer.BacgroundRenderCallback() {
                @Override
                public void onImageBackGroundRenderCompleted(int width, int height) {

                }

                @Override
                public void onColorBackGroundRenderCompleted() {

                }

                @Override
                public void onImageBackGroundRenderCompleted() {

                }

                // Called after the image background for a floor has been drawn. Example: when
                // preShow already drew tiles for floor 7 and show then succeeds for floor 7, the
                // ids match, so POIs, routes and the caller callback are skipped and only the
                // tiles are redrawn with a computed minimum zoom.
                @Override
                public void onImageBackGroundRenderCompleted(FloorModelBridge floorModel) {
                    // Reports a finished download even when no download was started, as in the
                    // local-path branches of display.
                    if (uiCallback != null) {
                        uiCallback.finishDownloading(true);
                    }
                    if (tileProvider != null && tileProvider.getFloorId() == floorModel.getFloorId()) {
                        // no nothing , already show
                    } else {
                        // tileProvider is null,  tileProvider is different floor
                        // show poi routes ..
                        // old tile will be hide and show new tile
                        poisRender(((FloorModelProxyWrapper) floorModel).getFloorModel());

                        routesRender(((FloorModelProxyWrapper) floorModel).getFloorModel());

                        if (callback != null) {
                            callback.onBackGroundRenderCompleted((FloorModelProxyWrapper) floorModel);
                        }

                    }

                    // Runs in both branches, replacing any tiles drawn by preShow with zoom 0 by
                    // tiles limited by the 2048 by 2048 bitmap bounds.
                    tileMapRender(floorModel, GoogleMapUtils.calculteZoomMin(MAX_BITMAP_WIDTH, MAX_BITMAP_HEIGHT, floorModel));
                }
            });
        }
    }


    /**
     * Stores the map, callback and floor, clears the layers of the previous floor, and draws tiles
     * and POIs at once when haveTile says the SVG can be tiled now; routes wait for show. Throws
     * if setMapUIConfig has not been called.
     */
    public void preShow(final GoogleMap mMap, FloorModelProxy targetFloor, final BackgroundRenderCallback callback) {
        if (mapUIConfig == null) {
            throw new RuntimeException("MapUIConfig must be set before preShow");
        }
        where.place.poc.view.renderers.MyLog.logDebug("preShow " + targetFloor.getId());
        this.mMap = mMap;
        this.callback = callback;
        this.targetFloor = targetFloor;
        initialize();
        hide();
        initPoirendererManager();
        initBasedOnPolylineIndoorRouteRendererManager();
        // The wrapper's remote path is never assigned, so this check in effect asks whether the
        // floor's local SVG path is already in SvgCacher.
        if (haveTile(new FloorModelProxyWrapper(targetFloor))) {
            // show svg map
            tileMapRender(new FloorModelProxyWrapper(targetFloor), 0);

            // show poi
            poisRender(targetFloor);

            // callback
            if (callback != null) {
                callback.onBackGroundRenderCompleted(new FloorModelProxyWrapper(targetFloor));
            }
        }
        this.preShow = true;

    }


    /**
     * Returns the LiveData of a started download, or null when the SVG was found locally or there
     * is no network. In the cache-folder branch the returned download is not observed here, so the
     * caller must observe it to see its result.
     */
    public MutableLiveData<? extends FloorDataProxy> display(final GoogleMap mMap, FloorModelProxy targetFloor, final BackgroundRenderCallback callback, UiCallback uiCallback) {

        // Drops the observer of an earlier, unfinished display so its result cannot call show for
        // a stale floor.
        if (downloadFloor != null) {
            downloadFloor.removeObservers(lifecycleOwner);
            downloadFloor = null;
        }
        where.place.poc.view.renderers.MyLog.logDebug("display " + targetFloor.getId());
        this.uiCallback = uiCallback;
        // preShow must come first because every branch below that calls show depends on the
        // preShow flag it sets.
        this.preShow(mMap, targetFloor, callback);
        String svgUrl = targetFloor.getSvgDownloadPath();
        String localFileName = FileStorageHelperOfMap.getFileNameOfUri(context, svgUrl);
        // Stays true only in the asset and network branches, the two that call startDownloading
        // and wait on downloadFloor.
        boolean isShowUiDowloading = true;
        /**
         * observe the download only when an actual download happens [network, assets folder]
         * not when using local path, files folder or cache folder
         */
        if (!TextUtils.isEmpty(targetFloor.getSvgLocalPath()) && FileStorageHelperOfMap.isFileExisted(targetFloor.getSvgLocalPath())) {
            where.place.poc.log.MyLog.logInfo("local path exist " + targetFloor.getSvgLocalPath());
            isShowUiDowloading = false;
            this.show(mMap, targetFloor, callback);
        } else {
            if (FileUtilsOfMap.checkFileInFilesFolder(context, localFileName)) {
                // Storing the found path on the floor lets show build a wrapper with this local
                // path, since a wrapper copies values only when constructed.
                targetFloor.setSvgLocalPath(FileUtilsOfMap.getFileInFilesFolder(context, localFileName));
                targetFloor.setIsWalkingPathDownloaded(true);
                where.place.poc.log.MyLog.logInfo("read local path exist " + targetFloor.getSvgLocalPath() + " from files");
                isShowUiDowloading = false;
                this.show(mMap, targetFloor, callback);

            } else if (FileUtilsOfMap.checkFileInCacheFolder(context, localFileName)) {
                targetFloor.setSvgLocalPath(FileUtilsOfMap.getFileInCacheFolder(context, localFileName));
                targetFloor.setIsWalkingPathDownloaded(true);
                where.place.poc.log.MyLog.logInfo("read local path exist " + targetFloor.getSvgLocalPath() + " from caches");
                isShowUiDowloading = false;
                this.show(mMap, targetFloor, callback);
                // A copy in the cache folder is shown at once and also refetched from the network
                // to fill the files folder, but the flag is already false, so that download is not
                // observed here.
                if (FileUtilsOfMap.checkFileInFilesFolder(context, localFileName)) {
                    // don't nothing if already download to files folder
                } else if (NetworkHelperOfMap.isConnected(context)) {
                    // have network , then download
                    downloadFloor = imageDataSource.downloadFromNetwork(targetFloor);
                }

            } else if (FileUtilsOfMap.checkFileInAssetsFolder(context, targetFloor.getParentVenue().getId() + "/" + localFileName)) {
                where.place.poc.log.MyLog.logDebug("downloadFromAssets " + targetFloor.getParentVenue().getId() + "/" + localFileName + " from assets");
                if (uiCallback != null) {
                    uiCallback.startDownloading();
                }
                downloadFloor = imageDataSource.downloadFromAssets(targetFloor);
            } else {
                if (NetworkHelperOfMap.isConnected(context)) {
                    where.place.poc.log.MyLog.logInfo("downloadFromUrl " + svgUrl);
                    if (uiCallback != null) {
                        uiCallback.startDownloading();
                    }
                    downloadFloor = imageDataSource.downloadFromNetwork(targetFloor);
                } else {
                    // With no network and no local copy, nothing is downloaded and display returns
                    // null.
                    isShowUiDowloading = false;
                }
            }
        }
        if (downloadFloor != null) {
            if (isShowUiDowloading) {
                downloadFloor.observe(lifecycleOwner, f -> downLoadCallback(f));
            }
        } else {
            if (isShowUiDowloading) {
                // Reached only when the data source returned null for an asset or network download
                // that was meant to be observed.
                throw new RuntimeException("downloadFloor is null while download flag is true");
            }
        }
        return downloadFloor;
    }


    /**
     * Handles a finished asset or network download. On success it calls show, which still works
     * because preShow remains set until show runs. On failure it reports finishDownloading(false)
     * and shows a retry dialog whose OK button restarts a network download and observes it with
     * this same method.
     */
    public void downLoadCallback(FloorDataProxy floorData) {
        FloorModelProxy floor = floorData.getFloorModel();
        where.place.poc.log.MyLog.logInfo("_onCurrentFloorUpdated " + floor.getId() + "dataType " + floorData.isWalkingPathDownloaded());
        // Observers are removed first so one download result triggers this handler at most once.
        if (downloadFloor != null) {
            downloadFloor.removeObservers(lifecycleOwner);
            downloadFloor = null;
        }
        if (floorData.isWalkingPathDownloaded()) {
            where.place.poc.view.renderers.MyLog.logDebug("downLoadCallback " + floor);
            show(mMap, floor, callback);
        } else {
            if (uiCallback != null) {
                uiCallback.finishDownloading(false);
            }
            new MaterialDialog.Builder(context)
                    .content(R.string.download_data_fail_please_retry)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            where.place.poc.log.MyLog.logInfo("onClick " + which);
                            if (uiCallback != null) {
                                uiCallback.startDownloading();
                            }
                            // The retry always downloads from the network, even when the failed
                            // attempt came from assets.
                            downloadFloor = imageDataSource.downloadFromNetwork(floorData.getFloorModel());
                            downloadFloor.observe(lifecycleOwner, f -> downLoadCallback(f));
                        }
                    })
                    .show();
        }
    }

    /**
     * Completes what preShow started and clears the flag, so it throws unless preShow ran before
     * it. It asks the background renderer for an image first; when that is refused it draws
     * routes, POIs and tiles directly.
     */
    public void show(final GoogleMap mMap, FloorModelProxy targetFloor, final BackgroundRenderCallback callback) {
        if (mapUIConfig == null) {
            throw new RuntimeException("MapUIConfig must be set before show");
        }
        where.place.poc.view.renderers.MyLog.logDebug("show " + targetFloor.getId());
        if (preShow) {
            this.mMap = mMap;
            this.callback = callback;
            this.targetFloor = targetFloor;
            initialize();
            // The background renderer is created here, not in preShow, so its completion callback
            // is in place before displayImageBackgroundOnMap runs.
            initSampleRenderer(mMap);
            initPoirendererManager();
            initBasedOnPolylineIndoorRouteRendererManager();
            boolean success = sampleBackgroundRenderer.displayImageBackgroundOnMap(new FloorModelProxyWrapper(targetFloor), 10);
            // On success, POIs and tiles are drawn later from onImageBackGroundRenderCompleted;
            // only routes for a floor that already has tiles are drawn here, because that callback
            // skips routes when the floor ids match.
            if (success) {
                // build image map success case,

                if (tileProvider != null && tileProvider.getFloorId() == targetFloor.getFloorId()) {
                    // same floor already shown as tiles, only render the routes
                    routesRender(targetFloor);
                } else {
                    // different floor, do nothings because
                    // in success case, it call back to   onImageBackGroundRenderCompleted(FloorModelBridge floorModel) in initSampleRenderer
                    // then it show tileMap and show poi
                }
            } else {
                // can't build image map , then into tile ,
                routesRender(targetFloor);
                // With no background image, POIs were drawn in preShow only if tiles existed then,
                // so they are drawn here in either case.
                poisRender(targetFloor);
                tileMapRender(new FloorModelProxyWrapper(targetFloor), GoogleMapUtils.calculteZoomMin(MAX_BITMAP_WIDTH, MAX_BITMAP_HEIGHT, new FloorModelProxyWrapper(targetFloor)));
            }
            preShow = false;
        } else {
            throw new RuntimeException("preShow must be called before show");
        }
    }


    private void hideRoutes() {
        if (basedOnPolylineIndoorRouteRendererManager != null) {
            basedOnPolylineIndoorRouteRendererManager.clearRoutingNodesOnMap();
        }
    }

    /**
     * Text mode sends POIs to the static-text manager, otherwise to the POI manager; a missing
     * config filter lets every POI through. Requires initPoirendererManager to have run.
     */
    private void poisRender(FloorModelProxy floorModelProxy) {
        if (!mapUIConfig.isTextMode()) {
            poiRendererManager.displayPOIonMap(mMap, floorModelProxy, new POIRendererManager.PoiFilter() {
                @Override
                public boolean filter(PoiModelProxy poi) {
                    if (mapUIConfig.getPoiFilter() == null) return true;
                    return mapUIConfig.getPoiFilter().filter(poi);
                }
            });
        } else {
            staticTextPOIRendererManager.displayPOIonMap(mMap, floorModelProxy, new StaticTextPOIRendererManager.PoiFilter() {
                @Override
                public boolean filter(PoiModelProxy poi) {
                    if (mapUIConfig.getPoiFilter() == null) return true;
                    return mapUIConfig.getPoiFilter().filter(poi);
                }
            });
        }
    }

    /**
     * Draws only after attachRoutes has supplied routes and preShow has stored a map; otherwise it
     * returns without drawing.
     */
    private void routesRender(FloorModelProxy floorModelProxy) {
        if (routes != null && basedOnPolylineIndoorRouteRendererManager != null && mMap != null) {
            MyLog.logDebug("routesRender");
            basedOnPolylineIndoorRouteRendererManager.displayRouteOnMap(mMap, floorModelProxy, routes, floorModelProxy.getLevel(), floorModelProxy.getParentVenue());
        }
    }

    /**
     * Routes attached before any floor is chosen are kept and drawn by the next show.
     */
    public void attachRoutes(List<? extends IndoorDirectionModelProxy> routes) {
        this.routes = routes;
        initBasedOnPolylineIndoorRouteRendererManager();
        if (targetFloor != null) {
            routesRender(targetFloor);
        }
    }

    /**
     * Clears the stored routes as well as the drawn ones, so later shows draw none until
     * attachRoutes is called again.
     */
    public void dettachRoutes() {
        this.routes = null;
        if (basedOnPolylineIndoorRouteRendererManager != null) {
            hideRoutes();
        }

    }

    /**
     * True when a remote SVG path is set, or when a non-empty local path is already present in
     * SvgCacher.
     */
    private boolean haveTile(FloorModelProxyWrapper floorModel) {
        if (!TextUtils.isEmpty(floorModel.getSvgRemotePath()) || (!TextUtils.isEmpty(floorModel.getSvgLocalPath()) && SvgCacher.containsKey(floorModel.getSvgLocalPath()))) {
            return true;
        }
        return false;
    }

    /**
     * Removes the current overlay first, so a provider that cannot be created leaves the floor
     * with no tiles. The density scale is densityDpi / 160, e.g. 480 dpi gives 3.0, and the floor
     * id string serves as the cache key.
     */
    private void tileMapRender(FloorModelBridge floorModel, double zoomMin) {
        hideTileMap();
        TileProvider tileProvider = TileProviderChooser.chooseProvider(
                floorModel.getSvgRemotePath(),
                new File(TextUtils.isEmpty(floorModel.getSvgLocalPath()) ? "" : floorModel.getSvgLocalPath()),
                context.getResources().getDisplayMetrics().densityDpi / 160f,
                floorModel,
                mTileCache,
                Long.toString(floorModel.getFloorId()),
                true,
                true,
                mMap,
                MAX_TILE_MAP_ZINDEX,
                (float) zoomMin
        );
        if (tileProvider == null) {
            MyLog.logDebug("Could not create Tile Provider. ");
        } else {
            // The cast requires TileProviderChooser to return a WrapperTileProvider whenever it
            // returns a provider.
            this.tileProvider = (WrapperTileProvider) tileProvider;
            TileOverlayOptions tile = new TileOverlayOptions()
                    .tileProvider(tileProvider)
                    .visible(true)
                    .zIndex(MAX_TILE_MAP_ZINDEX);
            // The overlay shares the z-index given to the provider, MAX_TILE_MAP_ZINDEX.
            mTileOverlay = mMap.addTileOverlay(tile);
        }
    }


    /**
     * Only the static-text manager is asked about touches, so taps on icon POIs in non-text mode
     * are not reported here.
     */
    private void touchInMap(LatLng latLng) {
        if (staticTextPOIRendererManager != null) {
            staticTextPOIRendererManager.checkTouch(latLng, new StaticTextPOIRendererManager.TouchPoiInterface() {
                @Override
                public void touchPoi(PoiModelProxy poi) {
                    // A touched POI is passed on only when the config has a TouchPoiInterface;
                    // otherwise the touch is dropped.
                    if (TorreViaMapRenderManager.this.mapUIConfig.getTouchPoiInterface() != null)
                        TorreViaMapRenderManager.this.mapUIConfig.getTouchPoiInterface().onPoiTouched(poi);
                }
            });

        }
    }


    /**
     * Must be called before preShow or show, which both throw without a config; returns this so it
     * can be chained after the constructor.
     */
    public TorreViaMapRenderManager setMapUIConfig(MapUIConfig mapUIConfig) {
        this.mapUIConfig = mapUIConfig;
        return this;
    }

    /**
     * Called once a floor's background or tiles are in place, with a wrapper holding the floor
     * that was drawn.
     */
    public interface BackgroundRenderCallback {
        void onBackGroundRenderCompleted(FloorModelProxyWrapper floorModel);
    }

    /**
     * startDownloading marks the start of an asset or network fetch; finishDownloading reports
     * true after a background image is drawn and false when a download fails.
     */
    public interface UiCallback {
        void startDownloading();

        void finishDownloading(boolean success);
    }

    /**
     * Inner class that copies a floor's id, local SVG path, size and corner coordinates when
     * constructed, so later changes to the floor are not reflected. It also keeps the floor itself
     * for getFloorModel.
     */
    public class FloorModelProxyWrapper implements FloorModelBridge {
        private long floorId;
        /**
         * Never assigned after this initializer, so getSvgRemotePath returns null for every
         * wrapper.
         */
        private String svgRemotePath = null;
        private String svgLocalPath;
        private float padWidth;
        private float padHeight;
        private LatLngBounds floorBound;
        private double top_left_lat;
        private double top_left_lng;
        private double right_bottom_lat;
        private double right_bottom_lng;
        private FloorModelProxy floorModel;

        public FloorModelProxyWrapper(FloorModelProxy floorModel) {
            this.floorId = floorModel.getId();
            this.svgLocalPath = floorModel.getSvgLocalPath();
            this.padWidth = floorModel.getPathWidth();
            // The height is narrowed to float here and widened back to double by getPathHeight, so
            // it keeps only float precision.
            this.padHeight = (float) floorModel.getPathHeight();
            this.floorBound = floorModel.getFloorBound();
            this.top_left_lat = floorModel.getTop_left_lat();
            this.top_left_lng = floorModel.getTop_left_lng();
            this.right_bottom_lat = floorModel.getBottom_right_lat();
            this.right_bottom_lng = floorModel.getBottom_right_lng();
            this.floorModel = floorModel;
        }

        /**
         * Same copy as above, except that the given path replaces the floor's own local SVG path.
         */
        public FloorModelProxyWrapper(FloorModelProxy floorModel, String svgLocalPath) {
            this.floorId = floorModel.getId();
            this.svgLocalPath = svgLocalPath;
            this.padWidth = floorModel.getPathWidth();
            this.padHeight = (float) floorModel.getPathHeight();
            this.floorBound = floorModel.getFloorBound();
            this.top_left_lat = floorModel.getTop_left_lat();
            this.top_left_lng = floorModel.getTop_left_lng();
            this.right_bottom_lat = floorModel.getBottom_right_lat();
            this.right_bottom_lng = floorModel.getBottom_right_lng();
            this.floorModel = floorModel;
        }

        @Override
        public double getBottom_right_lat() {
            return this.right_bottom_lat;
        }

        @Override
        public double getBottom_right_lng() {
            return this.right_bottom_lng;
        }

        @Override
        public LatLngBounds getFloorBound() {
            return this.floorBound;
        }

        @Override
        public long getFloorId() {
            return this.floorId;
        }

        public FloorModelProxy getFloorModel() {
            return this.floorModel;
        }

        @Override
        public double getPathHeight() {
            return this.padHeight;
        }

        @Override
        public float getPathWidth() {
            return this.padWidth;
        }

        @Override
        public String getSvgLocalPath() {
            return this.svgLocalPath;
        }

        @Override
        public String getSvgRemotePath() {
            return this.svgRemotePath;
        }

        @Override
        public double getTop_left_lat() {
            return this.top_left_lat;
        }

        @Override
        public double getTop_left_lng() {
            return this.top_left_lng;
        }
    }

    /**
     * Used as the z-index of both the tile provider and its overlay.
     */
    private static final float MAX_TILE_MAP_ZINDEX = 11f;
    /**
     * The width and height limits are passed to calculteZoomMin to derive the minimum zoom for
     * tiled floors.
     */
    private static final int MAX_BITMAP_WIDTH = 2048;
    private static final int MAX_BITMAP_HEIGHT = 2048;
}
