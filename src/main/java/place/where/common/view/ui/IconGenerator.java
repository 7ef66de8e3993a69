package place.where.common.view.ui;

import android.content.Context;

/**
 * Makes the bitmaps of the map's text markers.
 */
public class IconGenerator extends com.google.maps.android.ui.IconGenerator {

    public IconGenerator(Context context) {
        super(context);
    }
}
