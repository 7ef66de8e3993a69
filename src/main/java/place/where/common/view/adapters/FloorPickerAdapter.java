/*
 * Draws a list of floors to pick from, one text row per floor, and reports taps to the reactor
 * given at construction. Row text is the floor's own name when the app language is "vi", and a
 * built Floor or Basement label otherwise. Selected floors get the view's selected state and white
 * text. A shared clickable flag both disables rows and blocks the tap callback, and each setter
 * redraws every row.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;
import place.where.common.app.ApplicationLoader;

public class FloorPickerAdapter  extends RecyclerView.Adapter<FloorPickerAdapter.FloorPickerViewHolder> {

    public interface FloorPickerItemClickReactor {
        void onFloorPickerItemClick(FloorModel floorModel, int index);
    }

    private FloorPickerAdapter.FloorPickerItemClickReactor mFloorPickerItemClickReactor;
    private List<FloorModel> mFloorModelList = new ArrayList<>();
    private boolean itemClickable = true;

    public FloorPickerAdapter(FloorPickerAdapter.FloorPickerItemClickReactor mFloorPickerItemClickReactor) {
        this.mFloorPickerItemClickReactor = mFloorPickerItemClickReactor;
    }

    /**
     * Clears the adapter's own list and copies the given floors into it, so later changes to the
     * caller's list are not shown until this is called again.
     */
    public void setFloorModelList(List<FloorModel> floorModels){
        if (mFloorModelList != null)
            mFloorModelList.clear();
        this.mFloorModelList.addAll(floorModels);
        notifyDataSetChanged();
    }

    /**
     * Applied in bindView through setEnabled and checked again inside each tap handler, so the
     * callback is blocked at tap time as well.
     */
    public void setItemClickable(boolean isItemClickable){
        this.itemClickable = isItemClickable;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FloorPickerAdapter.FloorPickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_picker_item, parent, false);
        FloorPickerViewHolder vh = new FloorPickerViewHolder(parent.getContext(), v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull FloorPickerViewHolder holder, int position) {
        holder.bindView(mFloorModelList.get(position));
        holder.setOnClickListener(mFloorModelList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mFloorModelList.size();
    }

    protected class FloorPickerViewHolder extends RecyclerView.ViewHolder {

        TextView floorName;
        Context mContext;

        public FloorPickerViewHolder(Context context, View itemView) {
            super(itemView);
            floorName = itemView.findViewById(R.id.floor_picker_item_name);
            mContext = context;
        }

        /**
         * Positive levels count up: level 2 gives "Floor 2". Zero and negative levels become
         * basements offset by one: level 0 gives "Basement 1", and level -1 gives "Basement 2".
         */
        public String getName(FloorModel floorModel){
            if (floorModel.getLevel() > 0)
                return "Floor " + floorModel.getLevel();
            else {
                return "Basement " + (Math.abs(floorModel.getLevel()) + 1);
            }
        }

        public void bindView(FloorModel floorModel){
            MyLog.logDebug("ApplicationLoader.currentLanguage " + ApplicationLoader.currentLanguage);
            switch (ApplicationLoader.currentLanguage) {
                case "vi":
                    floorName.setText(floorModel.getName());
                    break;
                default:
                    floorName.setText(getName(floorModel));
                    break;

            }

            // Both branches set the state and the color, because a recycled holder may still carry
            // the look of the row it showed before.
            if (floorModel.isSelected()) {
                itemView.setSelected(true);
                floorName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                itemView.setSelected(false);
                floorName.setTextColor(mContext.getResources().getColor(R.color.torrevia_text_gray));
            }

            itemView.setEnabled(itemClickable);
        }

        /**
         * index is the adapter position at bind time, passed unchanged to the reactor together
         * with that row's floor.
         */
        public void setOnClickListener(FloorModel floorModel, int index) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickable)
                        mFloorPickerItemClickReactor.onFloorPickerItemClick(floorModel, index);
                }
            });
        }
    }
}
