/*
 * Shows a list of POIs with name, floor, category line, optional avatar, a location button and an
 * info button. setItems replaces the list, turning null into an empty list, and redraws. bindView
 * runs the show steps for each row, reading the adapter-wide display flags and the search mode.
 * Row and info-button taps go to onPOIItemClick, and location-button taps go to onLocationBtnClick
 * on the reactor given at construction.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.Constants;
import place.where.common.utils.ImageLoaderHelper;

public class POIRecyclerAdapter extends RecyclerView.Adapter<POIRecyclerAdapter.POITypeViewHolder> {
    private POIRecyclerAdapter.POIItemClickReactor mPoiTypeItemClickReactor;
    private List<PoiModel> mPointOfInterestList = new ArrayList<>();
    private static final String TAG = "POIRecyclerAdapter";
    private int mSearchMode;
    private boolean shouldShowLocationButton = true;
    private boolean shouldShowAvatar = true;
    private boolean shouldShowInfoButton = false;

    public interface POIItemClickReactor {
        void onPOIItemClick(PoiModel poiModel);
        void onLocationBtnClick(PoiModel poiModel);
    }

    public POIRecyclerAdapter(POIRecyclerAdapter.POIItemClickReactor poiClickReactor) {
        mPoiTypeItemClickReactor = poiClickReactor;
    }

    /**
     * Only mode 0 lets the location and info buttons appear; any other value hides both on every
     * row.
     */
    public void setSearchMode(int mode) {
        this.mSearchMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public POIRecyclerAdapter.POITypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_type_item, parent, false);
        POIRecyclerAdapter.POITypeViewHolder vh = new POIRecyclerAdapter.POITypeViewHolder(parent.getContext(), v);
        return vh;
    }

    @Override
    public void onBindViewHolder(POITypeViewHolder holder, int position) {
        holder.bindView(mPointOfInterestList.get(position));
        holder.setOnClickListener(mPointOfInterestList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPointOfInterestList.size();
    }

    public void setItems(List<PoiModel> pointOfInterestList) {
        this.mPointOfInterestList = pointOfInterestList;
        // Null becomes an empty list, so getItemCount returns 0. A non-null list is kept as the
        // same object, not copied.
        if(this.mPointOfInterestList == null) this.mPointOfInterestList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * These setters do not call notifyDataSetChanged, so rows already on screen keep their old
     * look until they are bound again.
     */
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
        CircleImageView poiAvatar;
        TextView poiFloor;
        View poiLocation;
        View poiInfo;
        Context mContext;

        public POITypeViewHolder(Context context, View itemView) {
            super(itemView);
            poiName = itemView.findViewById(R.id.poi_item_name);
            poiAvatar = itemView.findViewById(R.id.poi_item_avatar);
            poiFloor = itemView.findViewById(R.id.poi_item_floor);
            poiPosition = itemView.findViewById(R.id.poi_item_position);
            poiLocation = itemView.findViewById(R.id.poi_item_location);
            poiInfo = itemView.findViewById(R.id.poi_item_info);
            mContext = context;
        }

        public void bindView(PoiModel poiModel){
            showName(poiModel);

            showFloor(poiModel);

            showOrHideAvatar(poiModel);

            showOrHideBtnLocation();

            showOrHideBtnInfo();
        }

        private void showOrHideBtnInfo() {
            // The info button is GONE, freeing its space, unless the flag is on and the mode is 0.
            if (!shouldShowInfoButton || mSearchMode != 0) {
                poiInfo.setVisibility(View.GONE);
            } else {
                poiInfo.setVisibility(View.VISIBLE);
            }
        }

        private void showOrHideAvatar(PoiModel poiModel) {
            if (!shouldShowAvatar) {
                poiAvatar.setVisibility(View.GONE);
            } else {
                poiAvatar.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageInRecyclerAdapter(poiModel.getImageCoverUrl(), poiAvatar);
            }
        }

        private void showOrHideBtnLocation() {
            if (!shouldShowLocationButton || mSearchMode != 0) {
                // Unlike the info button, the location button goes INVISIBLE and keeps its space,
                // so the row layout is the same whichever way it is set.
                poiLocation.setVisibility(View.INVISIBLE);
            } else {
                poiLocation.setVisibility(View.VISIBLE);
            }
        }

        private void showFloor(PoiModel poiModel) {
            // A parent venue with exactly one floor hides both the floor and position lines.
            // Otherwise the floor text is the parent floor's name, so getParentFloor must be
            // non-null in that case.
            if (poiModel.getParentVenue() != null && poiModel.getParentVenue().getNumberFloor() == 1) {
                poiFloor.setVisibility(View.GONE);
                poiPosition.setVisibility(View.GONE);
            } else {
                poiFloor.setVisibility(View.VISIBLE);
                poiFloor.setText(poiModel.getParentFloor().getName());
            }

            // Runs after the floor step and sets the position line's visibility again, so a POI
            // with categories shows that line even in a one-floor venue.
            if (poiModel.getListCategories() == null || poiModel.getListCategories().size() <= 0){
                poiPosition.setText("");
                poiPosition.setVisibility(View.GONE);
            } else {
                poiPosition.setVisibility(View.VISIBLE);
                // Comma-separated category names
                String nameCategory = "";
                for (String category : poiModel.getListCategories()){
                    // Each category key maps to a string resource id. ", " follows every name
                    // except when the key equals the last list element, so keys a and b give "<a>,
                    // <b>".
                    Integer categoryId = Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category);
                    nameCategory = nameCategory + mContext.getString(categoryId);
                    if (category != null && !category.equals(poiModel.getListCategories().get(poiModel.getListCategories().size() - 1)))
                        nameCategory = nameCategory + ", ";
                }
                poiPosition.setText(nameCategory);
            }
        }

        private void showName(PoiModel poiModel) {
            String name = poiModel.isOnSubVenue()? poiModel.getName()+ " (" + poiModel.getParentVenue().getName() + ")"
                    : poiModel.getName();
            poiName.setText(name);
        }

        public void setOnClickListener(PoiModel poiModel) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPoiTypeItemClickReactor.onPOIItemClick(poiModel);
                }
            });
            // The location button reports to onLocationBtnClick, while the info button below
            // reuses onPOIItemClick, the same callback as tapping the row.
            poiLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.logDebug("onLocationBtnClick");
                    mPoiTypeItemClickReactor.onLocationBtnClick(poiModel);
                }
            });
            poiInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPoiTypeItemClickReactor.onPOIItemClick(poiModel);
                }
            });
        }
    }
}
