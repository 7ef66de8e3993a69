package place.where.common.view.ui;

import android.content.Context;

/**
 * A divider between list rows; orientation 1 draws it below each row, 0 beside it.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
