/*
 * Adapts a direction model and a target coordinate to CurrentIndoorDirectionModelProxy, with the
 * proxy's point taken from the target given at construction.
 */
package place.where.core.entities;

import com.google.android.gms.maps.model.LatLng;

import place.where.common.apimodels.IndoorDirectionModel;

import where.place.poc.modelproxies.CurrentIndoorDirectionModelProxy;
import where.place.poc.modelproxies.IndoorDirectionModelProxy;

public class CurrentIndoorDirectionModelData implements CurrentIndoorDirectionModelProxy {
    private IndoorDirectionModel mCurrentIndoorDirectionModel;
    private LatLng target;

    public CurrentIndoorDirectionModelData(IndoorDirectionModel mCurrentIndoorDirectionModel, LatLng target){
        this.mCurrentIndoorDirectionModel = mCurrentIndoorDirectionModel;
        this.target = target;
    }

    @Override
    public LatLng getPoint() {
        return getTarget();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public IndoorDirectionModelProxy getIndoorDirectionModelProxy() {
        return null;
    }

    public LatLng getTarget() {
        return target;
    }

    public IndoorDirectionModel getmCurrentIndoorDirectionModel() {
        return mCurrentIndoorDirectionModel;
    }
}
