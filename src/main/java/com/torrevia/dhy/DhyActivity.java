/*
 * Hosts a single LanguagesFragment and hands it whatever launched the activity: a deep-link URI
 * wrapped in a bundle under the key "deeplink", or else the intent's extras. Every path that adds
 * the fragment tags it with its class name. That tag lets onNewIntent find the instance already
 * attached and pass it the new bundle through setBundle instead of building another one.
 */
package com.torrevia.dhy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevia.dhy.databinding.DhyLayoutBinding;
import com.torrevia.dhy.fragments.LanguagesFragment;

public class DhyActivity extends AppCompatActivity {
    DhyLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes FLAG_FULLSCREEN from this window, so it is not shown fullscreen even if the flag
        // was set before this point.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DhyLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Uri deepLink = getIntent().getData();
        // A data URI takes precedence over extras; when one is present, the extras are not passed
        // on at all.
        if (deepLink != null) {
            Bundle deeplinkBundle = new Bundle();
            deeplinkBundle.putParcelable("deeplink", deepLink);
            LanguagesFragment languagesFragment = new LanguagesFragment();
            languagesFragment.setArguments(deeplinkBundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(binding.fragmentContainer.getId(), languagesFragment, LanguagesFragment.class.getName())
                    .commit();
        } else {
            LanguagesFragment languagesFragment = new LanguagesFragment();
            // getExtras may return null, in which case the fragment gets no arguments.
            languagesFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(binding.fragmentContainer.getId(), languagesFragment, LanguagesFragment.class.getName())
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final Uri deepLink = intent.getData();
        if(deepLink!=null) {
            final Bundle deeplinkBundle = new Bundle();
            deeplinkBundle.putParcelable("deeplink", deepLink);
            // Looked up by the same tag used when it was added; null means no instance is
            // attached, so a fresh one is committed as in onCreate.
            LanguagesFragment languagesFragment = (LanguagesFragment) getSupportFragmentManager().findFragmentByTag(LanguagesFragment.class.getName());
            if (languagesFragment == null) {
                languagesFragment = new LanguagesFragment();
                languagesFragment.setArguments(deeplinkBundle);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(binding.fragmentContainer.getId(), languagesFragment, LanguagesFragment.class.getName())
                        .commit();
            } else {
                // Reuses the attached fragment rather than replacing it, so the same instance
                // stays on screen and the new deep link reaches it through setBundle.
                languagesFragment.setBundle(deeplinkBundle);
            }
        } else {
            LanguagesFragment languagesFragment = (LanguagesFragment) getSupportFragmentManager().findFragmentByTag(LanguagesFragment.class.getName());
            if (languagesFragment == null) {
                languagesFragment = new LanguagesFragment();
                languagesFragment.setArguments(intent.getExtras());
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(binding.fragmentContainer.getId(), languagesFragment, LanguagesFragment.class.getName())
                        .commit();
            } else {
                // Here the raw extras, possibly null, are passed on unchanged.
                languagesFragment.setBundle(intent.getExtras());
            }
        }
    }
}
