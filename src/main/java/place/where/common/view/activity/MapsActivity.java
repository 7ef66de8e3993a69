/*
 * Shows a map screen whose fragment is attached on demand. onCreate builds one TorreviaFragment
 * and a destination spinner, onResume binds the buttons, and the open-map button puts the fragment
 * into R.id.fragment_place. The spinner and the three test buttons all call that same fragment
 * instance with the fixed ids 1508L and 418756L. Back presses go to the fragment first, and onStop
 * resets a shared preference flag.
 */
package place.where.common.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.Arrays;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.view.fragment.TorreviaFragment;

/**
 * Hosts a single TorreviaFragment, shown only after the open-map button is pressed, and passes back
 * presses to it first.
 */
public class MapsActivity extends TorreviaActivity implements TorreviaFragment.OnTorreviaFragmentInteraction {
    /**
     * Created once in onCreate and shared by the spinner listener, every click listener and
     * onBackPressed. It is never set to null, so those callers do not check it.
     */
    TorreviaFragment torreviaFragment;
    FragmentManager fragmentManager;
    Button mOpenMap;

    @Override
    protected void setScreenName() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maps_main);

        fragmentManager = getSupportFragmentManager();

        // The fragment exists before it is attached, so spinner picks and button clicks can reach
        // it before the open-map button has ever put it on screen.
        torreviaFragment = new TorreviaFragment(this);

        mOpenMap = (Button) findViewById(R.id.open_map_btn);
        mOpenMap.setClickable(true);
        mOpenMap.setFocusable(true);

        /**
         * Select destination button
         * */
        List<Integer> integers = Arrays.asList(1, 2, 3, 4);
        PowerSpinnerView powerSpinnerView = (PowerSpinnerView)findViewById(R.id.destination_picker_panel);
        List<String> destinationListString = Arrays.asList("122A", "PK1 203", "PK1 201E", "PK1 201D", "PK1 307", "PK1 310", "PK1 311", "312A", "303", "304", "322");
        // The listener below reads destinationListString by newIndex, so the spinner items must
        // stay in the same order as this list. Picking the second entry gives newIndex 1 and the
        // id "PK1 203".
        powerSpinnerView.setItems(destinationListString);
        powerSpinnerView.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<String>(){

            @Override
            public void onItemSelected(int index, String prevItem, int newIndex, String newItem) {
                String selectedDestId = destinationListString.get(newIndex);
                MyLog.logDebug("Selected item " + selectedDestId);
                // Each pick asks for a route to the chosen id from the same fixed pair of numbers.
                torreviaFragment.findDirection(1508L, 418756L, selectedDestId);
            }
        });
        powerSpinnerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are bound in onResume rather than onCreate, so each resume replaces them.
        findViewById(R.id.open_map_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press after the fragment is added does nothing, so replace never runs twice on
                // the same instance.
                if (torreviaFragment.isAdded())
                    return;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_place, torreviaFragment);
                transaction.commit();

                torreviaFragment.isFragmentShown(true);
                torreviaFragment.setHeaderBarSize(69, 33, getBaseContext());
                // After the first open the button stops taking clicks until a resume binds the
                // listener again; the isAdded check above then keeps the same fragment from being
                // put in again.
                mOpenMap.setClickable(false);
                mOpenMap.setFocusable(false);
            }
        });

        findViewById(R.id.click_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torreviaFragment.findDirection(1508L, 418756L, "PK1 203");
            }
        });

        findViewById(R.id.vi_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torreviaFragment.showFacility(1508L, 418756L);
            }
        });

        findViewById(R.id.en_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button uses the findDirection overload that takes a numeric destination
                // instead of a destination string.
                torreviaFragment.findDirection(1508L, 418756L, 294203L);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // A cancelled or failed result is ignored. An OK result is taken as a picked document tree
        // whatever the request code is.
        if (resultCode != RESULT_OK)
            return;

        Uri treeUri = resultData.getData();

        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);

        grantUriPermission(getPackageName(), treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // A persistable grant keeps read and write access to the tree after the app restarts, not
        // only for this session.
        getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears the flag in the "TORREVIA" preferences on every stop. apply() writes in the
        // background, so the disk write can finish after onStop returns.
        SharedPreferences sp = getSharedPreferences("TORREVIA", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isSelectVenueView", false);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first; when it returns false the press is consumed and the activity
        // stays open. It is asked even if it was never added.
        boolean allowPop = torreviaFragment.onBackPressed();

        if (allowPop) {
            super.onBackPressed();
        }
    }

    @Override
    public void actionTouchInMap(int action) {

    }
}
