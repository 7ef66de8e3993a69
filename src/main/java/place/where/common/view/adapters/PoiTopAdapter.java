/*
 * Lists POIs in a RecyclerView, showing each row's name and a logo loaded from the POI's image
 * URL, and passes the tapped POI to the callback given at construction. setData replaces the list
 * and rebinds all rows. Binding sets the text, starts an image load into the row's icon and
 * attaches a click listener tied to that POI.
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

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ImageUriLoader;

public class PoiTopAdapter extends RecyclerView.Adapter<PoiTopAdapter.PoiTopViewHolder>{

    public interface PoiTopClickCallback {
        void onPoiTopClickCallback(PoiModel poi);
    }

    private Context mContext;
    /**
     * Starts empty so the list can show zero rows before any data arrives. setData must not be
     * given null, since getItemCount calls size on this list directly.
     */
    private List<PoiModel> mListData = new ArrayList<>();
    private PoiTopClickCallback mCallback;

    public PoiTopAdapter(Context context, PoiTopClickCallback callback){
        mCallback = callback;
        mContext = context;
    }

    public void setData(List<PoiModel> data){
        // Kept by reference, so changes the caller makes to the list later appear only after
        // another notify call.
        mListData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public PoiTopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_top_item, parent, false);
        return new PoiTopViewHolder(parent.getContext(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiTopViewHolder holder, int position) {
        holder.bindView(mListData.get(position));
        holder.setOnClickListener(mListData.get(position));
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    protected class PoiTopViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        ImageView imgIcon;
        Context mContext;

        public PoiTopViewHolder(Context context, View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_name);
            imgIcon = itemView.findViewById(R.id.img_icon);
            mContext = context;
        }

        public void bindView(PoiModel data){
            txtName.setText(data.getName());
            // A new loader runs on every bind, including when a recycled row is rebound, so the
            // icon is requested again for the POI now at this position.
            new ImageUriLoader(imgIcon).execute(new String[] {data.getImageLogoUrl()});
        }

        public void setOnClickListener(PoiModel data){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the POI bound at this position. It is replaced on each
                    // bind, so a recycled row reports the right POI.
                    mCallback.onPoiTopClickCallback(data);
                }
            });
        }
    }
}
