/*
 * Shows a list of POI categories in a RecyclerView, with each row giving the category name and its
 * POI count in parentheses, and passes the tapped category to the callback given at construction.
 * The owner pushes data through setPoiCategoryModelList, which triggers a full rebind. Each bind
 * then sets the row's text and a new click listener from the model at that position.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.apimodels.PoiCategoryModel;

public class PoiCategoryAdapter extends RecyclerView.Adapter<PoiCategoryAdapter.PoiCategoryViewHolder>{

    /**
     * Held by reference, not copied. The setter may make it null, in which case the list shows no
     * rows.
     */
    private List<PoiCategoryModel> mPoiCategoryModelList = new ArrayList<>();
    private PoiCategoryClickCallback mCallback;

    public interface PoiCategoryClickCallback{
        void onCategoryOfFloorClick (PoiCategoryModel poiCategoryModel);
    }

    public PoiCategoryAdapter(PoiCategoryClickCallback callback){
        mCallback = callback;
    }

    public void setPoiCategoryModelList(List<PoiCategoryModel> poiCategoryModelList){
        // Stores the caller's list as it is, so later changes to that list show only after another
        // notify call.
        mPoiCategoryModelList = poiCategoryModelList;
        this.notifyDataSetChanged();
    }

    @Override
    public PoiCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_category_item, parent, false);
        return new PoiCategoryViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(PoiCategoryViewHolder holder, int position) {
        holder.bindView(mPoiCategoryModelList.get(position));
        // The listener is set on every bind because holders are recycled. It captures the model
        // for this position, so a reused row reports its current category rather than the one it
        // showed before.
        holder.setOnClickListener(mPoiCategoryModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return (mPoiCategoryModelList == null) ? 0 : mPoiCategoryModelList.size();
    }

    protected class PoiCategoryViewHolder extends RecyclerView.ViewHolder{
        TextView categoryName;
        ImageView categoryIcon;
        Context mContext;

        public PoiCategoryViewHolder(Context context, View itemView) {
            super(itemView);
            categoryName = (TextView) itemView.findViewById(R.id.poi_category_name);
            categoryIcon = (ImageView) itemView.findViewById(R.id.poi_category_icon);
            mContext = context;
        }

        public void bindView(PoiCategoryModel poiCategoryModel){
            // For a category "Food" with 12 POIs the row reads "Food (12)".
            categoryName.setText(poiCategoryModel.getCategory() + " (" + poiCategoryModel.getNumberOfPois() +")");
        }

        public void setOnClickListener(PoiCategoryModel poiCategoryModel){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onCategoryOfFloorClick(poiCategoryModel);
                }
            });
        }
    }
}
