/*
 * Shows a building's floors as a clickable list and reports a tap back through
 * FloorPickerItemClickReactor with the floor and its position. Each row's label comes from
 * getName, which numbers upper floors and basements, and its text colour follows the floor's
 * selected flag. The itemClickable switch, set through setItemClickable, disables rows when they
 * are bound and stops clicks from reaching the reactor.
 */
package com.torrevia.dhy.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.torrevia.dhy.R;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorModel;

import where.place.poc.language.Functions;

public class FloorPickerAdapter extends RecyclerView.Adapter<FloorPickerAdapter.FloorPickerViewHolder> {

    private FloorPickerItemClickReactor mFloorPickerItemClickReactor;
    /**
     * Replaced wholesale by setFloorModelList, which keeps the caller's list itself; passing null
     * would make getItemCount throw.
     */
    private List<FloorModel> mFloorModelList = new ArrayList<>();
    private boolean itemClickable = true;

    public FloorPickerAdapter(FloorPickerItemClickReactor reactor) {
        this.mFloorPickerItemClickReactor = reactor;
    }

    public void setFloorModelList(List<FloorModel> floorModelList) {
        this.mFloorModelList = floorModelList;
        notifyDataSetChanged();
    }

    public void setItemClickable(boolean clickable){
        this.itemClickable = clickable;
        // Rebinds every row so each one's enabled state matches the new value.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloorPickerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.floor_item_layout, viewGroup, false);
        return new FloorPickerViewHolder(viewGroup.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorPickerViewHolder floorPickerViewHolder, int i) {
        floorPickerViewHolder.bindView(mFloorModelList.get(i));
        floorPickerViewHolder.setOnClickListener(mFloorModelList.get(i), i);
    }

    public String getName(FloorModel floorModel, Context context) {
        String name = "";
        // Only levels above zero count as floors; level 0 and below are treated as basements.
        if (floorModel.getLevel() > 0) {
            name = Functions.getLocalizedString(context, R.string.floor) + " " + floorModel.getLevel();
        } else {
            long basementCount = 0;
            try {
                // Counts the floors at level 0 or below, using java.util streams on API 24 and up
                // and the com.annimon Stream library below that. If counting throws, the count
                // stays 0 and no basement number is shown.
                basementCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        mFloorModelList.stream().filter(floorModel1 -> floorModel1.getLevel() <= 0).count() :
                        Stream.of(mFloorModelList).filter(floorModel1 -> floorModel1.getLevel() <= 0).count();
            } catch (Exception e) {
            }
            // The basement number is only shown when there is more than one basement
            name = Functions.getLocalizedString(context, R.string.basement)
                    + " "
                    + (basementCount > 1 ? "" + (Math.abs(floorModel.getLevel()) + 1) : "");

        }
        // Example: with basements at levels 0 and -1 the count is 2, and the labels end in 1 and 2
        // because the number is abs(level) + 1. With a single basement, the label is the basement
        // text followed by a trailing space.
        return name;
    }

    @Override
    public int getItemCount() {
        return mFloorModelList.size();
    }

    protected class FloorPickerViewHolder extends RecyclerView.ViewHolder {
        TextView floorName;

        Context mContext;

        public FloorPickerViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            floorName = itemView.findViewById(R.id.floor_picker_item_name);
            this.mContext = context;
        }

        public void bindView(FloorModel floorModel) {
            floorName.setText(getName(floorModel, floorName.getContext()));
            // Selected floors are marked selected and get white text; all others get black text.
            if (floorModel.isSelected()) {
                itemView.setSelected(true);
                floorName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                itemView.setSelected(false);
                floorName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            itemView.setEnabled(itemClickable);
        }

        /**
         * The position is fixed when the row is bound; rows only get new positions when
         * notifyDataSetChanged rebinds them.
         */
        public void setOnClickListener(FloorModel floorModel, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickable is read when the tap happens, not when the row was bound.
                    if (itemClickable)
                    mFloorPickerItemClickReactor.onFloorPickerItemClick(floorModel, position);
                }
            });
        }
    }

    public interface FloorPickerItemClickReactor {
        void onFloorPickerItemClick(FloorModel floorModel, int position);
    }
}
