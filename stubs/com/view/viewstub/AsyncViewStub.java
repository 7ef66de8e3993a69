// Stand-in for AsyncViewStub, missing beside its package's Callback and ViewProvider: a ViewStub that can inflate its layout off the main thread.
package com.view.viewstub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An empty, invisible view that, on inflate(), puts its layout resource in its place in the parent
 * (with the stub's layout params) and hands the inflated view to the listeners on the main thread.
 * Inflating on a background thread falls back to the main thread when the layout can't be built there.
 */
public class AsyncViewStub extends View implements ViewProvider<View> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Callback<View>> listeners = new ArrayList<>();
    private int layoutResource;
    private boolean inflateOnBackgroundThread;
    private boolean inflating;
    private View inflated;

    public AsyncViewStub(Context context) {
        this(context, null);
    }

    public AsyncViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public AsyncViewStub setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
        return this;
    }

    public AsyncViewStub setShouldInflateOnBackgroundThread(boolean inflateOnBackgroundThread) {
        this.inflateOnBackgroundThread = inflateOnBackgroundThread;
        return this;
    }

    public AsyncViewStub addOnInflateListener(Callback<View> listener) {
        listeners.add(listener);
        return this;
    }

    /** Calls the listener with the inflated view: now if it is there, else once it is. */
    @Override
    public void whenLoaded(Callback<View> listener) {
        if (inflated != null) {
            listener.onResult(inflated);
        } else {
            listeners.add(listener);
        }
    }

    @Override
    public void inflate() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            throw new IllegalStateException("AsyncViewStub must have a non-null ViewGroup viewParent");
        }
        if (layoutResource == 0) {
            throw new IllegalArgumentException("AsyncViewStub must have a valid layoutResource");
        }
        if (inflating || inflated != null) {
            return;
        }
        inflating = true;
        if (!inflateOnBackgroundThread) {
            replaceWith(LayoutInflater.from(getContext()).inflate(layoutResource, parent, false), parent);
            return;
        }
        new Thread(() -> {
            View view;
            try {
                view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
            } catch (RuntimeException e) {
                view = null;
            }
            final View built = view;
            mainHandler.post(() -> replaceWith(built != null ? built
                    : LayoutInflater.from(getContext()).inflate(layoutResource, parent, false), parent));
        }, "AsyncViewStub").start();
    }

    private void replaceWith(View view, ViewGroup parent) {
        int index = parent.indexOfChild(this);
        parent.removeViewInLayout(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
        inflated = view;
        inflating = false;
        for (Callback<View> listener : new ArrayList<>(listeners)) {
            listener.onResult(view);
        }
        listeners.clear();
    }
}
