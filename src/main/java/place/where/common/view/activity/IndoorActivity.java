package place.where.common.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import place.where.aeon.databinding.ActivityIndoorBinding;
import place.where.common.app.LocationUpdateService;
import place.where.common.view.fragment.IndoorMapFragment;

/**
 * The launcher: hosts the indoor map of the last venue, and the venue chooser when there is none
 * yet or when the map asks to change the venue.
 */
public class IndoorActivity extends TorreviaActivity implements IndoorMapFragment.OnIndoorMapFragmentInteraction {
    static final int REQUEST_SELECT_VENUE = 1;

    private IndoorMapFragment mIndoorMapFragment;
    // The last venue is loaded once the map listens to the stores.
    private long mVenueIdToLoad;
    private boolean mWifiServiceStarted;

    @Override
    protected void setScreenName() {
        screenName = "Indoor";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityIndoorBinding binding = ActivityIndoorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.viewPagerIndoor.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return IndoorMapFragment.newInstance();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                mIndoorMapFragment = (IndoorMapFragment) super.instantiateItem(container, position);
                return mIndoorMapFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });

        if (savedInstanceState == null) {
            mLogActionCreator.logActionOpenApp();
            startService(new Intent(this, LocationUpdateService.class));
            mVenueIdToLoad = mPreferences.getLong("LAST_VISITED_VENUE_ID", 0);
            if (mVenueIdToLoad == 0) {
                gotoSelectVenueActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mIndoorMapFragment == null || mIndoorMapFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * SelectVenueActivity loads the chosen venue into the store itself, from memory, the database
     * or the API (result codes 102, 100, 101); the map gets it from the bus when it resumes.
     */
    @Override
    public void gotoSelectVenueActivity() {
        startActivityForResult(new Intent(this, SelectVenueActivity.class), REQUEST_SELECT_VENUE);
    }

    @Override
    public void onCloseRoutingClick() {
    }

    // The store listens before the map resumes, as the other screens do, so the actions the map
    // sends when the bus hands it the stored data are not lost.
    @Override
    protected void onResume() {
        super.onResume();
        mDispatcher.register(mVenueStore);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDispatcher.unregister(mVenueStore);
    }

    @Override
    public void onIndoorMapFragmentResumed() {
        // Wi-Fi positioning starts once, when the map first has a venue (the last one or the chosen one).
        if (!mWifiServiceStarted && (mVenueIdToLoad != 0 || mVenueStore.getCurrentVenue() != null)) {
            mWifiServiceStarted = true;
            startWifiService();
        }
        if (mVenueIdToLoad != 0) {
            mVenueActionsCreator.getInfoOfVenueFromDB(mVenueIdToLoad);
            mVenueIdToLoad = 0;
        }
    }

    @Override
    public void onIndoorMapFragmentPaused() {
    }
}
