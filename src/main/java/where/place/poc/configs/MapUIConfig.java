/*
 * Holds the settings used to customise a map: icon resource mappings, route icons and colours, a
 * text-mode flag, a POI filter and a touch callback. Builder collects these values. It merges icon
 * maps and resolves colour resources through its Context. build then assigns every value into a
 * new MapUIConfig, which callers read back through getters. After building, only some values have
 * setters; the filter, text mode and touch callback can be set only through the builder.
 */
package where.place.poc.configs;

import android.content.Context;
import android.graphics.Color;

import com.torrevia.maputils.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import where.place.poc.modelproxies.PoiModelProxy;

/**
 * UI configurations to customize the map
 * To use this:
 *       Map<String, Integer> facilityIcons = new HashMap<>();
 *       facilityIcons.put("DD", R.drawable.tel1);
 *       Map<String, Integer> categoryIcons = new HashMap<>();
 *       categoryIcons.put("DD", R.drawable.tel1);
 *       //Configuration
 *       MapConfigManager.setMapConfig(googleMap, new MapUIConfig.Builder(getApplicationContext())
 *               .setPoiFacilityIcons(facilityIcons)
 *               .setPoiCategoryIcons(categoryIcons)
 *               .setColorResPrimaryOfRoute(R.color.colorPrimaryOfRoute)
 *               .setColorResSecondaryOfRoute(R.color.colorSecondaryOfRoute)
 *               .build()
 */
public class MapUIConfig {

    /**
     * Mutable fluent builder: every setter returns this, and build can be called more than once.
     */
    public static class Builder {

        /**
         * Icon maps keyed by facility or category ID, with drawable resource IDs as values. As
         * ConcurrentHashMaps they reject null keys and values with a NullPointerException.
         */
        private ConcurrentHashMap<String, Integer> poiFacilityIcons = new ConcurrentHashMap<>();
        private ConcurrentHashMap<String, Integer> poiFacilityIconsSelected = new ConcurrentHashMap<>();
        private ConcurrentHashMap<String, Integer> poiCategoryIcons = new ConcurrentHashMap<>();
        private ConcurrentHashMap<String, Integer> poiCategoryIconsSelected = new ConcurrentHashMap<>();
        /**
         * The builder default differs from the MapUIConfig field default, and build always copies
         * this one, so a built config starts with marker_1.
         */
        private Integer defaultPoiIcon = R.drawable.marker_1;
        private Integer routeIcon = null;
        private Integer fromRouteIcon = R.drawable.vector_from;
        private Integer toRouteIcon = R.drawable.vector_location;
        private boolean textMode = false;
        /**
         * Defaults are packed ARGB ints, used unless a colour setter runs.
         */
        private int colorPrimaryOfRoute = Color.parseColor("#00B6D6");
        private int colorSecondaryOfRoute = Color.parseColor("#888888");
        /**
         * No-op default, so a config made by build has a non-null callback unless null is passed
         * to setTouchPoiInterface.
         */
        private TouchPoiInterface touchPoiInterface = new TouchPoiInterface() {
            @Override
            public void onPoiTouched(PoiModelProxy model) {

            }
        };
        /**
         * Needed only by the colour-resource setters, which throw NullPointerException if it is
         * null.
         */
        private Context context;
        /**
         * The default filter returns true for every model.
         */
        private PoiFilter poiFilter = new PoiFilter() {
            @Override
            public boolean filter(PoiModelProxy model) {
                return true;
            }
        };

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Merges into the existing map rather than replacing it. Repeated calls accumulate, later
         * values overwrite matching keys, and a null map argument throws.
         */
        public Builder setPoiCategoryIcons(Map<String, Integer> poiCategoryIcons) {
            this.poiCategoryIcons.putAll(poiCategoryIcons);
            return this;
        }

        /**
         * Same merging rule as setPoiCategoryIcons, applied to the selected-state map.
         */
        public Builder setPoiCategoryIconsSelected(Map<String, Integer> poiCategoryIconsSelected) {
            this.poiCategoryIconsSelected.putAll(poiCategoryIconsSelected);
            return this;
        }

        public Builder setPoiFacilityIcons(Map<String, Integer> poiFacilityIcons) {
            this.poiFacilityIcons.putAll(poiFacilityIcons);
            return this;
        }

        public Builder setPoiFacilityIconsSelected(Map<String, Integer> poiFacilityIconsSelected) {
            this.poiFacilityIconsSelected.putAll(poiFacilityIconsSelected);
            return this;
        }

