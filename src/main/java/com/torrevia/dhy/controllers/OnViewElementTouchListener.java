package com.torrevia.dhy.controllers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import place.where.common.MyLog;

/**
 * Reports a click only after a press that stays inside the view, confirmed 150 ms after the finger
 * lifts so the pressed state can be seen.
 */
public abstract class OnViewElementTouchListener implements View.OnTouchListener{

    // Each OnViewElementTouchListener has:
    private final View view; // a reference to the actual view

    // an Handler for managing the internal events
    private final Handler handler = new Handler();
    // a boolean indicating whether the view is currently pressed
    private boolean pressed = false;
    // a Runnable to call when a press is confirmed
    private final Runnable confirmClickRunnable = new Runnable() {
        @Override
        public void run() {
            // endPress returns true only if the press is still active, so a cancel or a move out
            // of the view within the delay drops the click.
            if (endPress()) {
                // Fires the confirmed click on the view
                onClickConfirmed(view);
            }
        }
    };

    /**
     * Creates a new instance of the listener for the view given as parameter.
     */
    public OnViewElementTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View vv, MotionEvent event) {
        // Event coordinates are checked against the size of the wrapped view, not the view passed
        // in.
        if (0 <= event.getX() && event.getX() <= view.getWidth() &&
                0 <= event.getY() && event.getY() <= view.getHeight()) {
            MyLog.logDebug("event.getActionMasked() " + event.getActionMasked());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startPress();
                    break;

                // We need to delay releasing of the view a little so it shows the pressed state on the screen
                case MotionEvent.ACTION_UP:
                    handler.postDelayed(confirmClickRunnable, 150);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    endPress();
                    break;
                default:
                    break;
            }
            return true;
        } else {
            // If the touch goes outside of the view's area
            // (like when moving finger out of the pressed button)
            // just release the press
            endPress();
        }
        // Touches outside the bounds end the press and are not consumed.
        return false;
    }

    /**
     * A new press drops any confirmation still pending from the last release.
     */
    private void startPress() {
        handler.removeCallbacks(confirmClickRunnable);
        if (!pressed) {
            pressed = true;
        }
    }

    /**
     * Returns whether a press was active, which is what decides if the click fires.
     */
    private boolean endPress() {
        if (pressed) {
            this.pressed = false;
            handler.removeCallbacks(confirmClickRunnable);
            return true;
        } else
            return false;
    }

    /**
     * This is called after a successful click
     */
    protected abstract void onClickConfirmed(View v) ;
}
