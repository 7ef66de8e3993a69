/*
 * Shows settings entries as rows with an icon, a label and an optional "new" marker, and passes
 * the tapped entry to a reactor. The list and the reactor are fixed at construction. The reactor
 * is stored in a static field so the static view holder can call it, which means building another
 * instance replaces the reactor for every existing one. There is no setter for the list, so it is
 * shown as passed in.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import place.where.aeon.R;
import place.where.common.apimodels.SettingItemModel;

public class SettingRecyclerAdapter extends RecyclerView.Adapter<SettingRecyclerAdapter.SettingViewHolder>{

    private static SettingItemClickReactor settingItemClickReactor;
    /**
     * Held by reference and read directly by getItemCount, so it must not be null. Changes to it
     * show only after the owner notifies the adapter.
     */
    private List<SettingItemModel> mSettingItemModelList;

    public interface SettingItemClickReactor{
        void onSettingItemClick(SettingItemModel settingItem);
    }

    public SettingRecyclerAdapter(List<SettingItemModel> list, SettingItemClickReactor reactor){
        mSettingItemModelList = list;
        // Overwrites the shared static reactor, so the reactor of the most recently built adapter
        // handles clicks in all instances.
        settingItemClickReactor = reactor;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, parent, false);
        return new SettingViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        holder.bindView(mSettingItemModelList.get(position));
        holder.setOnClickListener(mSettingItemModelList.get(position));
    }

    @Override
    public int getItemCount() {
        return mSettingItemModelList.size();
    }

    protected static class SettingViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgIcon;
        TextView mTvwText;
        TextView mTvwNotify;

        public SettingViewHolder(Context context, View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.setting_item_icon);
            mTvwText = itemView.findViewById(R.id.setting_item_text);
            mTvwNotify = itemView.findViewById(R.id.setting_item_notify);
        }

        public void bindView(SettingItemModel settingItemModel){
            mImgIcon.setImageResource(settingItemModel.getIconResourceId());
            mTvwText.setText(settingItemModel.getItemName());
            // Both branches are needed because a recycled holder keeps the visibility set by its
            // previous entry. GONE also removes the marker's space from the layout.
            if(settingItemModel.isNew()){
                mTvwNotify.setVisibility(View.VISIBLE);
            }else{
                mTvwNotify.setVisibility(View.GONE);
            }
        }

        public void setOnClickListener(SettingItemModel settingItemModel){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the entry captured at bind time, which is replaced whenever the
                    // holder is rebound.
                    settingItemClickReactor.onSettingItemClick(settingItemModel);
                }
            });
        }
    }
}
