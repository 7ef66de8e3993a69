/*
 * Lists up to six navigation POIs with alternating row backgrounds and reports row taps to the
 * reactor given at construction. setItems takes the caller's list, removes landmark POIs from it
 * in place and redraws. Each bind shows the POI's name, followed by its parent venue's name when
 * the POI is on a sub-venue, and its address.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.POIHelper;

public class NaviPoiAdapter extends RecyclerView.Adapter<NaviPoiAdapter.POITypeViewHolder> implements Filterable {

    private static final String TAG = "NaviPoiAdapter";
    private NaviPOIItemClickReactor mPoiTypeItemClickReactor;
    private List<PoiModel> mPointOfInterestList = new ArrayList<>();
    private int mSearchMode;
    private boolean shouldShowLocationButton = true;
    private boolean shouldShowAvatar = true;
    private boolean shouldShowInfoButton = false;

    public interface NaviPOIItemClickReactor {
        void onNaviPOIItemClick(PoiModel poiModel);
        void onNaviLocationBtnClick(PoiModel poiModel);
    }

    public NaviPoiAdapter(NaviPOIItemClickReactor poiClickReactor) {
        mPoiTypeItemClickReactor = poiClickReactor;
    }

    public void setSearchMode(int mode) {
        this.mSearchMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public NaviPoiAdapter.POITypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navi_poi_item, parent, false);
        NaviPoiAdapter.POITypeViewHolder vh = new NaviPoiAdapter.POITypeViewHolder(parent.getContext(), v);
        return vh;
    }

    @Override
    public void onBindViewHolder(POITypeViewHolder holder, int position) {
        // Even positions get a transparent background and odd positions keep the layout's own, so
        // rows 0, 2 and 4 differ from rows 1, 3 and 5.
        holder.bindView(mPointOfInterestList.get(position), position % 2 == 0);
        holder.setOnClickListener(mPointOfInterestList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is capped at six. With ten POIs left after landmark removal, only
        // positions 0 to 5 are bound; with fewer than six, all are shown.
        if(mPointOfInterestList.size() > 6){
            return 6;
        }else {
            return mPointOfInterestList.size();
        }
    }

    List<PoiModel> filteredList = new ArrayList<>();
    List<List<PoiModel>> mResultsFilter = new ArrayList<>();
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if(!constraint.toString().isEmpty()){
                    for (PoiModel model : mPointOfInterestList) {
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (ArrayList<PoiModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Collects the kept POIs in a new list first and then clears and refills mPointOfInterestList,
     * because removing from that list while iterating it would throw
     * ConcurrentModificationException.
     */
    private void removeLandmarkPoi() {
        List<PoiModel> listNew = new ArrayList<>();
        for (PoiModel poi : mPointOfInterestList) {
            if (!POIHelper.isLandmarkPOI(poi)) listNew.add(poi);
        }
        mPointOfInterestList.clear();
        mPointOfInterestList.addAll(listNew);
    }

    /**
     * The field becomes the caller's list itself, so removeLandmarkPoi clears and refills the
     * caller's list too. The argument must not be null, because removeLandmarkPoi iterates it.
     */
    public void setItems(List<PoiModel> pointOfInterestList) {
        this.mPointOfInterestList = pointOfInterestList;
        removeLandmarkPoi();
        notifyDataSetChanged();
    }

    public void setShouldShowAvatar(boolean shouldShowAvatar) {
        this.shouldShowAvatar = shouldShowAvatar;
    }

    public void setShouldShowInfoButton(boolean shouldShowInfoButton) {
        this.shouldShowInfoButton = shouldShowInfoButton;
    }

    public void setShouldShowLocationButton(boolean shouldShowLocationButton) {
        this.shouldShowLocationButton = shouldShowLocationButton;
    }

    protected class POITypeViewHolder extends RecyclerView.ViewHolder {

        TextView poiName;
        TextView poiPosition;
        Context mContext;
        LinearLayout mNaviLinearView;
        Drawable mDefaultBackground;

        public POITypeViewHolder(Context context, View itemView) {
            super(itemView);
            poiName = itemView.findViewById(R.id.poi_item_name);
            poiPosition = itemView.findViewById(R.id.poi_item_position);
            mNaviLinearView = itemView.findViewById(R.id.navi_view_item);
            // Captured once at construction, before any bind replaces it, so odd rows can restore
            // the layout's original background after this holder has shown an even row.
            mDefaultBackground = mNaviLinearView.getBackground();
            mContext = context;
        }

        public void bindView(PoiModel poiModel, boolean isEvenPosition){
            if(isEvenPosition){
                mNaviLinearView.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
            } else {
                mNaviLinearView.setBackground(mDefaultBackground);
            }
            showName(poiModel);
        }

        private void showName(PoiModel poiModel) {
            // For example, a POI named Cafe on a sub-venue named North Hall shows "Cafe (North
            // Hall)", and any other POI shows just its name. getParentVenue must be non-null
            // whenever isOnSubVenue is true.
            String name = poiModel.isOnSubVenue()? poiModel.getName()+ " (" + poiModel.getParentVenue().getName() + ")"
                    : poiModel.getName();
            poiName.setText(name);
            poiPosition.setText(poiModel.getAddress());
        }

        /**
         * Only the row tap is wired here, and it passes the POI bound to this row.
         */
        public void setOnClickListener(PoiModel poiModel) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPoiTypeItemClickReactor.onNaviPOIItemClick(poiModel);
                }
            });
        }
    }
}
