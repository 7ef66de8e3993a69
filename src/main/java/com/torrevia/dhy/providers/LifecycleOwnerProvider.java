/*
 * Holds one app-wide LifecycleOwner and one list of LifecycleObserverImp objects, and registers
 * every listed object on the owner once both are present. Each setter stores its value in a field
 * and posts it to its own LiveData. A MediatorLiveData watches both and posts true only when both
 * hold non-null values. A forever observer on that flag then calls observeLifecycle on each listed
 * object. A destroyed owner is dropped, and replacing the list first detaches the old objects from
 * their owner.
 */
package com.torrevia.dhy.providers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LifecycleOwnerProvider {
    private LifecycleOwner currentLifecycleOwner;
    private List<LifecycleObserverImp> currentLifecycleObserverImps;
    private Lifecycle currentLifecycle;
    private MediatorLiveData<Boolean> updateLifecycleObserverImpsLiveData = new MediatorLiveData<>();
    private MutableLiveData<LifecycleOwner> lifecycleOwnerLiveData = new MutableLiveData<>();
    private MutableLiveData<List<LifecycleObserverImp>> lifecycleObserverImpsLiveData = new MutableLiveData<>();

    @Inject
    public LifecycleOwnerProvider() {
        // Either source changing re-evaluates the flag; the lambdas ignore the delivered value and
        // read both LiveData values directly.
        updateLifecycleObserverImpsLiveData.addSource(lifecycleOwnerLiveData, dataValue -> {
            combineLifecycleObserverImpsAndLifecycleOwner();
        });
        updateLifecycleObserverImpsLiveData.addSource(lifecycleObserverImpsLiveData, dataValue -> {
            combineLifecycleObserverImpsAndLifecycleOwner();
        });
        // observeForever has no owner, so this observer stays registered for the provider's whole
        // life; it reads the current fields rather than the posted LiveData values.
        updateLifecycleObserverImpsLiveData.observeForever(result->{
            if(result != null && result){
                for (LifecycleObserverImp lifecycleObserverImp : currentLifecycleObserverImps){
                    lifecycleObserverImp.observeLifecycle(currentLifecycleOwner);
                }
            }
        });
    }

    public void combineLifecycleObserverImpsAndLifecycleOwner(){
        // postValue delivers on the main thread later, so several quick changes before delivery
        // reach the observer as one update with the latest flag.
        updateLifecycleObserverImpsLiveData.postValue(lifecycleObserverImpsLiveData.getValue()!=null && lifecycleOwnerLiveData.getValue() != null);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        // Passing the current owner again, including null twice, returns early, so no second
        // destroy observer is added to the same lifecycle.
        if(lifecycleOwner == this.currentLifecycleOwner){
            return;
        }
        this.currentLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            // The observer removes itself on ON_DESTROY, and it clears the field only if this
            // owner is still the current one; a destroy from an already-replaced owner leaves the
            // newer owner in place.
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        if (currentLifecycleOwner == source) {
                            currentLifecycleOwner = null;
                            // Setting null makes the mediator post false, so nothing is
                            // re-registered on a destroyed owner.
                            lifecycleOwnerLiveData.setValue(null);
                        }
                    }
                }
            });
        }
        lifecycleOwnerLiveData.postValue(lifecycleOwner);
    }

    public void setLifecycleObserverImps(List<LifecycleObserverImp> lifecycleObserverImps){
        // Only the same list reference returns early; a different list with equal content still
        // detaches every old object and triggers re-registration.
        if(lifecycleObserverImps == this.currentLifecycleObserverImps ){
            return;
        }

        // remove current lifecycle observers
        if(this.currentLifecycleObserverImps!= null){
            for (LifecycleObserverImp lifecycleObserverImp : this.currentLifecycleObserverImps){
                lifecycleObserverImp.removeLifecycleObserver();
            }
        }
        this.currentLifecycleObserverImps = lifecycleObserverImps;

        lifecycleObserverImpsLiveData.postValue(this.currentLifecycleObserverImps);
    }

    public LifecycleOwner getLifecycleOwner(){
        return currentLifecycleOwner;
    }
}
