/*
 * Keeps parsed SVG objects in one static ConcurrentHashMap shared by the whole process and keyed
 * by string, so a null key or value makes put throw.
 */
package where.place.poc.caches;

import java.util.concurrent.ConcurrentHashMap;

import com.caverock.androidsvg.SVG;

public class SvgCacher {
    static ConcurrentHashMap<String, SVG> cache = new ConcurrentHashMap<>();

    public static SVG put(String key, SVG v) {
        cache.put(key, v);
        // Reads the map again instead of returning v, so a concurrent put or remove for the same
        // key can change what comes back.
        return get(key);
    }

    public static void remove(String key) {
        cache.remove(key);
    }

    public static SVG get(String key) {
        return cache.get(key);
    }

    public static boolean containsKey(String key) {
        return cache.containsKey(key);
    }
}
