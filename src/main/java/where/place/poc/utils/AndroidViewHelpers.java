/*
 * Converts dp values to pixels and reports a view's bounds in screen coordinates.
 */
package where.place.poc.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class AndroidViewHelpers {

    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds non-negative results to the nearest pixel:
        // 10 dp at density 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dp * scale + 0.5f);
    }

    /***
     * Find the global location of a view on screen.
     */
    public static Rect locateView(View v) {
        int[] loc = new int[2];
        Rect location = null;
        // A null result means either the view was null or its screen location could not be read.
        if (v == null) return null;

        try {
            v.getLocationOnScreen(loc);
        } catch (NullPointerException npe) {
            return null;
        }
        location = new Rect();
        location.left = loc[0];
        location.top = loc[1];
        location.right = loc[0] + v.getWidth();
        location.bottom = loc[1] + v.getHeight();

        return location;
    }
}
