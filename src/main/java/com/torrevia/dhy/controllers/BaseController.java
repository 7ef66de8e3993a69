/*
 * Base for screen controllers that hold their activity weakly, show a reusable non-cancelable
 * loading spinner and a reusable error dialog, and check location permission. The constructor
 * injects dependencies and then registers the activity with the injected LifecycleOwnerProvider,
 * so subclasses can rely on both once super() returns. Concrete subclasses must supply onMapReady,
 * since the class takes on OnMapReadyCallback without implementing it. The dialog and permission
 * helpers go through requireContext and requireActivity, which throw IllegalStateException when
 * the context is null or the activity has been collected.
 */
package com.torrevia.dhy.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.torrevia.dhy.providers.LifecycleOwnerProvider;
import com.torrevia.dhy.startup.DaggerDHYComponentInitializer;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.actions.ActionsCreator;
import place.where.common.actions.VenueActionsCreator;

public abstract class BaseController implements DefaultLifecycleObserver, OnMapReadyCallback {

    /**
     * Held weakly so the controller does not keep a destroyed activity alive; always read it
     * through requireActivity.
     */
    protected WeakReference<FragmentActivity> mActivity;
    protected Context mContext;
    protected boolean disposed = false;
    protected LifecycleOwner lifecycleOwner;

    protected MaterialDialog mLoadingMaterialDialog;
    protected IOSDialog mLoadingIosDialog = null;
    protected MaterialDialog notifyDialog;
    protected boolean loadMap = false;

    @Inject
    protected LifecycleOwnerProvider lifecycleOwnerProvider;

    protected SharedPreferences mPreferences;
    protected VenueActionsCreator mVenueActionsCreator;
    protected ActionsCreator mActionsCreator;



    public BaseController(FragmentActivity activity, LifecycleOwner lifecycleOwner) {
        this.mContext = activity.getBaseContext();
        this.mActivity = new WeakReference<>(activity);
        this.lifecycleOwner = lifecycleOwner;
        // Injection must run before the next line, because lifecycleOwnerProvider stays null until
        // this call fills it.
        DaggerDHYComponentInitializer.getDhyComponent().inject(this);
        // The activity itself is registered here, not the lifecycleOwner argument, which is only
        // kept in the field.
        lifecycleOwnerProvider.setLifecycleOwner(activity);
    }

    public void showLoadingDialog(int stringId) {
        showLoadingDialog(null, requireContext().getString(stringId));
    }

    public void showLoadingDialog(String content) {
        showLoadingDialog(null, content);
    }

    public void showLoadingDialog(String title, int stringId) {
        showLoadingDialog(title, requireContext().getString(stringId));
    }

    public void showLoadingDialog(String title, String content) {
        MyLog.logDebug("showLoadingDialog");
        // The spinner is built once and reused, and title and content are only applied at build
        // time, so a second call before hideLoadingDialog shows the earlier text; null or empty
        // strings become "".
        if (mLoadingIosDialog == null) {
            mLoadingIosDialog = new IOSDialog.Builder(requireActivity())
                    .setBackgroundColorRes(R.color.white)
                    .setTitle(TextUtils.isEmpty(title) ? "" : title)
                    .setMessageContent(TextUtils.isEmpty(content) ? "" : content)
                    .setSpinnerColorRes(R.color.colorPrimary)
                    .setMessageColorRes(R.color.colorPrimary)
                    .setTitleColorRes(R.color.colorPrimary)
                    .setCancelable(false)
                    .build();

        }
        mLoadingIosDialog.show();
    }

    /**
     * Cancels and nulls both dialog fields, so the next showLoadingDialog builds a fresh spinner
     * with its new text; with nothing shown it does nothing.
     */
    public void hideLoadingDialog() {
        MyLog.logDebug("fake hideLoadingDialog " + mLoadingMaterialDialog);
        if (mLoadingMaterialDialog != null) {
            MyLog.logDebug("hideLoadingDialog");
            mLoadingMaterialDialog.cancel();
            mLoadingMaterialDialog = null;
        }
        if (mLoadingIosDialog != null) {
            mLoadingIosDialog.cancel();
            mLoadingIosDialog = null;
        }
    }

    public void showError(int stringId, String title) {
        showError(requireContext().getString(stringId), title);
    }

    /**
     * notifyDialog is reused across calls, and an empty title or content leaves the previous value
     * in place, e.g. showError("x", null) after showError("a", "T") still shows title T.
     */
    public void showError(String content, String title) {
        if (notifyDialog == null)
            notifyDialog = new MaterialDialog.Builder(requireActivity())
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(true)
                    .build();
        if (!TextUtils.isEmpty(title))
            notifyDialog.setTitle(title);
        if (!TextUtils.isEmpty(content))
            notifyDialog.setContent(content);

        notifyDialog.show();
    }

    /**
     * Falls back to the app_name string as the title.
     */
    public void showError(String content) {
        showError(content, requireContext().getString(R.string.app_name));
    }

    public void showError(int stringId) {
        showError(requireContext().getString(stringId));
    }


    /**
     * Checks only ACCESS_FINE_LOCATION, so a grant of coarse location alone returns false.
     */
    public boolean checkIfLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    protected Context requireContext() {
        if (mContext == null) {
            throw new IllegalStateException("BaseController " + this + " not attached to a context.");
        }
        return mContext;
    }

    /**
     * Throws both when no reference was set and when the weak reference has been cleared.
     */
    protected FragmentActivity requireActivity() {
        if (mActivity == null || mActivity.get() == null) {
            throw new IllegalStateException("BaseController " + this + " not attached to an activity.");
        }
        return mActivity.get();
    }

    public boolean isDisposed() {
        return disposed;
    }




}
