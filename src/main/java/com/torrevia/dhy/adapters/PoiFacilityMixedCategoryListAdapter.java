/*
 * Builds and shows a single-selection filter list for one floor of a venue, mixing facility-type
 * groups and POI-category groups in a RecyclerView. setCurrentVenue groups the selected floor's
 * POIs by facility type and by category, but only when that floor has no cached lists yet, and
 * caches the results on the FloorModel. It then passes facilities followed by categories to
 * setData, while setCurrentFloor only reuses lists already cached on a floor. Rows are bound by
 * the type ordinal of each model, and a tap toggles that row through select before reporting it to
 * the ItemClicker.
 */
package com.torrevia.dhy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevia.dhy.databinding.FilterItemLayoutBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import place.where.common.MyLog;
import place.where.common.apimodels.ActivityInterface;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ConstantsOfData;

import where.place.poc.language.Functions;

public class PoiFacilityMixedCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned only by setCurrentVenue and setCurrentFloor; getNameOf and the facility grouping
     * call getString on it, so one of those setters must run first.
     */
    private Context context;
    /**
     * Rows shown, facility groups first and then category groups when filled by the setters;
     * setData replaces this reference rather than copying, and getData hands out the same list.
     */
    private ArrayList<ActivityInterface> data = new ArrayList<>();
    private final ItemClicker itemClicker;

    public PoiFacilityMixedCategoryListAdapter(ItemClicker itemClicker) {
            this.itemClicker = itemClicker;
    }

    /**
     * Keeps the caller's list as is, so the caller's later changes show on the next redraw; a full
     * refresh is posted because any row may differ.
     */
    public void setData(ArrayList<ActivityInterface> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Clears the active flag on every row; an exception in the loop is swallowed and the list is
     * still redrawn.
     */
    public void resetState() {
        try {
            for (ActivityInterface model : data) {
                model.setIsActive(false);
            }
        }catch (Exception e){

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the raw key of a row: the category for category groups, the facility type for
     * facility groups, and an empty string for any other model.
     */
    public String getCategoryAndPoiTypeOf(ActivityInterface model){
        if (model instanceof PoiCategoryModel ) {
            return ((PoiCategoryModel) model).getCategory();
        }else if (model instanceof PoiFacilityModel) {
            return ((PoiFacilityModel) model).getFacilityType();
        }
        return "";
    }

    /**
     * Turns the row key into display text through the name maps; a key missing from its map
     * unboxes null and throws NullPointerException.
     */
    public String getNameOf(ActivityInterface model){
        if (model instanceof PoiCategoryModel ) {
            String category = ((PoiCategoryModel) model).getCategory();
            return context.getString(ConstantsOfData.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category));
        }else if (model instanceof PoiFacilityModel) {
            String facilityType = ((PoiFacilityModel) model).getFacilityType();
            return context.getString( ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(facilityType));
        }
        return "";
    }

    /**
     * Groups the floor's POIs by facility type, sorts them by PoiFacilityModel's own ordering and
     * caches the list on the floor so setCurrentVenue skips regrouping; the position must be a
     * valid index into the floor list.
     */
    private void classifyFacilitiesPoisOfVenue(VenueModel currentVenue,int selectedFloorPosition) {
        if (currentVenue==null) return;
        FloorModel selectedVenueFloor = currentVenue.getFloorModelList().get(selectedFloorPosition);
        List<PoiFacilityModel>  poiFacilityModelList = classifyFacilityPoisOfEachFloor(selectedVenueFloor,selectedVenueFloor.getPoiModelList());
        Collections.sort(poiFacilityModelList);
        selectedVenueFloor.setPoiFacilityModelList(poiFacilityModelList);
    }

    /**
     * Same caching as the facility variant but for categories, and the category list keeps the
     * order the grouping produced, unsorted.
     */
    private void classifyCategorisPoisOfVeue(VenueModel currentVenue,int selectedFloorPosition) {
        if (currentVenue==null) return;
        FloorModel selectedVenueFloor = currentVenue.getFloorModelList().get(selectedFloorPosition);
        List<PoiCategoryModel> poiCategoryModelList = classifyCategoryPoisOfEachFloor(selectedVenueFloor,selectedVenueFloor.getPoiModelList());
        selectedVenueFloor.setmPoiCategoryModelList(poiCategoryModelList);
    }

    /**
     * Makes one candidate group per category icon entry; a POI joins when one of its non-empty
     * categories equals the key and its parent floor shares this floor's name. Only groups with at
     * least one POI are kept, with count and floor set, and the Foods and Restaurants groups are
     * remembered for the merge below.
     */
    private List<PoiCategoryModel> classifyCategoryPoisOfEachFloor(FloorModel model, List<PoiModel> poiModels) {
        List<PoiCategoryModel> poiCategoryModels = new ArrayList<>();

        PoiCategoryModel foodCategory=null;
        PoiCategoryModel restaurantCategory=null;

        for(Map.Entry<String, Integer> entry : ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.entrySet()) {
            String category = entry.getKey();
            Integer resIcon = entry.getValue();

            PoiCategoryModel poiCategoryModel = new PoiCategoryModel();
            poiCategoryModel.setCategory(entry.getKey());
            poiCategoryModel.setResIcon(resIcon);
             poiCategoryModel.setSortName( poiCategoryModel.getCategory());

            List<PoiModel> poiModelofCategoryList = new ArrayList<>();
            for(PoiModel poiModel : poiModels){
                if (poiModel.getListCategories()==null) continue;
                for (String poiCategoryName : poiModel.getListCategories()) {
                    if (TextUtils.isEmpty(poiCategoryName)) {
                        continue;
                    }

                    if (category.equals(poiCategoryName)){
                        // Floors are matched by name, so a POI counts here whenever its parent
                        // floor has the same name, whichever FloorModel instance that is.
                        if (poiModel.getParentFloor().getName().equals(model.getName())) {
                            poiModelofCategoryList.add(poiModel);
                        }
                    }
                }
            }
            if (poiModelofCategoryList.size() > 0) {
                poiCategoryModel.setNumberOfPois(poiModelofCategoryList.size());
                poiCategoryModel.setPoiModelList(poiModelofCategoryList);
                poiCategoryModel.setFloorModel(model);
                poiCategoryModels.add(poiCategoryModel);
                if (poiCategoryModel.getCategory().equals("Foods")){
                    foodCategory = poiCategoryModel;
                }else if (poiCategoryModel.getCategory().equals("Restaurants")){
                    restaurantCategory = poiCategoryModel;
                }
            }
        }

        // Merge the food POIs into the restaurant category and drop the food category
        if (foodCategory!=null && restaurantCategory!=null){
            // Map keys drop POIs present in both groups, using PoiModel's equality: with 3 food
            // and 4 restaurant POIs sharing 1, the merged group holds 6. The name values are never
            // read.
            HashMap<PoiModel, String> merePoi = new HashMap<>();
            for(PoiModel poiModel : foodCategory.getPoiModelList()) {
                merePoi.put(poiModel, poiModel.getName());
            }

            for(PoiModel poiModel : restaurantCategory.getPoiModelList()) {
                merePoi.put(poiModel, poiModel.getName());
            }

            MyLog.logDebug("merePoi " + new ArrayList<>(merePoi.keySet()).size());

            // The merged list follows HashMap iteration order, not either source order, and the
            // count is recomputed from it.
            restaurantCategory.setPoiModelList(new ArrayList<>(merePoi.keySet()));
            restaurantCategory.setNumberOfPois(restaurantCategory.getPoiModelList().size());
            // Only Restaurants remains in the result; if just one of the two groups exists,
            // nothing is merged or removed.
            poiCategoryModels.remove(foodCategory);
        }
        return poiCategoryModels;
    }
    /**
     * Makes one candidate group per facility icon entry, but fills only types also found in the
     * landmark rank map, giving them that rank and a localized sort name. A POI joins when its
     * type equals the key and its parent floor name matches; empty groups are dropped.
     */
    private  List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel model,List<PoiModel> poiModels) {
        List<PoiFacilityModel> poiFacilityModels = new ArrayList<>();
        for(Map.Entry<String, Integer> entry : ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.entrySet()) {
            String facilityType = entry.getKey();
            Integer resIcon = entry.getValue();

            PoiFacilityModel poiFacilityModel = new PoiFacilityModel();
            poiFacilityModel.setFacilityType(facilityType);
            poiFacilityModel.setResIcon(resIcon);
            MyLog.logDebug("facilityType " + facilityType + " " + ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.size());
            if (ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.containsKey(facilityType)) {
                poiFacilityModel.setRank(ConstantsOfData.LANDMARK_RANK.LANDMARK_RANK_MAP.get(facilityType));
                poiFacilityModel.setSortName(context.getString(ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(facilityType)));
                List<PoiModel> poiModelofFacilityList = new ArrayList<>();
                for (PoiModel poiModel : poiModels) {
                    if (poiModel.getPoiType().equals(facilityType)) {
                         if (poiModel.getParentFloor().getName().equals(model.getName())) {
                            poiModelofFacilityList.add(poiModel);
                        }
                    }
                }
                if (poiModelofFacilityList.size() > 0) {
                    poiFacilityModel.setNumberOfPois(poiModelofFacilityList.size());
                    poiFacilityModel.setPoiModelList(poiModelofFacilityList);
                    poiFacilityModel.setFloorModel(model);
                    poiFacilityModels.add(poiFacilityModel);
                }
            }
        }
         return poiFacilityModels;
    }

    /**
     * Maps a selected floor position of -1 to the first floor and groups that floor only if its
     * lists are not cached yet. It stores context first because the facility grouping reads
     * localized names through it. A venue with no floor list yields no rows.
     */
    public void setCurrentVenue(VenueModel currentVenue,Context context) {
        this.context = context;
        ArrayList<ActivityInterface> data = new ArrayList<>();
         int selectedFloorPosition = currentVenue.getSelectedFloorPosition();
        if (selectedFloorPosition==-1) selectedFloorPosition=0;

        if (currentVenue.getFloorModelList()!=null) {
            if (currentVenue.getFloorModelList().get(selectedFloorPosition).getPoiFacilityModelList()==null)
                classifyFacilitiesPoisOfVenue(currentVenue,selectedFloorPosition);
            if (currentVenue.getFloorModelList().get(selectedFloorPosition).getPoiCategoryModelList()==null)
                classifyCategorisPoisOfVeue(currentVenue,selectedFloorPosition);

            FloorModel selectedVenueFloor = currentVenue.getFloorModelList().get(selectedFloorPosition);
            if (selectedVenueFloor.getPoiFacilityModelList()!=null)
                data.addAll(selectedVenueFloor.getPoiFacilityModelList());
            if (selectedVenueFloor.getPoiCategoryModelList()!=null)
                data.addAll(selectedVenueFloor.getPoiCategoryModelList());
         }
        setData(data);
    }

    /**
     * Shows the groups already cached on the floor without grouping anything, so a floor whose
     * lists were never filled shows no rows.
     */
    public void setCurrentFloor(FloorModel currentFloorModel,Context context) {
        this.context = context;
        ArrayList<ActivityInterface> data = new ArrayList<>();
         if (currentFloorModel.getPoiFacilityModelList()!=null)
            data.addAll(currentFloorModel.getPoiFacilityModelList());
        if (currentFloorModel.getPoiCategoryModelList()!=null)
            data.addAll(currentFloorModel.getPoiCategoryModelList());
        setData(data);
    }

    /**
     * Keeps single selection with toggle: other rows are cleared and the tapped row flips. With
     * row 2 active, tapping row 2 leaves nothing active, and tapping row 4 leaves only row 4
     * active.
     */
    public void select(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i != position) {
                data.get(i).setIsActive(false);
            }
        }
        data.get(position).setIsActive(data.get(position).isActive()?false:true);
        notifyDataSetChanged();
    }

    /**
     * Sets one row's flag without clearing the others, reports it to the clicker with any
     * exception swallowed, and redraws only that row.
     */
    public void forceState(int position, boolean isSelected) {
        data.get(position).setIsActive(isSelected);
        try {
            itemClicker.onItemClick(data.get(position), position);
        }catch (Exception e){

        }
        notifyItemChanged(position);
    }

    public enum Type {
        Category,
        Facility,
        Region,
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Always uses the binding constructor, so holders made here always have a binding.
        return new ViewHolder(FilterItemLayoutBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ActivityInterface model = data.get(position);
        ViewHolder holder_ = (ViewHolder) holder;

        // Ordinal 0 rows are cast to PoiCategoryModel and 1 to PoiFacilityModel; any other ordinal
        // leaves the icon and text the view already had. Category lookup errors are logged and
        // skipped, while facility lookups are not wrapped.
        switch (getItemViewType(position)) {
            case 0:
                String category = ((PoiCategoryModel) model).getCategory();
                MyLog.logDebug("category " + category + " " + model.isActive());
                try {
                    if (model.isActive()) {
                        holder_.binding.icon.setImageResource(ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(category));
                    } else {
                        holder_.binding.icon.setImageResource(ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(category));
                    }
                    holder_.binding.name.setText(Functions.getLocalizedString(holder_.binding.getRoot().getContext(),ConstantsOfData.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category)));
                }catch (Exception e){
                    MyLog.logDebug(e.getMessage());
                }
                break;
            case 1:
                String facilityType = ((PoiFacilityModel) model).getFacilityType();
                MyLog.logDebug("facility " + facilityType + " " + model.isActive());
                if (model.isActive()) {
                    holder_.binding.icon.setImageResource(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(facilityType));
                } else {
                    holder_.binding.icon.setImageResource(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(facilityType));
                }
                holder_.binding.name.setText(Functions.getLocalizedString(holder_.binding.getRoot().getContext(),ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get( ((PoiFacilityModel)model).getFacilityType())));
                break;
        }

        // Selection shows through the item view's selected state, and the click listener is
        // reattached on every bind.
        holder_.itemView.setSelected(model.isActive());
        holder_.bindPosition(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the model's getType() value, which onBindViewHolder uses
        // to choose its cast.
        return data.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FilterItemLayoutBinding binding;
         public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(FilterItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
         }

        /**
         * The position is fixed at bind time; select redraws every row, which rebinds listeners
         * with current positions. The callback runs after select, so its model already carries the
         * new active flag.
         */
        public void bindPosition(final int position) {
            itemView.setOnClickListener(view -> {
                select(position);
                itemClicker.onItemClick(data.get(position), position);
            });
        }
    }

    public interface ItemClicker {
        void onItemClick(ActivityInterface model, int position);
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    public ArrayList<ActivityInterface> getData() {
        return data;
    }
}
