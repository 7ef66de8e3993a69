/*
 * Shows venue type entries as rows with an icon and a name, and passes the tapped entry to the
 * reactor given at construction. Both the list and the reactor are fixed when the adapter is
 * created. Each bind sets the row's icon and text and attaches a click listener tied to the entry
 * at that position.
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
import place.where.common.apimodels.SimpleVenueTypeVenueItem;

public class SimpleVenueTypeAdapter extends RecyclerView.Adapter<SimpleVenueTypeAdapter.SettingViewHolder>{

    /**
     * Held by reference and never replaced. getItemCount reads it directly, so it must not be
     * null.
     */
    private List<SimpleVenueTypeVenueItem> simpleVenueTypeItems;
    /**
     * Final and held per instance, so several adapters of this type can each report to their own
     * handler.
     */
    private final ItemClickReactor itemClickReactor;

    public interface ItemClickReactor{
        void onItemClick(SimpleVenueTypeVenueItem venueItem);
    }

    public SimpleVenueTypeAdapter(List<SimpleVenueTypeVenueItem> simpleVenueTypeItems, ItemClickReactor itemClickReactor){
        this.simpleVenueTypeItems = simpleVenueTypeItems;
        this.itemClickReactor = itemClickReactor;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_venue_type_item, parent, false);
        return new SettingViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        holder.bindView(simpleVenueTypeItems.get(position));
        // The listener is replaced on every bind because holders are recycled, so a tap always
        // reports the entry the row now shows.
        holder.setOnClickListener(simpleVenueTypeItems.get(position));
    }

    @Override
    public int getItemCount() {
        return simpleVenueTypeItems.size();
    }

    /**
     * An inner, non-static class, so its click listener can reach this adapter's own reactor.
     */
    protected class SettingViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgIcon;
        TextView mTvwText;

        public SettingViewHolder(Context context, View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.venue_type_item_icon);
            mTvwText = itemView.findViewById(R.id.venue_type_item_text);
        }

        public void bindView(SimpleVenueTypeVenueItem venueTypeItem){
            mImgIcon.setImageResource(venueTypeItem.getIconResourceId());
            mTvwText.setText(venueTypeItem.getItemName());
        }

        public void setOnClickListener(SimpleVenueTypeVenueItem venueTypeItem){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickReactor.onItemClick(venueTypeItem);
                }
            });
        }
    }
}