        /**
         * Single-entry variant of setPoiFacilityIcons with the same overwrite rule.
         */
        public Builder setPoiFacilityIcon(String facilityId, Integer iconId) {
            this.poiFacilityIcons.put(facilityId, iconId);
            return this;
        }

        public Builder setPoiFacilityIconSelected(String facilityId, Integer iconId) {
            this.poiFacilityIconsSelected.put(facilityId, iconId);
            return this;
        }

        public Builder setPoiCategoryIcon(String categoryId, Integer iconId) {
            this.poiCategoryIcons.put(categoryId, iconId);
            return this;
        }

        public Builder setPoiCategoryIconSelected(String categoryId, Integer iconId) {
            this.poiCategoryIconsSelected.put(categoryId, iconId);
            return this;
        }

        /**
         * Takes a colour resource ID and resolves it immediately through the context.
         * setColorPrimaryOfRoute instead takes a ready colour int, and whichever of the two runs
         * last wins.
         */
        public Builder setColorResPrimaryOfRoute(Integer colorPrimaryOfRoute) {
            this.colorPrimaryOfRoute = context.getResources().getColor(colorPrimaryOfRoute);
            return this;
        }

        public Builder setColorResSecondaryOfRoute(Integer colorSecondaryOfRoute) {
            this.colorSecondaryOfRoute = context.getResources().getColor(colorSecondaryOfRoute);
            return this;
        }

        /**
         * Values are assigned by reference. The four icon maps are therefore the builder's own
         * instances, so entries added to the builder after build, or through a later build, show
         * up in every config built from it.
         */
        public MapUIConfig build() {
            MapUIConfig mapUIConfig = new MapUIConfig();
            mapUIConfig.poiFacilityIcons = this.poiFacilityIcons;
            mapUIConfig.poiFacilityIconsSelected = this.poiFacilityIconsSelected;
            mapUIConfig.poiCategoryIcons = this.poiCategoryIcons;
            mapUIConfig.poiCategoryIconsSelected = this.poiCategoryIconsSelected;
            mapUIConfig.defaultPoiIcon = this.defaultPoiIcon;
            mapUIConfig.routeIcon = this.routeIcon;
            mapUIConfig.fromRouteIcon = this.fromRouteIcon;
            mapUIConfig.toRouteIcon = this.toRouteIcon;
            mapUIConfig.colorPrimaryOfRoute = this.colorPrimaryOfRoute;
            mapUIConfig.colorSecondaryOfRoute = this.colorSecondaryOfRoute;
            mapUIConfig.poiFilter = this.poiFilter;
            mapUIConfig.textMode = this.textMode;
            mapUIConfig.touchPoiInterface = this.touchPoiInterface;
            return mapUIConfig;
        }

        public Builder setColorPrimaryOfRoute(int colorPrimaryOfRoute) {
            this.colorPrimaryOfRoute = colorPrimaryOfRoute;
            return this;
        }

        public Builder setColorSecondaryOfRoute(int colorSecondaryOfRoute) {
            this.colorSecondaryOfRoute = colorSecondaryOfRoute;
            return this;
        }

        public Builder setDefaultPoiIcon(Integer defaultPoiIcon) {
            this.defaultPoiIcon = defaultPoiIcon;
            return this;
        }

        public Builder setFromRouteIcon(Integer fromRouteIcon) {
            this.fromRouteIcon = fromRouteIcon;
            return this;
        }

        /**
         * Stored as given, including null; build hands the same reference to the config.
         */
        public Builder setPoiFilter(PoiFilter poiFilter) {
            this.poiFilter = poiFilter;
            return this;
        }

        public Builder setRouteIcon(Integer routeIcon) {
            this.routeIcon = routeIcon;
            return this;
        }

        /**
         * Copied into the config, which exposes it only through isTextMode.
         */
        public Builder setTextMode(boolean textMode) {
            this.textMode = textMode;
            return this;
        }

        public Builder setToRouteIcon(Integer toRouteIcon) {
            this.toRouteIcon = toRouteIcon;
            return this;
        }

        /**
         * Passing null here gives a config whose getTouchPoiInterface returns null instead of the
         * no-op default.
         */
        public Builder setTouchPoiInterface(TouchPoiInterface touchPoiInterface) {
            this.touchPoiInterface = touchPoiInterface;
            return this;
        }
    }

