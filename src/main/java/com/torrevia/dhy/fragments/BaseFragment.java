/*
 * Base fragment that injects a lifecycle owner provider and gives subclasses one loading dialog
 * and one reusable error dialog. Two flags drive the loading dialog: isDialogShowing records
 * whether a caller wants it, and isFragmentShown decides whether it may appear now. A request made
 * while hidden is only recorded, and isFragmentShown(true) shows it later. hideLoadingDialog
 * clears the request and discards the dialog. mPreferences is never assigned here, so subclasses
 * set it themselves.
 */
package com.torrevia.dhy.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.torrevia.dhy.providers.LifecycleOwnerProvider;
import com.torrevia.dhy.startup.DaggerDHYComponentInitializer;

import javax.inject.Inject;

import place.where.aeon.R;

import where.place.poc.language.Functions;
import where.place.poc.log.MyLog;

public class BaseFragment extends Fragment {

    @Inject
    protected LifecycleOwnerProvider lifecycleOwnerProvider;

    protected SharedPreferences mPreferences;

    protected MaterialDialog mLoadingMaterialDialog;

    protected IOSDialog mLoadingIosDialog = null;

    protected MaterialDialog notifyDialog;
    Activity mActivity;
    protected boolean isDialogShowing = false;
    protected boolean isFragmentShown = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first because the next line uses the injected field;
        // requireActivity throws if the fragment is not attached.
        DaggerDHYComponentInitializer.getDhyComponent().inject(this);
        lifecycleOwnerProvider.setLifecycleOwner(requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showLoadingDialog(int stringResourceId) {
        try {
            // Any exception here, including one from an unknown resource id, is caught, so nothing
            // is shown and isDialogShowing is left as it was.
            showLoadingDialog(null, getString(stringResourceId));
        } catch (Exception e) {

        }

    }

    public void showLoadingDialog(String content) {
        showLoadingDialog(null, content);
    }

    public void showLoadingDialog(String title, String content) {
        // This is set before the visibility check, so a request made while the fragment is hidden
        // is remembered and replayed by isFragmentShown(true).
        isDialogShowing = true;
        if (!isFragmentShown) return;
        MyLog.logDebug("showLoadingDialog");

        // The dialog is built once and reused until hideLoadingDialog clears it, so a later call
        // with different text still shows the text from the first build; a null or empty title or
        // content becomes "".
        if (mLoadingIosDialog == null) {
            mLoadingIosDialog = new IOSDialog.Builder(requireContext())
                    .setBackgroundColorRes(R.color.white)
                    .setTitle(TextUtils.isEmpty(title) ? "" : title)
                    .setMessageContent(TextUtils.isEmpty(content) ? "" : content)
                    .setSpinnerColorRes(R.color.colorPrimary)
                    .setMessageColorRes(R.color.colorPrimary)
                    .setTitleColorRes(R.color.colorPrimary)
                    .setCancelable(true)
                    .build();
        }

        mLoadingIosDialog.show();
    }

    public void showError(String error, String title) {
        // Built on first use and then kept; requireContext throws if the fragment is detached.
        if (notifyDialog == null) {
            notifyDialog = new MaterialDialog.Builder(requireContext())
                    .contentGravity(GravityEnum.START)
                    .canceledOnTouchOutside(true)
                    .build();
        }
        // An empty value leaves the earlier title or content in place, so showError("") after
        // showError("Timeout") shows "Timeout" again.
        if (!TextUtils.isEmpty(title)) notifyDialog.setTitle(title);
        if (!TextUtils.isEmpty(error)) notifyDialog.setContent(error);
        notifyDialog.show();
    }

    public void showError(String error) {
        showError(error, getString(R.string.app_name));
    }

    public void showError(int errorRes) {
        showError(getString(errorRes));
    }

    public void hideLoadingDialog() {
        isDialogShowing = false;

        MyLog.logDebug("hideLoadingDialog");
        // Both fields are set to null after cancelling, so the next showLoadingDialog builds a new
        // dialog that carries the new text.
        if (mLoadingMaterialDialog != null) {
            mLoadingMaterialDialog.cancel();
            mLoadingMaterialDialog = null;
        }
        if (mLoadingIosDialog != null) {
            mLoadingIosDialog.cancel();
            mLoadingIosDialog = null;
        }
    }

    /**
     * When shown with a pending request, this replays it with the downloading-data text, not the
     * original message. When hidden, both loading dialogs are cancelled.
     */
    public void isFragmentShown(boolean value) {
        isFragmentShown = value;
        if (isFragmentShown) {
            if (isDialogShowing) {
                MyLog.logInfo("showLoadingDialog");

                // If a dialog was built before hiding, mLoadingIosDialog still holds it, so that
                // dialog comes back with its earlier text; the downloading-data text is used only
                // when no dialog had been built.
                showLoadingDialog(Functions.getLocalizedString(requireContext(), R.string.downloading_data));
            }
        } else {
            // Hiding only cancels. The fields keep their dialogs and isDialogShowing is unchanged,
            // so a pending request lasts until the fragment is shown again.
            if (mLoadingMaterialDialog != null && mLoadingMaterialDialog.isShowing()) {
                mLoadingMaterialDialog.cancel();
            }
            if (mLoadingIosDialog != null && mLoadingIosDialog.isShowing()) {
                mLoadingIosDialog.cancel();
            }
        }
    }
}
