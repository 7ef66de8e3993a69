/*
 * Reports whether a view shows any pixels on screen by checking it once per second on a dedicated
 * background thread while tracking is active. Attaching the view or a lifecycle resume starts
 * tracking, and detaching or a pause stops it and reports false. The polling flag and handler are
 * shared by callers and the tracker thread under this object's lock. Dispose ends the thread, and
 * the next register recreates it.
 */
package place.where.common.view.fragment.tracker;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.netinfo.MyLog;

public class ReactNativeViewVisibleTracker implements LifecycleObserver {

    /**
     * Called on the tracker thread for each poll, and on the caller's thread from unregister and
     * dispose.
     */
    public interface OnViewVisibleListener {
        void onViewChanged(boolean isVisible);
    }

    private final View targetView;
    private final OnViewVisibleListener listener;
    private HandlerThread handlerThread;
    private Handler trackerHandler;
    // Guarded by this; false once polling has been stopped.
    private boolean polling;

    /**
     * The thread starts here, before any lifecycle event, so the handler exists for the first
     * register or unregister.
     */
    public ReactNativeViewVisibleTracker(View targetView, OnViewVisibleListener listener) {
        this.targetView = targetView;
        this.listener = listener;
        initHandlerThread();

        targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MyLog.logDebug("onViewAttachedToWindow " + v);
                register();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MyLog.logDebug("onViewDetachedFromWindow " + v);
                unregister();
            }

        });

    }

    /**
     * getGlobalVisibleRect returns true when some part of the view is visible on screen; the
     * filled rectangle is discarded.
     */
    private boolean isViewVisible(View view) {
        Rect mVisibleRect = new Rect();
        return view.getGlobalVisibleRect(mVisibleRect);
    }


    /**
     * Reports on every tick, whether or not the value changed, then reposts itself one second
     * later. The flag check under the lock stops a tick that was already dequeued when unregister
     * ran.
     */
    Runnable checkVisibility = new Runnable() {
        @Override
        public void run() {
            synchronized (ReactNativeViewVisibleTracker.this) {
                if (!polling) {
                    return;
                }
                listener.onViewChanged(isViewVisible(targetView));
                trackerHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * A thread stopped by quitSafely is no longer alive, so a new thread and handler replace both
     * fields.
     */
    private void initHandlerThread() {
        if (handlerThread != null && handlerThread.isAlive()) {
            MyLog.logDebug("HandlerThread already alive.");
            return;
        }
        handlerThread = new HandlerThread("ViewVisibilityTrackerThread");
        handlerThread.start();
        trackerHandler = new Handler(handlerThread.getLooper());
        MyLog.logDebug("HandlerThread initialized and started.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register() {
        // Tạo lại HandlerThread nếu đã quitSafely
        initHandlerThread();
        // Removing any queued check first keeps a repeated register from running two polling
        // chains.
        unregisterNoEvent();
        MyLog.logDebug("register view");
        synchronized (this) {
            polling = true;
            trackerHandler.post(checkVisibility);
        }
    }

    public void unregisterNoEvent() {
        MyLog.logDebug("unregister view");
        synchronized (this) {
            polling = false;
            trackerHandler.removeCallbacks(checkVisibility);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregister() {
        MyLog.logDebug("unregister view with event");
        synchronized (this) {
            polling = false;
            trackerHandler.removeCallbacks(checkVisibility);
            listener.onViewChanged(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dispose() {
        unregister();
        MyLog.logDebug("onDestroy " + handlerThread.isAlive());
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }



}
