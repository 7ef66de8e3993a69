/*
 * Process-wide registry mapping each GoogleMap to its MapUIConfig. A lookup for a map never
 * registered returns null, and setting a map again replaces its previous config.
 */
package where.place.poc.configs;

import com.google.android.gms.maps.GoogleMap;

import java.util.concurrent.ConcurrentHashMap;

public class MapConfigManager {

    private static ConcurrentHashMap<GoogleMap, MapUIConfig> mapConfigMap = new ConcurrentHashMap<>();

    public static MapUIConfig getMapConfig(GoogleMap map) {
        return mapConfigMap.get(map);
    }

    public static void setMapConfig(GoogleMap map, MapUIConfig configuration) {
        mapConfigMap.put(map, configuration);
    }

}
