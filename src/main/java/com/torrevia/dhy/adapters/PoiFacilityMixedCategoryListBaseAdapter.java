/*
 * Shows the same mixed facility and category filter rows through a ListView-style BaseAdapter,
 * without any grouping: callers supply the list through setData. getView reuses recycled rows
 * through a tagged holder and chooses icon and localized name by the model's type ordinal. A tap
 * toggles single selection through select, then notifies the ItemClicker. Context comes from the
 * parent on each getView, so getNameOf works only after a row has been drawn.
 */
package com.torrevia.dhy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrevia.dhy.R;

import java.util.ArrayList;

import place.where.common.MyLog;
import place.where.common.apimodels.ActivityInterface;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.utils.ConstantsOfData;

import where.place.poc.language.Functions;

public class PoiFacilityMixedCategoryListBaseAdapter extends BaseAdapter {
    /**
     * Refreshed from the parent view on each getView call.
     */
    private Context context;
    private ArrayList<ActivityInterface> data = new ArrayList<>();
    private ItemClicker itemClicker;


    public PoiFacilityMixedCategoryListBaseAdapter(ItemClicker itemClicker) {
        this.itemClicker = itemClicker;
    }

    public void setData(ArrayList<ActivityInterface> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Clears every active flag; an exception is printed and the list is still refreshed.
     */
    public void resetState() {
        try {
            for (ActivityInterface model : data) {
                model.setIsActive(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public String getCategoryAndPoiTypeOf(ActivityInterface model){
        if (model instanceof PoiCategoryModel ) {
            return ((PoiCategoryModel) model).getCategory();
        }else if (model instanceof PoiFacilityModel) {
            return ((PoiFacilityModel) model).getFacilityType();
        }
        return "";
    }

    /**
     * Relies on context captured by an earlier getView; a key missing from its map unboxes null
     * and throws.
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


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever rows move or setData swaps the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        final ActivityInterface model;
        context = parent.getContext();
        // A new row inflates the layout and stores its views in a tagged holder; a recycled row
        // reads the holder back instead of searching its views again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.icon);
            holder.name = view.findViewById(R.id.name);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        model = data.get(position);
          // Ordinal 0 is read as a category and 1 as a facility; only the category branch catches
          // lookup errors, and other ordinals keep the recycled row's content.
          switch (getItemViewType(position)) {
            case 0:
                String category = ((PoiCategoryModel) model).getCategory();
                 try {
                    holder.icon.setImageResource(ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(category));
                    holder.name.setText( Functions.getLocalizedString(context,ConstantsOfData.POI_CATEGORY_NAME.CATEGORY_POI_NAME.get(category)));
                }catch (Exception e){
                    MyLog.logDebug(e.getMessage());
                }
                break;
            case 1:
                String facilityType = ((PoiFacilityModel) model).getFacilityType();
                     holder.icon.setImageResource(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(facilityType));
                 holder.name.setText(Functions.getLocalizedString(context,ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get( ((PoiFacilityModel)model).getFacilityType())));
                break;
        }

        view.setSelected(model.isActive());
        // A fresh listener capturing this position replaces the one from the row's previous use;
        // select runs first, so the callback sees the updated flag.
        view.setOnClickListener(view2->{
            select(position);
            itemClicker.onItemClick(data.get(position), position);
        });
        return view;
    }

    /**
     * Clears all other rows and flips the tapped one, so a second tap on the active row leaves
     * nothing selected; the whole list is then redrawn.
     */
    private void select(int position) {
        for (int i = 0; i < data.size(); i++) {
            if (i != position) {
                data.get(i).setIsActive(false);
            }
        }
        data.get(position).setIsActive(data.get(position).isActive()?false:true);
        notifyDataSetChanged();
    }

    public enum Type {
        Category,
        Facility,
        Region,
    }

     @Override
    public int getItemViewType(int position) {
        // Uses the ordinal of the model's own type, which getView relies on to choose its cast.
        return data.get(position).getType().ordinal();
    }


    public interface ItemClicker {
        void onItemClick(ActivityInterface model, int position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ActivityInterface> getData() {
        return data;
    }

    /**
     * Caches a row's two child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
         ImageView icon;
         TextView name;
    }
}
