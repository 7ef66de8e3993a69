/*
 * Lists points of interest and forwards taps to a POIItemClickReactor. Each row shows a name, a
 * floor, a category list, an avatar, and optional location and info buttons. The reactor also
 * supplies each displayed name, so the adapter needs it for binding as well as for clicks. Three
 * show flags and a search mode decide which parts of a row appear; mode 0 is the only one in which
 * the location and info buttons can show. setItems and setSearchMode redraw the list at once.
 */
package com.torrevia.dhy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.POIHelperOfData;

public class POIRecyclerAdapter extends RecyclerView.Adapter<POIRecyclerAdapter.POITypeViewHolder> {

    private static final String TAG = "POIRecyclerAdapter";

    /**
     * Used in binding through getNameOfPoi and in every click handler; a null reactor throws on
     * the first bind.
     */
    private POIRecyclerAdapter.POIItemClickReactor mPoiTypeItemClickReactor;

    private List<PoiModel> mPointOfInterestList = new ArrayList<>();
    private boolean shouldShowLocationButton = true;
    private boolean shouldShowAvatar = true;
    private boolean shouldShowInfoButton = false;
    /**
     * Defaults to 0; any other value hides the location and info buttons.
     */
    private int mSearchMode;

    public POIRecyclerAdapter(POIRecyclerAdapter.POIItemClickReactor reactor) {
        this.mPoiTypeItemClickReactor = reactor;
    }

    public void setSearchMode(int searchMode) {
        mSearchMode = searchMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public POIRecyclerAdapter.POITypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.poi_type_item, viewGroup, false);
        return new POIRecyclerAdapter.POITypeViewHolder(viewGroup.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull POIRecyclerAdapter.POITypeViewHolder poiTypeViewHolder, int i) {
        poiTypeViewHolder.bindView(mPointOfInterestList.get(i));
        poiTypeViewHolder.setOnClickListener(mPointOfInterestList.get(i));
    }

    @Override
    public int getItemCount() {
        return mPointOfInterestList.size();
    }

