/*
 * Fragment screen with a language spinner and a button that opens an indoor map over the layout.
 * onCreate restores the language saved under "lan", falling back to the device language, and
 * applies it before the view inflates. Choosing a spinner entry applies, saves and refreshes the
 * language. A "deeplink" Uri in the arguments, and the button, both create the map controller on
 * first use and hand it work; onDestroyView drops the controller so that a new view gets its own.
 */
package com.torrevia.dhy.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrevia.dhy.R;
import com.torrevia.dhy.controllers.TorreViaMapController;
import com.torrevia.dhy.databinding.LanguagesScreenBinding;
import com.torrevia.dhy.utils.LanguagesUtils;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import place.where.common.MyLog;

import where.place.poc.language.Functions;

public class LanguagesFragment extends BaseFragment {
    LanguagesScreenBinding binding;
    String mPreviousLan = null;
    TorreViaMapController torreViaMapController;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to be set here, since the spinner listener later writes the chosen code into
        // it.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        mPreviousLan = mPreferences.getString("lan", Functions.getDeviceLocale().getLanguage());
        // Applied in onCreate, before onCreateView, so strings inflated into the layout use the
        // saved language.
        Functions.setLocale(requireActivity(), new Locale(mPreviousLan));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = LanguagesScreenBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.openMapBtn.setOnClickListener(v -> {
            // The first click builds the controller and adds a full-size map view on top of
            // the layout; later clicks reuse it.
            if (torreViaMapController == null) {
                torreViaMapController = new TorreViaMapController(requireActivity(), 0, requireActivity());
                binding.getRoot().addView(torreViaMapController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // The reference strings are fixed, so each click requests the same route again on the
            // reused controller.
            torreViaMapController.directionBetweenPOIs("G002-A2","101-A5","G002" , "A5101A");
        });

        PowerSpinnerView spinner = binding.languagesBtn;
        // The spinner's newIndex is used to index this list, so language_codes must list codes in
        // the same order as the spinner's entries.
        final List<String> languageCodes = Arrays.asList(getResources().getStringArray(R.array.language_codes));
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int oldIndex, @Nullable String oldItem, int newIndex, String newItem) {
                try {
                    String languageCode = languageCodes.get(newIndex);
                    // Only a successful switch is saved; when this returns false, the preference,
                    // mPreviousLan and the views stay as they were.
                    if (Functions.setLanguage(requireActivity(), languageCode)) {
                        MyLog.logDebug("change to language " + Functions.localizeLanguageCodeForApp());

                        mPreferences.edit().putString("lan", languageCode).apply();
                        mPreviousLan = languageCode;
                        LanguagesUtils.refreshResource(binding.getRoot());
                    }
                } catch (Exception e) {

                }
            }
        });
        spinner.setVisibility(View.VISIBLE);
        // Deeplink handling needs binding, so it runs here after inflation and not in onCreate.
        setBundle(getArguments());
        // Preselects the entry whose code matches the current language; if none matches, the
        // spinner keeps its default selection.
        for (int i = 0; i < languageCodes.size(); i++) {
            if (languageCodes.get(i).equals(Functions.getLanguage(requireActivity()).getLanguage())) {
                spinner.selectItemByIndex(i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the controller makes the next view build a new one and add its map view to the
        // new root, since the old map view belonged to the discarded layout.
        torreViaMapController = null;
    }

    public void setBundle(Bundle intentExtras) {
        if (intentExtras != null) {
            final Uri uri = intentExtras.getParcelable("deeplink");
            parseUri(uri);
        }
    }

    /**
     * Only the host is logged, and the full Uri is passed to handleDeeplink. A null Uri does
     * nothing, and the result is false in every case. binding must exist, so call this only after
     * onCreateView.
     */
    private boolean parseUri(Uri uri) {
        if (uri == null) return false;
        String host = uri.getHost();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        MyLog.logDebug("host =" + host);
        if (torreViaMapController == null) {
            torreViaMapController = new TorreViaMapController(requireActivity(), 0, requireActivity());
            binding.getRoot().addView(torreViaMapController.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        torreViaMapController.handleDeeplink(uri);
        return false;
    }


}
