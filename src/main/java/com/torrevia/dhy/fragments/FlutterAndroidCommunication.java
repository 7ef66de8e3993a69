/*
 * Singleton, created on first use, that links the native Android side and a Flutter layer through
 * two callback interfaces, each registered by a setter. The static helpers reach the callbacks
 * through getInstance and catch every exception, so a call made before registration dereferences
 * null and quietly does nothing. setHeights and setDebug also store their values in static fields,
 * so the getters return the last values even when no FlutterToAndroid is registered. PoiItem
 * carries a reference id with a distance and a time in list results.
 */
package com.torrevia.dhy.fragments;

import android.app.Activity;

import java.util.ArrayList;

import where.place.poc.language.Functions;
import where.place.poc.log.MyLog;

public class FlutterAndroidCommunication {
    private static FlutterAndroidCommunication instance;
    private AndroidToFlutter androidToFlutter;
    private FlutterToAndroid flutterToAndroid;
    private static int TopBarHeight = 0, BottomBarHeight = 0, FabHeight = 0;

    private static boolean debug = false;

    public static FlutterAndroidCommunication getInstance() {
        if (instance == null)
            instance = new FlutterAndroidCommunication();

        return instance;
    }

    public static void navToScreen(String path) {
        try {
            MyLog.logDebug("navToScreen " + path);
            // A switch on a null path throws NullPointerException, which the catch below absorbs,
            // so nothing is sent.
            switch (path) {
                // Every branch sets both bars before sending navToScreen. The five paths listed
                // here hide both bars, and any other path shows both.
                case "/FilterFragment":
                case "/FilterFragment2":
                    getInstance().getAndroidToFlutter().topBar(false);
                    getInstance().getAndroidToFlutter().bottomBar(false);
                    getInstance().getAndroidToFlutter().navToScreen(path);

                    break;
                case "/FullIntroFragment":
                    getInstance().getAndroidToFlutter().topBar(false);
                    getInstance().getAndroidToFlutter().bottomBar(false);
                    getInstance().getAndroidToFlutter().navToScreen(path);

                    break;
                case "/FromToFragment":
                    getInstance().getAndroidToFlutter().topBar(false);
                    getInstance().getAndroidToFlutter().bottomBar(false);
                    getInstance().getAndroidToFlutter().navToScreen(path);
                    break;
                case "/SearchFragment":
                    getInstance().getAndroidToFlutter().topBar(false);
                    getInstance().getAndroidToFlutter().bottomBar(false);
                    getInstance().getAndroidToFlutter().navToScreen(path);
                    break;
                default:
                    getInstance().getAndroidToFlutter().topBar(true);
                    getInstance().getAndroidToFlutter().bottomBar(true);
                    getInstance().getAndroidToFlutter().navToScreen(path);
            }
        } catch (Exception e) {

        }
    }

    public static void update() {
        try {
            // As with navToScreen, this does nothing while no AndroidToFlutter is registered.
            getInstance().getAndroidToFlutter().update();
        } catch (Exception e) {

        }

    }

    /**
     * Outgoing calls for navigation by path, top and bottom bar visibility and a general update,
     * used by navToScreen and update above.
     */
    public interface AndroidToFlutter {
        void navToScreen(String path);

        void topBar(boolean display);

        void bottomBar(boolean display);

        void update();
    }

    /**
     * Incoming calls for venue and route navigation, POI lists by type, category or floor, kiosk,
     * zoom, floor, language, heights and debug state. In this class, setHeights and setDebug call
     * it, through its setHeights and debug methods.
     */
    public interface FlutterToAndroid {
        boolean navToVenue(Activity activity, String venueId);

        void findRoutesByRef(Activity context, String fromRef, String toRef, String venueId);

        void findRoutesFromKioskByRef(Activity activity, String toRef, String venueId);

        void setKioskIdByRef(String kioskId);

        String getKioskIdByRef();

        void navToToPoi(Activity context, String id_type, int floor);

        void navToToPoiByRef(Activity activity, String toRef, String venueId);

        boolean changeFloor(int floor);

        void navToPoi(Activity context, String id_type, int floor);

        void navToPoiByRef(Activity activity, String id, String venueId);

        void debug(boolean isDebug);

        void navToFromPoi(Activity context, String id_type, int floor);

        void navToFromPoiByRef(Activity context, String fromRef, String id_type);

        ArrayList<PoiItem> getListDataByType(int type, int floor);

        ArrayList<PoiItem> getListDataByCategory(int category, int floor);

        ArrayList<PoiItem> getListDataByFloor(int floor);

        String getCurrentLocation();

        void setLanguage(String lan);

        void findRoutes(Activity context, String MeStatus, int from, int to);

        float getCurrentZoom();

        void changeZoom(float zoom);

        void setHeights(int topBarHeight, int bottomBarHeight, int fabHeight);
    }

    /**
     * Applies lan, then reads the resulting locale back and reapplies it as "vi" if its text
     * contains "vi", and as "en" otherwise; for example "vi_VN" becomes "vi" and "fr" becomes
     * "en".
     */
    public void setLanguage(Activity context, String lan) {
        Functions.setLocale(context, lan);
        if (Functions.getCurrentLocale(context).toString().contains("vi")) {
            Functions.setLocale(context, "vi");
        } else {
            Functions.setLocale(context, "en");
        }
    }

    /**
     * The fields are package-private with no getters, so only code in this package can read them.
     */
    public static class PoiItem {
        public PoiItem(String ref_id, float distance, float time) {
            this.ref_id = ref_id;
            this.distance = distance;
            this.time = time;
        }

        String ref_id;
        float distance;
        float time;
    }

    public AndroidToFlutter getAndroidToFlutter() {
        return androidToFlutter;
    }

    public FlutterToAndroid getFlutterToAndroid() {
        return flutterToAndroid;
    }

    public void setAndroidToFlutter(AndroidToFlutter androidToFlutter) {
        this.androidToFlutter = androidToFlutter;
    }

    public void setFlutterToAndroid(FlutterToAndroid flutterToAndroid) {
        this.flutterToAndroid = flutterToAndroid;
    }

    public static void setHeights(int topBarHeight, int bottomBarHeight, int fabHeight) {
        // The values are stored before forwarding, so the static getters reflect them even when
        // forwarding throws.
        TopBarHeight = topBarHeight;
        BottomBarHeight = bottomBarHeight;
        FabHeight = fabHeight;

        try {
            getInstance().getFlutterToAndroid().setHeights(topBarHeight, bottomBarHeight, fabHeight);
        } catch (Exception e) {

        }
    }

    public static void setDebug(boolean debug) {
        // Stored first, for the same reason as in setHeights, so isDebug reflects the call even
        // with no FlutterToAndroid registered.
        FlutterAndroidCommunication.debug = debug;
        try {
            getInstance().getFlutterToAndroid().debug(debug);
        } catch (Exception e) {

        }
    }


    public static int getBottomBarHeight() {
        return BottomBarHeight;
    }

    public static int getFabHeight() {
        return FabHeight;
    }

    public static int getTopBarHeight() {
        return TopBarHeight;
    }

    public static boolean isDebug() {
        return debug;
    }
}
