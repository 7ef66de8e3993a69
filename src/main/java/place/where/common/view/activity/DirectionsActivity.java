/*
 * Activity for a directions screen that reports its screen name, shows the activity_directions
 * layout and turns off finish-on-touch-outside, so a tap beyond its window does not close it.
 */
package place.where.common.view.activity;

import android.os.Bundle;

import place.where.aeon.R;

public class DirectionsActivity extends TorreviaActivity {

    private static final String TAG = "DirectionsActivity";

    @Override
    protected void setScreenName() {
        screenName = "SearchPOIDirection";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_directions);

        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