    /**
     * These field defaults matter only for an instance made with the implicit constructor; build
     * overwrites every one of them.
     */
    private ConcurrentHashMap<String, Integer> poiFacilityIcons = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer> poiFacilityIconsSelected = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer> poiCategoryIcons = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, Integer> poiCategoryIconsSelected = new ConcurrentHashMap<>();
    private Integer defaultPoiIcon = R.drawable.marker_0;
    private Integer routeIcon = null;
    private Integer fromRouteIcon = R.drawable.vector_from;
    private Integer toRouteIcon = R.drawable.vector_location;
    /**
     * Stays zero unless set, so a directly constructed config reports colour int 0, which is fully
     * transparent.
     */
    private int colorPrimaryOfRoute = 0;
    private int colorSecondaryOfRoute = 0;
    private boolean textMode = false;
    private PoiFilter poiFilter = new PoiFilter() {
        @Override
        public boolean filter(PoiModelProxy model) {
            return true;
        }
    };
    /**
     * Null unless a value is assigned through build.
     */
    private TouchPoiInterface touchPoiInterface;

    public int getColorPrimaryOfRoute() {
        return colorPrimaryOfRoute;
    }

    public int getColorSecondaryOfRoute() {
        return colorSecondaryOfRoute;
    }

    public Integer getDefaultPoiIcon() {
        return defaultPoiIcon;
    }

    public Integer getFromRouteIcon() {
        return fromRouteIcon;
    }

    /**
     * Getters return the live maps, so callers can add or change icon entries in place.
     */
    public ConcurrentHashMap<String, Integer> getPoiCategoryIcons() {
        return poiCategoryIcons;
    }

    public ConcurrentHashMap<String, Integer> getPoiCategoryIconsSelected() {
        return poiCategoryIconsSelected;
    }

    public ConcurrentHashMap<String, Integer> getPoiFacilityIcons() {
        return poiFacilityIcons;
    }

    public ConcurrentHashMap<String, Integer> getPoiFacilityIconsSelected() {
        return poiFacilityIconsSelected;
    }

    public PoiFilter getPoiFilter() {
        return poiFilter;
    }

    public Integer getRouteIcon() {
        return routeIcon;
    }

    public Integer getToRouteIcon() {
        return toRouteIcon;
    }

    public TouchPoiInterface getTouchPoiInterface() {
        return touchPoiInterface;
    }

    public boolean isTextMode() {
        return textMode;
    }

    /**
     * Config colour setters take packed colour ints directly, with no resource lookup.
     */
    public void setColorPrimaryOfRoute(int colorPrimaryOfRoute) {
        this.colorPrimaryOfRoute = colorPrimaryOfRoute;
    }

    public void setColorSecondaryOfRoute(int colorSecondaryOfRoute) {
        this.colorSecondaryOfRoute = colorSecondaryOfRoute;
    }

    public void setDefaultPoiIcon(Integer defaultPoiIcon) {
        this.defaultPoiIcon = defaultPoiIcon;
    }

    public void setFromRouteIcon(Integer fromRouteIcon) {
        this.fromRouteIcon = fromRouteIcon;
    }

    /**
     * Unlike the builder's merge, these setters replace the map reference outright.
     */
    public void setPoiCategoryIcons(ConcurrentHashMap<String, Integer> poiCategoryIcons) {
        this.poiCategoryIcons = poiCategoryIcons;
    }

    public void setPoiCategoryIconsSelected(ConcurrentHashMap<String, Integer> poiCategoryIconsSelected) {
        this.poiCategoryIconsSelected = poiCategoryIconsSelected;
    }

    public void setPoiFacilityIcons(ConcurrentHashMap<String, Integer> poiFacilityIcons) {
        this.poiFacilityIcons = poiFacilityIcons;
    }

    public void setPoiFacilityIconsSelected(ConcurrentHashMap<String, Integer> poiFacilityIconsSelected) {
        this.poiFacilityIconsSelected = poiFacilityIconsSelected;
    }

    public void setRouteIcon(Integer routeIcon) {
        this.routeIcon = routeIcon;
    }

    public void setToRouteIcon(Integer toRouteIcon) {
        this.toRouteIcon = toRouteIcon;
    }

    /**
     * Called once per model. The default in both classes returns true.
     */
    public interface PoiFilter {
        boolean filter(PoiModelProxy model);
    }

    /**
     * Callback that receives the touched POI model. The builder's default ignores it.
     */
    public interface TouchPoiInterface {
        void onPoiTouched(PoiModelProxy model);
    }
}