    /**
     * Keeps the caller's list itself; a null list makes getItemCount throw.
     */
    public void setItems(List<PoiModel> items) {
        this.mPointOfInterestList = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike setItems and setSearchMode, none of the three show setters calls
     * notifyDataSetChanged, so rows already bound keep their old look until they are rebound.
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

    public interface POIItemClickReactor {
        void onPOIItemClick(PoiModel pointOfInterest);

        String getNameOfPoi(PoiModel pointOfInterest);

        void onLocationBtnClick(PoiModel pointOfInterest);
    }

    protected class POITypeViewHolder extends RecyclerView.ViewHolder {
        TextView poiName, poiFloor, poiPosition;
        CircleImageView poiAvatar;
        View poiLocation, poiInfo;
        Context mContext;

        public POITypeViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            poiName = itemView.findViewById(R.id.poi_item_name);
            poiAvatar = itemView.findViewById(R.id.poi_item_avatar);
            poiFloor = itemView.findViewById(R.id.poi_item_floor);
            poiPosition = itemView.findViewById(R.id.poi_item_position);
            poiLocation = itemView.findViewById(R.id.poi_item_location);
            poiInfo = itemView.findViewById(R.id.poi_item_info);
            this.mContext = context;
        }

        public void bindView(PoiModel pointOfInterest) {
            showName(pointOfInterest);

            showFloor(pointOfInterest);

            showOrHideAvatar(pointOfInterest);

            showOrHideBtnLocation();

            showOrHideBtnInfo();
        }

        private void showOrHideBtnInfo() {
            // The info button is removed with GONE, while the location button becomes INVISIBLE
            // and keeps its space in the row.
            if (shouldShowInfoButton && mSearchMode == 0) {
                poiInfo.setVisibility(View.VISIBLE);
            } else {
                poiInfo.setVisibility(View.GONE);
            }
        }

        private void showOrHideAvatar(PoiModel pointOfInterest) {
            if (shouldShowAvatar) {
                poiAvatar.setVisibility(View.VISIBLE);
                // A non-empty cover URL wins; otherwise an icon resource id is picked and Glide
                // loads that instead.
                if (TextUtils.isEmpty(pointOfInterest.getImageCoverUrl())) {
                    Integer iconRes = null;
                    // Landmarks use the icon for their POI type, with airport gates overridden to
                    // the empty-gate icon. Exhibitors share one icon, and any other POI uses its
                    // first category.
                    if (POIHelperOfData.isLandmarkPOI(pointOfInterest)) {
                        iconRes = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(pointOfInterest.getPoiType());
                        if (POIHelperOfData.isAirportGate(pointOfInterest)) {
                            iconRes = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_gate_empty");
                        }
                    } else if (POIHelperOfData.isExhibitor(pointOfInterest)) {
                        iconRes = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_exhibitor");
                    } else {
                        List<String> categories = pointOfInterest.getListCategories();
                        if (categories == null || categories.isEmpty()) {
                            iconRes = null;
                        } else {
                            // The first category is looked up in the categories map first, then in
                            // the plain category map if it is absent there.
                            iconRes = ConstantsOfData.POI_CATEGORIES_TYPE_ICON.TYPE_ICON_CATEGORIES.get(categories.get(0));
                            if (iconRes == null)
                                iconRes = ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(categories.get(0));
                        }
                    }
                    // Every path that finds no icon ends on the default icon, including POIs with
                    // no categories.
                    if (iconRes == null) {
                        iconRes = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
                    }
                    Glide.with(mContext)
                            .load(iconRes)
                            .into(poiAvatar);
                } else {
                    Glide.with(mContext)
                            .load(pointOfInterest.getImageCoverUrl())
                            .into(poiAvatar);
                }
            } else {
                poiAvatar.setVisibility(View.GONE);
            }
        }

        private void showOrHideBtnLocation() {
            if (shouldShowLocationButton && mSearchMode == 0) {
                poiLocation.setVisibility(View.VISIBLE);
            } else {
                poiLocation.setVisibility(View.INVISIBLE);
            }
        }

        private void showFloor(PoiModel pointOfInterest) {
            // A venue with exactly one floor hides both the floor and the category text. A missing
            // parent venue is treated like a multi-floor one, and the floor name then comes from
            // getParentFloor.
            if (pointOfInterest.getParentVenue() != null && pointOfInterest.getParentVenue().getNumberFloor() == 1) {
                poiFloor.setVisibility(View.GONE);
                poiPosition.setVisibility(View.GONE);
            } else {
                poiFloor.setVisibility(View.VISIBLE);
                poiFloor.setText(pointOfInterest.getParentFloor().getName());
            }
            // This runs whatever the floor count, so a POI in a one-floor venue that has
            // categories gets poiPosition shown again.
            List<String> categories = pointOfInterest.getListCategories();
            if (categories == null || pointOfInterest.getListCategories().size()<=0) {
                poiPosition.setText("");
                poiPosition.setVisibility(View.GONE);
            } else {
                poiPosition.setVisibility(View.VISIBLE);
                String name = "";
                // Builds a comma-separated list of localized category names, such as "A, B" for
                // two categories; no separator follows an entry equal to the last one.
                for (String category : pointOfInterest.getListCategories()) {
                    Integer id = Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category);
                    name += mContext.getString(id);
                    if (category!=null && !category.equals(pointOfInterest.getListCategories().get(pointOfInterest.getListCategories().size()-1))) {
                        name += ", ";
                    }
                }
                poiPosition.setText(name);
            }
        }

        private void showName(PoiModel pointOfInterest) {
            // POIs on a sub-venue get the parent venue's name in brackets, such as "Cafe (North
            // Hall)"; the base name always comes from the reactor.
            String poiName = pointOfInterest.isOnSubVenue() ? mPoiTypeItemClickReactor.getNameOfPoi(pointOfInterest) + " (" + pointOfInterest.getParentVenue().getName() + ")" : mPoiTypeItemClickReactor.getNameOfPoi(pointOfInterest);
            this.poiName.setText(poiName);
        }

        /**
         * Called on every bind, so each listener captures the POI now in this row rather than one
         * from an earlier use of the recycled view.
         */
        public void setOnClickListener(PoiModel poiObj) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPoiTypeItemClickReactor.onPOIItemClick(poiObj);
                }
            });
            poiLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLog.logDebug("onLocationBtnClick");
                    mPoiTypeItemClickReactor.onLocationBtnClick(poiObj);
                }
            });
            // The info button reports the same event as tapping the whole row.
            poiInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPoiTypeItemClickReactor.onPOIItemClick(poiObj);
                }
            });
        }

    }
}
