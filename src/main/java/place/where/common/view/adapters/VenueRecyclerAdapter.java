/*
 * Shows venues in a RecyclerView, one inflated row per venue with its name, address and a round
 * cover image. The adapter keeps its own copy of the list, filled by setVenueList, and each bind
 * reads the venue at the bound position. Tapping a row hands that row's venue to the reactor given
 * to the constructor.
 */
package place.where.common.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ImageLoaderHelper;

public class VenueRecyclerAdapter extends RecyclerView.Adapter<VenueRecyclerAdapter.VenueViewHolder> {

    private static final String TAG = "VenueRecyclerAdapter";

    /**
     * Filled only by copying in setVenueList, so later changes to the caller's list don't show
     * until it is set again.
     */
    private final List<VenueModel> mVenueModelList = new ArrayList<>();

    public interface VenueItemClickReactor {
        void onVenueItemClick(VenueModel venueModel);
    }

    private VenueItemClickReactor mVenueItemClickReactor;

    public VenueRecyclerAdapter(VenueItemClickReactor reactor) {
        mVenueItemClickReactor = reactor;
    }

    @Override
    public VenueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.venue_item, parent, false);

        return new VenueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VenueViewHolder holder, int position) {
        VenueModel venueModel = mVenueModelList.get(position);

        holder.bindView(venueModel, position);
        // The listener is rebuilt on every bind so a recycled holder reports the venue now shown,
        // not the one it held before.
        holder.setOnClickListener(venueModel);
    }

    @Override
    public int getItemCount() {
        return mVenueModelList.size();
    }

    protected class VenueViewHolder extends RecyclerView.ViewHolder {

        TextView mTvwVenueName;
        TextView mTvwVenueAddress;
        CircleImageView mImgVenueAvatar;

        public VenueViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            mImgVenueAvatar = (CircleImageView) itemLayoutView.findViewById(R.id.venue_item_avatar);
            mTvwVenueName = (TextView) itemLayoutView.findViewById(R.id.venue_item_name);
            mTvwVenueAddress = (TextView) itemLayoutView.findViewById(R.id.venue_item_address);
        }

        public void bindView(VenueModel venueModel, int position) {
            mTvwVenueName.setText(venueModel.getName());
            mTvwVenueAddress.setText(venueModel.getAddress());

            // Venues downloaded for offline use load their cover from the local path; all others
            // load it from the cover URL.
            if (venueModel.isDataOfflineDownloaded()) {
                ImageLoaderHelper.displayImageInRecyclerAdapter(venueModel.getOfflineCoverPath(), mImgVenueAvatar);
            } else {
                ImageLoaderHelper.displayImageInRecyclerAdapter(venueModel.getCoverUrl(), mImgVenueAvatar);
            }
        }

        public void setOnClickListener(final VenueModel venueModel) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onVenueItemClick(venueModel);
                }
            });
        }
    }

    public void setVenueList(List<VenueModel> venueList) {
        // The list is cleared before copying, so a null argument throws NullPointerException at
        // the loop with the adapter already emptied.
        mVenueModelList.clear();

        for (VenueModel venueModel : venueList) {
            mVenueModelList.add(venueModel);
        }

        MyLog.logDebug("setVenueList " + venueList.size());

        // No per-item changes are tracked, so every row is redrawn.
        notifyDataSetChanged();
    }
}
