/*
 * Shows popup menu entries as rows with a name and an icon, and on a tap sends each entry to the
 * indoor or outdoor handler according to the entry's own indoor flag. The handler is kept in a
 * static field set through setMenuItemClick, so every instance of this adapter shares it, and the
 * last one set receives clicks from all of them. Entries arrive through setPopupMenuItem, which
 * replaces the list and rebinds all rows.
 */
package place.where.common.view.adapters;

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
import place.where.common.apimodels.PopupMenuItem;

public class PopupMenuAdapter extends RecyclerView.Adapter<PopupMenuAdapter.MenuItemViewHolder> {

    private static final String TAG = PopupMenuAdapter.class.getCanonicalName();
    private List<PopupMenuItem> mPopupMenuItemList = new ArrayList<>();
    /**
     * Static so that the static view holder can reach it. It must be set before the first tap,
     * since the click code calls it without a null check.
     */
    protected static MenuItemClick mMenuItemClick;

    public interface MenuItemClick{
        void onIndoorMenuItemClick(PopupMenuItem popupMenuItem);
        void onOutdoorMenuItemClick(PopupMenuItem popupMenuItem);
    }

    public PopupMenuAdapter() {
    }

    public void setPopupMenuItem(List<PopupMenuItem> popupMenuItemList){
        // Must not be null, because getItemCount reads the list's size directly.
        this.mPopupMenuItemList = popupMenuItemList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the same layout, so this returns the default single view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_home_item, viewGroup, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemViewHolder viewHolder, int position) {
        viewHolder.bindView(mPopupMenuItemList.get(position));
        viewHolder.setOnClickListener(mPopupMenuItemList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPopupMenuItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a slot in the list rather than a particular
        // menu entry.
        return position;
    }

    public void setMenuItemClick(MenuItemClick menuItemClick){
        mMenuItemClick = menuItemClick;
    }

    protected static class MenuItemViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView;

        public MenuItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.menu_item_name);
            imageView = itemView.findViewById(R.id.menu_item_icon);
        }

        public void bindView(PopupMenuItem popupMenuItem){
            textView.setText(popupMenuItem.getName());
            imageView.setImageResource(popupMenuItem.getIconResourceId());
        }

        public void setOnClickListener(PopupMenuItem popupMenuItem){
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry decides which handler method runs; the adapter itself keeps no
                    // indoor or outdoor state.
                    if(popupMenuItem.isIndoorMenu()){
                        mMenuItemClick.onIndoorMenuItemClick(popupMenuItem);
                    }else {
                        mMenuItemClick.onOutdoorMenuItemClick(popupMenuItem);
                    }
                }
            });
        }
    }
}
