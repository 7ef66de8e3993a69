/*
 * Supplies React Native with the TorreviaMapView component. Each created view is a full-size
 * FrameLayout that hosts the view of a single TorreViaMapController, which is kept in a field and
 * reused across instances. createViewInstance reads the language saved in default shared
 * preferences, applies it, and rebuilds the controller when the language changed or the controller
 * was disposed. The locatePoi, findDirection and handleDeepLink props parse their string values
 * and pass them to that shared controller, whichever view they were set on.
 */
package com.torrevia.rnmap;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.torrevia.dhy.controllers.TorreViaMapController;

import java.util.Map;

import org.json.JSONObject;

import where.place.poc.language.Functions;

/**
 * Backs the "TorreviaMapView" component: a full-size FrameLayout hosting the view of one
 * TorreViaMapController that is kept across view instances.
 */
public class TorreviaMapViewManager extends SimpleViewManager<FrameLayout> {
    public static final String REACT_CLASS = "TorreviaMapView";
    private ThemedReactContext mContext;
    /**
     * Only the most recently created frame is kept; createViewInstance clears it before making a
     * new one.
     */
    private FrameLayout mFrameLayout;
    private FragmentManager mFragmentManager;
    /**
     * Shared by every view this manager creates, so props act on this instance and not on the view
     * argument they receive.
     */
    private TorreViaMapController torreViaMapController;

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @NonNull
    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        if (mFrameLayout != null) {
            // The previous frame still holds the controller's view, and that same view is added to
            // the new frame below. A view that still has a parent cannot be added again, so it
            // must be detached first.
            mFrameLayout.removeAllViews();
        }
        this.mContext = reactContext;
        this.mFrameLayout = new FrameLayout(this.mContext);

        this.mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        // Uses the same "language" key and "en" default as TorreviaMapModule.setLanguage.
        String lng = sharedPreferences.getString("language","en");
        // Functions.setLanguage reports whether the language changed. If it did, the existing
        // controller is disposed so that the check below replaces it with one built under the new
        // language.
        boolean changed = Functions.setLanguage(mContext.getCurrentActivity(), lng);
        if(changed && this.torreViaMapController != null){
            this.torreViaMapController.dispose();
        }
        if(this.torreViaMapController == null || this.torreViaMapController.isDisposed()){
            // Requires the current activity to be an AppCompatActivity, since it is cast for both
            // constructor arguments.
            this.torreViaMapController =
                    new TorreViaMapController((AppCompatActivity) mContext.getCurrentActivity(),
                            0, (AppCompatActivity) mContext.getCurrentActivity());
        }
        this.mFrameLayout.addView(this.torreViaMapController.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return this.mFrameLayout;
    }

    private static final String REACT_ON_NATIVE_MAP_HAS_USER_ACTIVITY = "onNativeMapHasUserActivity";

    @Override
    public @Nullable Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers onNativeMapHasUserActivity as a direct event whose JavaScript handler prop has
        // the same name.
        return MapBuilder.<String, Object>builder().put(REACT_ON_NATIVE_MAP_HAS_USER_ACTIVITY, MapBuilder.of("registrationName", REACT_ON_NATIVE_MAP_HAS_USER_ACTIVITY)).build();
    }

    @ReactProp(name = "locatePoi")
    public void locatePoi(FrameLayout view, String json) {
        try {
            // Expects an object such as {"poiId":"12","maPhong":"A1"}. Malformed JSON or a missing
            // key throws, and the catch logs it and ignores it, as it also does when no controller
            // exists yet.
            JSONObject jsonObject = new JSONObject(json);
            String poiId = jsonObject.getString("poiId");
            String maPhong = jsonObject.getString("maPhong");
            torreViaMapController.locatePoi(poiId, maPhong);
        }catch (Exception e){
            Log.e(REACT_CLASS, "locatePoi failed", e);

        }

    }

    @ReactProp(name = "findDirection")
    public void findDirection(FrameLayout view, String json) {
        try{
            // All four keys are required; any failure is logged and the prop change is otherwise
            // dropped.
            JSONObject jsonObject = new JSONObject(json);
            String fromId = jsonObject.getString("fromId");
            String destId = jsonObject.getString("destId");
            String fromMaPhong = jsonObject.getString("fromMaPhong");
            String toMaPhong = jsonObject.getString("toMaPhong");
            torreViaMapController.directionBetweenPOIs(fromId, destId,fromMaPhong, toMaPhong);
        }catch(Exception e){
            Log.e(REACT_CLASS, "findDirection failed", e);

        }
    }

    @ReactProp(name = "handleDeepLink")
    public void handleDeepLink(FrameLayout view, String deepLink){
        if(torreViaMapController == null){
            return;
        }
        // TextUtils.isEmpty is true for both null and empty strings, so an unset or cleared prop
        // does nothing.
        if(TextUtils.isEmpty(deepLink)){
            return;
        }
        torreViaMapController.handleDeepLink(deepLink);
    }
}
