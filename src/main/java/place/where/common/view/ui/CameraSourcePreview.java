/*
 * A view group that creates one SurfaceView in its constructor and stretches every child over its
 * full bounds on layout.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The camera preview of the barcode capture layout: a surface that fills the view.
 */
public class CameraSourcePreview extends ViewGroup {
    private final SurfaceView mSurfaceView;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are laid out in the group's own coordinates, from 0,0 to its width and height,
        // whatever their measured sizes.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, right - left, bottom - top);
        }
    }
}
