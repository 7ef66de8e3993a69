/*
 * Shows POI facility types as tiles in a RecyclerView, each drawn as active or inactive, and
 * passes the tapped facility to a callback. When a new list arrives, setPoiFacilityModelList
 * copies each facility's active flag from the old list by id, so a refresh keeps the current
 * selection, and ids that are new start inactive. setItemSize lets the owner force a tile size in
 * pixels, which is applied on each bind. getmPoiFacilityModelList exposes the same list the tiles
 * are drawn from.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import place.where.aeon.R;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.utils.Constants;
import place.where.common.view.ui.AutoResizeTextView;

public class PoiFacilityAdapter extends RecyclerView.Adapter<PoiFacilityAdapter.PoiFacilityViewHolder>{

    /**
     * Zero means keep the sizes from the item layout. Any other value is used as both the width
     * and the height of each tile.
     */
    private int mItemSize = 0;
    private List<PoiFacilityModel> mPoiFacilityModelList = new ArrayList<>();
    private PoiFacilityClickCallback mCallback;

    public interface PoiFacilityClickCallback{
        void onFacilityOfFloorClick (PoiFacilityModel poiFacilityModel);
    }

    public PoiFacilityAdapter(PoiFacilityClickCallback callback){
        mCallback = callback;
    }

    public void setPoiFacilityModelList(List<PoiFacilityModel> poiFacilityModelList){
        // A null list is ignored, which keeps the current tiles and their states.
        if (poiFacilityModelList == null) return;
        Map<String, Boolean> poiFacilityModelMap = new HashMap<>();
        Map<String, PoiFacilityModel> poiFacilityModelMapNew = new HashMap<>();
        // create Map
        for(PoiFacilityModel poiFacilityModel : mPoiFacilityModelList){
            // The old states are captured before the reset loop below because the old and new
            // lists may hold the same model objects, and resetting first would lose their flags.
            // If the old list has duplicate ids, the state of the last one wins.
            poiFacilityModelMap.put(poiFacilityModel.getId(), poiFacilityModel.isActive());
        }
        //create new Map and handle status
        for(PoiFacilityModel poiFacilityModel : poiFacilityModelList){
            poiFacilityModelMapNew.put(poiFacilityModel.getId(), poiFacilityModel);
            // Every incoming model is first reset to inactive, so one whose id is not in the old
            // list ends up inactive. If the new list has duplicate ids, only the last one stays in
            // the map and can get an old state back.
            poiFacilityModel.setActive(false);
        }
        //change status of new Map
        for(String poiFacilityModelId : poiFacilityModelMap.keySet()){
            // An id that is in the old list but not in the new one gives a null lookup, and the
            // resulting exception is caught and ignored. Example: old [A active, B inactive] and
            // new [A, C] give A active and C inactive, and B is skipped.
            try {
                poiFacilityModelMapNew.get(poiFacilityModelId).setActive(poiFacilityModelMap.get(poiFacilityModelId));
            }catch (Exception ex){

            }
        }
        // The caller's list is stored by reference, and its models have been changed in place
        // above.
        mPoiFacilityModelList = poiFacilityModelList;
        this.notifyDataSetChanged();
    }

    public void setItemSize(int itemSize){
        // Changing the size rebinds every row, so visible tiles pick up the new dimensions.
        mItemSize = itemSize;
        this.notifyDataSetChanged();
    }

    @Override
    public PoiFacilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_facility_item, parent, false);
        return new PoiFacilityViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(PoiFacilityViewHolder holder, int position) {
        holder.bindView(mPoiFacilityModelList.get(position));
        holder.setOnClickListener(mPoiFacilityModelList.get(position));
        // Both dimensions are set here because the holder constructor sets only the height, and
        // only if a size had already been set when the holder was created.
        if(mItemSize != 0){
            holder.facilityLayout.getLayoutParams().width = mItemSize;
            holder.facilityLayout.getLayoutParams().height = mItemSize;
        }
    }

    @Override
    public int getItemCount() {
        return (mPoiFacilityModelList != null) ? mPoiFacilityModelList.size() : 0;
    }

    /**
     * Returns the same list the tiles are bound from, carrying the active flags as they were last
     * copied over.
     */
    public List<PoiFacilityModel> getmPoiFacilityModelList(){
        return this.mPoiFacilityModelList;
    }

    protected class PoiFacilityViewHolder extends RecyclerView.ViewHolder{
        LinearLayout facilityLayout;
        AutoResizeTextView facilityName;
        ImageView facilityIcon;
        Context mContext;

        public PoiFacilityViewHolder(Context context, View itemView) {
            super(itemView);
            facilityLayout = (LinearLayout) itemView.findViewById(R.id.poi_facility_layout);
            facilityName = (AutoResizeTextView) itemView.findViewById(R.id.poi_facility_name);
            facilityIcon = (ImageView) itemView.findViewById(R.id.poi_facility_icon);
            mContext = context;
            if(mItemSize != 0){
                // The cast assumes the facility layout is the root of the item view, so that its
                // layout params come from the RecyclerView.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) facilityLayout.getLayoutParams();
                layoutParams.height = mItemSize;
                facilityLayout.setLayoutParams(layoutParams);
            }
        }

        public void bindView(PoiFacilityModel poiFacilityModel){

            // The facility type must be a key of TYPE_NAME_MAP. Otherwise this is null, and the
            // getString call below throws when the value is unboxed.
            Integer typeName = Constants.POI_TYPE_NAME.TYPE_NAME_MAP.get(poiFacilityModel.getFacilityType());
            facilityName.setText(mContext.getString(typeName));
            facilityIcon.setImageResource(poiFacilityModel.getResIcon());

            // Each branch sets the icon, background and text color together, so a recycled tile
            // never keeps the look of its previous state. Facility types missing from the icon
            // maps fall back to marker_1 when active or marker_0 when inactive.
            if(poiFacilityModel.isActive()){
                facilityIcon.setImageResource(Constants.POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP.getOrDefault(poiFacilityModel.getFacilityType(), R.drawable.marker_1));
                facilityLayout.setBackground(mContext.getResources().getDrawable(R.drawable.facility_icon_active_bg));
                facilityName.setTextColor(mContext.getResources().getColor(R.color.white));
            }else {
                facilityIcon.setImageResource(Constants.POI_LANDMARK_TYPE_ICON.TYPE_ICON_MAP_INACTIVE.getOrDefault(poiFacilityModel.getFacilityType(), R.drawable.marker_0));
                facilityLayout.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                facilityName.setTextColor(mContext.getResources().getColor(R.color.torrevia_aeon_color));
            }

        }

        public void setOnClickListener(PoiFacilityModel poiFacilityModel){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the model object itself, not a copy, so the receiver sees its
                    // current active flag and can change it.
                    mCallback.onFacilityOfFloorClick(poiFacilityModel);
                }
            });
        }
    }
}
