package com.torrevia.dhy.animations;

import android.view.View;

public class AnimationUtils {

    public static void rotateView(final View view)
    {
        //rotate the view by half a turn around its center.
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);
        // rotationBy is relative, so each call adds half a turn and two calls bring the view back
        // to where it started.
        view.animate().rotationBy(180).setDuration(300);
    }

    public static void rotateView(final View view, boolean isOpened)
    {
        //rotate the view around its center to 0 when opened, 180 otherwise.
        view.setPivotX(view.getWidth()/2);
        view.setPivotY(view.getHeight()/2);
        // The target is absolute, so repeated calls with the same flag leave the view where it is.
        view.animate().rotation(isOpened ? 0 : 180).setDuration(300);
    }

    public static void hideView(final View view) {
        //slide the view down by half its height while fading it out, then hide it
        view.animate().translationY(view.getHeight()/2)
                .alpha(0).setDuration(300).withEndAction( new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    public static void showView(final View view) {
        //showing the view. so we make it visible
        view.setVisibility(View.VISIBLE);
        //start fully transparent and animate back to the original position while fading in
        view.setAlpha(0);
        // This undoes the offset that hideView leaves behind; on a view that was never hidden it
        // only fades in.
        view.animate().translationY(0)
                .alpha(1).setDuration(300);

    }

}
