/*
 * Makes the visible area of a view-based clusterer larger by the biggest projected size of any
 * POI's bounds, so the bounds reach one POI footprint past the view on each side. calculatePadding
 * sets that padding, and getVisibleBounds adds it.
 */
package place.where.common.algorithms;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

import java.util.List;

import place.where.common.apimodels.PoiModel;

import where.place.poc.clustering.NonHierarchicalViewBasedAlgorithm;

public class NonHierarchicalViewBasedAlgorithm2<T extends ClusterItem> extends NonHierarchicalViewBasedAlgorithm<T> {
    public NonHierarchicalViewBasedAlgorithm2(int viewWidth, int viewHeight) {
        super(viewWidth, viewHeight);
    }

    /**
     * Keeps the largest projected width and height among the POIs' bounds. It only grows the
     * padding, an empty list changes nothing, and it returns this for chaining.
     */
    public NonHierarchicalViewBasedAlgorithm2 calculatePadding(List<PoiModel> poiModels) {
        for (PoiModel ite : poiModels) {
            LatLngBounds latLngBounds = ite.getLatLngBounds();
            Point sw = PROJECTION.toPoint(latLngBounds.southwest);
            Point ne = PROJECTION.toPoint(latLngBounds.northeast);
            paddingWidth = Math.max(Math.abs(sw.x - ne.x), paddingWidth);
            paddingHeight = Math.max(Math.abs(sw.y - ne.y), paddingHeight);
        }
        MyLog.logDebug("paddingWidth " + paddingWidth + " paddingHeight " + paddingHeight);

        return this;
    }

    double paddingWidth, paddingHeight;

    @Override
    protected Bounds getVisibleBounds(float m_zoom) {
        if (mMapCenter == null) return new Bounds(0, 0, 0, 0);
        Point p = PROJECTION.toPoint(mMapCenter);
        // Half the view in projected units: at zoom 2, a 1024-pixel view gives 1024 / 4 / 256 / 2
        // = 0.5.
        double halfWidth = mViewWidth / Math.pow(2, m_zoom) / 256d / 2d;
        double half = mViewHeight / Math.pow(2, m_zoom) / 256d / 2d;

        return new Bounds(p.x - halfWidth - paddingWidth, p.x + halfWidth + paddingWidth, p.y - half - paddingHeight, p.y + half + paddingHeight);
    }

}
