/*
 * Draws an indoor route as a vertical list with three kinds of row. A start row is labeled with
 * the kiosk location, each intermediate step gets a row with its starting POI's logo and name, and
 * an end row shows the destination POI's name. The list holds one more row than there are steps,
 * and onBindViewHolder maps rows back to steps by position. Images for middle rows load through
 * Glide, while the start and end rows use fixed drawables.
 */
package place.where.common.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import place.where.aeon.R;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorDirectionModelv2;

public class RoutesAdapter extends RecyclerView.Adapter<RoutesAdapter.ViewHolder> {
    /**
     * Holds an icon id and a text or text resource id for each kind of step. The setters change
     * the single shared instance of each constant, so every user of that constant sees the new
     * values.
     */
    public enum Step {
        BEGIN,
        MIDDLE,
        END;

        private Integer iconId;
        private String text;
        private Integer textId;

        public Integer getIconId() {
            return iconId;
        }

        public String getText() {
            return text;
        }

        public Integer getTextId() {
            return textId;
        }

        public void setIconId(Integer iconId) {
            this.iconId = iconId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextId(Integer textId) {
            this.textId = textId;
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView des;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView)view.findViewById(R.id.poi_icon);
            des = (TextView)view.findViewById(R.id.poi_description);
        }
        public void bindView(int position) {

        }
    }


    /**
     * Every element must be an IndoorDirectionModelv2, since binding casts each one and throws
     * ClassCastException otherwise.
     */
    public ArrayList<IndoorDirectionModel> steps = new ArrayList<>();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_step, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list has one extra row: the first row is the kiosk, the last one the destination
        if(position == 0){
            IndoorDirectionModelv2 step = (IndoorDirectionModelv2) steps.get(position);
            // The holder may be recycled from a middle row, so any pending Glide load is cleared
            // first. Otherwise a late image could replace the start icon.
            Glide.with(holder.icon.getContext()).clear(holder.icon);
            holder.icon.setBackgroundResource(R.drawable.green_cirle_background);
            holder.icon.setImageResource(R.drawable.ic_start_curve);
            holder.des.setText(R.string.kiosk_location);
        }
        else if(position == steps.size()) {
            IndoorDirectionModelv2 indoorDirectionModelv2 = (IndoorDirectionModelv2) steps.get(position-1);
            Glide.with(holder.icon.getContext()).clear(holder.icon);
            holder.icon.setBackgroundResource(R.drawable.red_cirle_background);
            holder.icon.setImageResource(R.drawable.ic_destination_curve);
            holder.des.setText(indoorDirectionModelv2.getDestPoi().getName());
        }
        else {
            IndoorDirectionModelv2 indoorDirectionModelv2 = (IndoorDirectionModelv2) steps.get(position);
            // The background is cleared because a recycled start or end row still carries its
            // colored circle.
            holder.icon.setBackgroundResource(android.R.color.transparent);
            Glide.with(holder.icon.getContext()).load(indoorDirectionModelv2.getMarkers().getStartPoi().getImageLogoUrl()).into(holder.icon);
            holder.des.setText(indoorDirectionModelv2.getMarkers().getStartPoi().getName());
        }
    }

    @Override
    public int getItemCount() {
        // An empty route shows nothing at all rather than a lone kiosk row.
        return steps.size()>0?steps.size()+1:0;
    }

    /**
     * Replaces the list by reference without notifying the adapter, so the caller must refresh the
     * view after setting steps.
     */
    public void setSteps(ArrayList<IndoorDirectionModel> steps) {
        this.steps = steps;
    }
}
