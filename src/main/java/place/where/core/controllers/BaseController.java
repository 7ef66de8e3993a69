/*
 * Base for lifecycle-aware controllers. It stores an integer id, a Context and the LifecycleOwner
 * it observes, plus a disposed flag that subclasses check before they act. Context access goes
 * through requireContext, and the location permission check is built on it.
 */
package place.where.core.controllers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class BaseController implements DefaultLifecycleObserver {
    protected LifecycleOwner lifecycleOwner;
    protected int id;
    protected Context mContext;
    /**
     * Starts false; once it is true, subclass callbacks return early.
     */
    protected boolean disposed=false;
    public BaseController(int id, Context context, LifecycleOwner lifecycleOwner){
        this.id=id;
        this.mContext=context;
        this.lifecycleOwner=lifecycleOwner;
    }

    /**
     * True only when fine location is granted; throws IllegalStateException through requireContext
     * when no context is held.
     */
    public boolean checkIfLocationPermissionGranted(){
        int permissionCheck = ContextCompat.checkSelfPermission( requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION );
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }


    protected Context requireContext() {
        if(mContext==null){
            throw new IllegalStateException(getClass().getSimpleName() + " " + this + " not attached to a context.");
        }
        return mContext;
    }


    public int getId() {
        return id;
    }
    public boolean isDisposed(){
        return disposed;
    }
}
