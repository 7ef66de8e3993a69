/*
 * Shows a step-by-step guide as a RecyclerView list in which each row is drawn by one of four
 * holder kinds, chosen from the step's type. getItemViewType turns each item's type into its enum
 * ordinal. onCreateViewHolder inflates the matching binding for that number, and onBindViewHolder
 * casts the holder back and fills in name, region and distance. Each holder's bindPosition
 * attaches a tap handler that reports the step's POI and row index to the listener given at
 * construction. The item list is swapped only through setData, which redraws every row.
 */
package place.where.common.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import place.where.aeon.R;
import place.where.aeon.databinding.DetailGuideListItemDesBinding;
import place.where.aeon.databinding.DetailGuideListItemLiftBinding;
import place.where.aeon.databinding.DetailGuideListItemStartBinding;
import place.where.aeon.databinding.DetailGuideListItemWalkBinding;
import place.where.common.MyLog;
import place.where.common.apimodels.DetailGuideItemBean;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.Constants;

public class DetailGuideListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for row taps; poi is the tapped step's poiModel field, read at the moment of the
     * tap.
     */
    public interface DetailGuideListAdapterListener {
        void onClick(View view, PoiModel poi, int position);
    }

    /**
     * Starts empty, so getItemCount is 0 before setData; after setData it is the caller's own list
     * object, not a copy.
     */
    private ArrayList<DetailGuideItemBean> data;
    private DetailGuideListAdapter.DetailGuideListAdapterListener listener;

    public DetailGuideListAdapter(DetailGuideListAdapter.DetailGuideListAdapterListener listener) {
        this.listener = listener;
        this.data = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The numbers are ordinals from getItemViewType: 0 gives WalkViewHolder, 1 and 4 both give
        // LiftViewHolder, 2 gives DesViewHolder and 3 gives StartViewHolder. Any other number
        // falls through to return null.
        switch (viewType) {
            case 3:
                return new StartViewHolder(DetailGuideListItemStartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 4:
                return new LiftViewHolder(DetailGuideListItemLiftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 1:
                return new LiftViewHolder(DetailGuideListItemLiftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 2:
                return new DesViewHolder(DetailGuideListItemDesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 0:
                return new WalkViewHolder(DetailGuideListItemWalkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DetailGuideItemBean bean = data.get(position);
        MyLog.logDebug("position " + bean + " " + position);
        // The branch is picked from the holder's view type, not the bean; both come from the same
        // position, so each cast matches what onCreateViewHolder built for that type.
        switch (holder.getItemViewType()) {
            case 3: {
                final StartViewHolder ssvh = (StartViewHolder) holder;
                ssvh.binding.hintText.setText(bean.poiName);
                ssvh.binding.regionName.setText(bean.poiRegion);
                ssvh.binding.distance.setText(bean.distance);
                ssvh.bindPosition(position);
                break;
            }
            case 4: {
                final LiftViewHolder ssvh = (LiftViewHolder) holder;
                // Types 4 and 1 use the same lift layout and bind the same fields, differing only
                // in the icon set here.
                ssvh.binding.iconType.setImageResource(R.drawable.poi_stair_map);
                ssvh.binding.hintText.setText(bean.poiName);
                ssvh.binding.regionName.setText(bean.poiRegion);
                ssvh.binding.distance.setText(bean.distance);
                ssvh.binding.view.setVisibility(View.VISIBLE);
                ssvh.bindPosition(position);
                break;
            }
            case 1: {
                final LiftViewHolder ssvh = (LiftViewHolder) holder;
                ssvh.binding.iconType.setImageResource(R.drawable.poi_elevator_map);
                ssvh.binding.hintText.setText(bean.poiName);
                ssvh.binding.regionName.setText(bean.poiRegion);
                ssvh.binding.distance.setText(bean.distance);
                ssvh.binding.view.setVisibility(View.VISIBLE);
                ssvh.bindPosition(position);
                break;
            }
            case 2:
                final DesViewHolder desHd = (DesViewHolder) holder;
                desHd.binding.hintText.setText(bean.poiName);
                desHd.binding.regionName.setText(bean.poiRegion);
                desHd.binding.distance.setText(bean.distance);
                // Only DesViewHolder rows hide this view, and INVISIBLE keeps its space in the
                // layout, unlike GONE.
                desHd.binding.view.setVisibility(View.INVISIBLE);
                desHd.bindPosition(position);
                break;
            case 0:
                final WalkViewHolder sgvh = (WalkViewHolder) holder;
                sgvh.binding.hintText.setText(bean.poiName);
                sgvh.binding.regionName.setText(bean.poiRegion);
                sgvh.binding.distance.setText(bean.distance);
                sgvh.binding.view.setVisibility(View.VISIBLE);
                sgvh.bindPosition(position);
                // The walk icon comes from the POI's type through the landmark icon map. With no
                // POI model, or no mapping for that type, setImageResource is skipped and this
                // bind leaves the icon as it was.
                if (bean.getPoiModel() != null) {
                    Integer resId = Constants.POI_LANDMARK_TYPE_ICON_MAP.TYPE_ICON_MAP.get(bean.getPoiModel().getPoiType());
                    if (resId != null) {
                        sgvh.binding.iconType.setImageResource(resId);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the ordinal of the item's type enum, so reordering that enum's constants changes
        // which layout each step gets and must be matched in both switches above.
        return data.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The single-View constructor leaves binding null; only the binding constructor, which
     * onCreateViewHolder uses, gives onBindViewHolder a usable binding.
     */
    public class StartViewHolder extends RecyclerView.ViewHolder {

        private DetailGuideListItemStartBinding binding;

        public StartViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public StartViewHolder(DetailGuideListItemStartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * position is captured at bind time, but data.get runs only when the row is tapped, so the
         * POI is read from whatever list the adapter holds at that moment.
         */
        public void bindPosition(int position) {
            itemView.setOnClickListener(view -> listener.onClick(view, data.get(position).poiModel, position));
        }
    }

    public class WalkViewHolder extends RecyclerView.ViewHolder {

        private DetailGuideListItemWalkBinding binding;

        public WalkViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public WalkViewHolder(DetailGuideListItemWalkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindPosition(int position) {
            itemView.setOnClickListener(view -> listener.onClick(view, data.get(position).poiModel, position));
        }
    }

    public class LiftViewHolder extends RecyclerView.ViewHolder {

        private DetailGuideListItemLiftBinding binding;

        public LiftViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public LiftViewHolder(DetailGuideListItemLiftBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindPosition(int position) {
            itemView.setOnClickListener(view -> listener.onClick(view, data.get(position).poiModel, position));
        }
    }

    public class DesViewHolder extends RecyclerView.ViewHolder {

        private DetailGuideListItemDesBinding binding;

        public DesViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public DesViewHolder(DetailGuideListItemDesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindPosition(int position) {
            itemView.setOnClickListener(view -> listener.onClick(view, data.get(position).poiModel, position));
        }
    }

    /**
     * Keeps the given list itself, so changes made later through that reference or through getData
     * appear on the next bind. notifyDataSetChanged redraws all rows because no diff is computed.
     */
    public void setData(ArrayList<DetailGuideItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<DetailGuideItemBean> getData() {
        return data;
    }

}
