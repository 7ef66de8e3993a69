package where.place.poc.view.renderers;

import android.content.Context;

/**
 * The grid background renderer of the hospital map screen. The screen builds it with its
 * callback and disposes of it; it is given no floor to draw, so it holds nothing to release.
 */
public class SplitByGridBackgroundRenderer {
    private final Context mContext;
    private final BacgroundRenderCallback mCallback;

    public SplitByGridBackgroundRenderer(Context context, BacgroundRenderCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void dispose() {
    }

    public interface BacgroundRenderCallback {
        void onImageBackGroundRenderCompleted();

        void onColorBackGroundRenderCompleted();

        void onColorBackGroundRenderFailed();
    }
}
