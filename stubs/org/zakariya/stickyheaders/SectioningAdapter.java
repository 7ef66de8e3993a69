// Stand-in for the stickyheaders library (not served): a RecyclerView adapter over sections, each a header row and its item rows.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flattens the sections into adapter positions: each section's header (when it has one), then its
 * items. View types carry the kind of row and the user type that the subclass gives.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {
    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** Footers are not laid out by this stand-in; no section of the app has one. */
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        return null;
    }

    /** The placeholder under a pinned header; headers scroll in line here, so none is made. */
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    /** {section, index in section (-1 for the header)} of an adapter position. */
    private int[] locate(int position) {
        int sections = getNumberOfSections();
        for (int section = 0; section < sections; section++) {
            if (doesSectionHaveHeader(section)) {
                if (position == 0) {
                    return new int[]{section, -1};
                }
                position--;
            }
            int items = getNumberOfItemsInSection(section);
            if (position < items) {
                return new int[]{section, position};
            }
            position -= items;
        }
        throw new IndexOutOfBoundsException("position " + position + " past the last section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getNumberOfSections();
        for (int section = 0; section < sections; section++) {
            count += (doesSectionHaveHeader(section) ? 1 : 0) + getNumberOfItemsInSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderUserType(at[0]) * 2 + KIND_HEADER
                : getSectionItemUserType(at[0], at[1]) * 2 + KIND_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int userType = Math.floorDiv(viewType, 2);
        return Math.floorMod(viewType, 2) == KIND_HEADER ? onCreateHeaderViewHolder(parent, userType)
                : onCreateItemViewHolder(parent, userType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] at = locate(position);
        int userType = Math.floorDiv(holder.getItemViewType(), 2);
        if (at[1] < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, at[0], userType);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1], userType);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
