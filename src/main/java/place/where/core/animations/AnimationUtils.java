/*
 * Animates views over 300 ms: it rotates them around their center, slides and fades them out
 * before setting GONE, and fades them back in.
 */
package place.where.core.animations;

import android.view.View;

public class AnimationUtils {

    public static void rotateView(View view) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        // The rotation is relative, so successive calls flip by 180 degrees each time.
        view.animate().rotationBy(180).setDuration(300);
    }

    public static void rotateView(View view, boolean potentialState) {
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        // The rotation is absolute: true gives 0 degrees and false gives 180.
        view.animate().rotation(potentialState ? 0 : 180).setDuration(300);
    }

    public static void hideView(View view) {
        view.animate()
                .translationY(view.getHeight() / 2)
                .alpha(0.0f)
                .setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                    }
                });
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
        // The alpha is reset first so the fade always starts from invisible.
        view.setAlpha(0.0f);
        view.animate().translationY(0).alpha(1.0f).setDuration(300);
    }
}
