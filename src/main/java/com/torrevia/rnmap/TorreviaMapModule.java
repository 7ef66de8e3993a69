package com.torrevia.rnmap;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import place.where.common.actions.ApiVenue;

/**
 * Module exposed to JavaScript as "TorreviaMap". The setters pass their values to ApiVenue along
 * with the context kept here.
 */
public class TorreviaMapModule extends ReactContextBaseJavaModule {

  private ReactApplicationContext mContext;
  public static final String REACT_CLASS = "TorreviaMap";

  public TorreviaMapModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.mContext = reactContext;
  }

  @ReactMethod
  public void setVenue(int venueId) {
    ApiVenue.setCurrentVenue(mContext, venueId);
  }

  @ReactMethod
  public void setKiosk(int kioskId) {
    ApiVenue.setKioskId(mContext, kioskId);
  }

  @ReactMethod
  public void setDownloadPath(String path) {
    ApiVenue.setDownloadPath(mContext, path);
  }

  @ReactMethod
  public void setOfflineMode(boolean isOfflineMode) {
    ApiVenue.setOfflineMode(mContext, isOfflineMode);
  }

  /**
   * Stores the language under "language" in default shared preferences. TorreviaMapViewManager reads
   * that key only when it creates a view, so a change applies to the next map view.
   */
  @ReactMethod
  public void setLanguage(String language) {
    SharedPreferences sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(mContext);
    // apply writes to disk in the background, but later reads in this process see the new value at
    // once.
    sharedPreferences.edit().putString("language",language).apply();
  }
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getLanguage(String language) {
    SharedPreferences sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(mContext);
    // Returns "en" when no language has been stored.
    return sharedPreferences.getString("language","en");
  }

  @ReactMethod
  public void isSupportPlayService(Callback callback) {
    Context context = getCurrentActivity().getApplicationContext();
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    // Only ConnectionResult.SUCCESS counts as supported. Every other status yields false.
    boolean result = apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    callback.invoke(result);
  }

  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
