/*
 * Adds a weakly held FragmentActivity to BaseController so the controller does not keep the
 * activity alive, while the stored context is that activity's base context.
 */
package place.where.core.controllers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

public abstract class FragmentController extends BaseController{
    protected WeakReference<FragmentActivity> mActivity;
    public FragmentController(int id, FragmentActivity activity, LifecycleOwner lifecycleOwner){
        super(id,activity.getBaseContext(),lifecycleOwner);
        this.mActivity=new WeakReference<>(activity);
    }

    /**
     * Throws once the activity has been collected, so callers may use it only while the activity
     * lives.
     */
    protected FragmentActivity requireActivity() {
        if(mActivity==null||mActivity.get()==null){
            throw new IllegalStateException(getClass().getSimpleName() + " " + this + " not attached to an activity.");
        }
        return mActivity.get();
    }

}
