/*
 * Base for objects that follow one LifecycleOwner at a time: subclasses receive that owner's
 * lifecycle callbacks, and currentLifecycleOwner records which lifecycle to leave when the object
 * is moved or detached.
 */
package com.torrevia.dhy.providers;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleObserverImp implements LifecycleObserver {
    protected boolean isRequestActive = false;
    protected LifecycleOwner currentLifecycleOwner;

    /**
     * Deregisters from the previous owner before registering on the new one, so the object does
     * not stay on two lifecycles at once.
     */
    public void observeLifecycle(LifecycleOwner lifecycleOwner) {
        if(this.currentLifecycleOwner != null){
            this.currentLifecycleOwner.getLifecycle().removeObserver(this);
        }
        this.currentLifecycleOwner = lifecycleOwner;
        this.currentLifecycleOwner.getLifecycle().addObserver(this);
    }

    public void removeLifecycleObserver(){
        if(this.currentLifecycleOwner != null){
            this.currentLifecycleOwner.getLifecycle().removeObserver(this);
        }
    }

}
