/*
 * Builds a sticky-header sectioned venue list for a RecyclerView on top of the SectioningAdapter
 * library. The setComplexVenueData overloads turn a ComplexVenueData into an ordered list of
 * VenueSection objects and then notify the adapter. The library overrides read that list back to
 * report section counts, header and item types, and to create and bind holders. Sections of type 1
 * show venue rows bound by VenueItemViewHolder, and any other type shows venue-type shortcut rows
 * bound by VenueTypeViewHolder. Headers with an empty title collapse to zero height, and every row
 * click is forwarded to the VenueItemClickReactor given to the constructor.
 */
package place.where.common.view.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.SimpleVenueTypeVenueItem;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.ComplexVenueData;
import place.where.common.utils.ImageLoaderHelper;
import place.where.common.utils.NetworkHelper;
import place.where.common.view.ui.ListVenueItem;
import place.where.common.view.ui.ProgressWheel;

public class VenueSectionAdapter extends SectioningAdapter {

    private static final String TAG = "VenueSectionAdapter";
    /**
     * Ordered sections shown by the list; a section's position here is the sectionIndex the
     * library passes to every override. Both setComplexVenueData overloads clear and rebuild it.
     */
    private ArrayList<VenueSection> venueSections = new ArrayList<>();

    private VenueItemClickReactor mVenueItemClickReactor;
    private Context mContext;

    /**
     * These three public lists are assigned only by the one-argument setComplexVenueData and refer
     * to the same list objects held by the ComplexVenueData. The two-argument overload leaves them
     * untouched, so after it they may still hold lists from an earlier call.
     */
    public List<VenueModel> mNearbyModelList;
    public List<VenueModel> mAllModelList;
    public List<VenueModel> mRecentModelList;
    /**
     * Read by showOrHideVenueLocation each time a venue row binds.
     */
    private boolean shouldShowVenueLocation = true;


    public VenueSectionAdapter(Context context, VenueItemClickReactor venueItemClickReactor) {
        this.mVenueItemClickReactor = venueItemClickReactor;
        this.mContext = context;
    }

    /**
     * Adds sections in a fixed order: nearby, recent, all, then venue types. Null or empty venue
     * lists are skipped, and venues are not deduplicated, so one venue can appear in several
     * sections. The "all" section gets an empty title, so its header is collapsed by
     * onBindHeaderViewHolder.
     */
    public void setComplexVenueData(ComplexVenueData complexVenueData) {
        venueSections.clear();
        mRecentModelList = complexVenueData.recentVenueModelList;
        mNearbyModelList = complexVenueData.nearbyVenueModelList;
        mAllModelList = complexVenueData.allVenueModelList;
        List<SimpleVenueTypeVenueItem> simpleVenueTypeItems = complexVenueData.simpleVenueTypeItems;

        if (mNearbyModelList != null && !mNearbyModelList.isEmpty()) {
            VenueSection section = new VenueSection(mNearbyModelList, mContext.getString(R.string.nearby), 1);
            venueSections.add(section);
        }
        if (mRecentModelList != null && !mRecentModelList.isEmpty()) {
            VenueSection section = new VenueSection(mRecentModelList, mContext.getString(R.string.recent), 1);
            venueSections.add(section);
        }
        if (mAllModelList != null && !mAllModelList.isEmpty()) {
            VenueSection section = new VenueSection(mAllModelList, "", 1);
            venueSections.add(section);
        }
        // Only null is checked here, so an empty type list still adds a type-2 section with zero
        // items whose "more venues" header is shown.
        if (simpleVenueTypeItems != null) {
            VenueSection section = new VenueSection(simpleVenueTypeItems, mContext.getString(R.string.more_venues), 2);
            venueSections.add(section);
        }
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Builds at most three type-1 sections and never a venue-type section. Venues already shown as
     * nearby or recent are removed from the all-venues list first. For example, nearby [A], recent
     * [B] and all [A, B, C] give Nearby [A], Recent [B] and More venues [C]. When neither nearby
     * nor recent has entries, the remaining section gets an empty title and its header is hidden.
     */
    public void setComplexVenueData(ComplexVenueData complexVenueData, boolean showMoreFilter) {
        venueSections.clear();
        List<VenueModel> recentModels = complexVenueData.recentVenueModelList;
        List<VenueModel> nearbyModels = complexVenueData.nearbyVenueModelList;
        List<VenueModel> allModels = complexVenueData.allVenueModelList;
        List<SimpleVenueTypeVenueItem> simpleVenueTypeItems = complexVenueData.simpleVenueTypeItems;

        Boolean shouldShowMoreVenue = false;

        if (nearbyModels != null && !nearbyModels.isEmpty()) {
            for (VenueModel venueModel:nearbyModels) {
                // List.remove(Object) matches by equals and drops only the first match, and it
                // changes the list held by the ComplexVenueData itself, not a copy.
                if (allModels != null) allModels.remove(venueModel);
            }
            VenueSection section = new VenueSection(nearbyModels, mContext.getString(R.string.nearby), 1);
            venueSections.add(section);
            shouldShowMoreVenue = true;
        }
        if (recentModels != null && !recentModels.isEmpty()) {
            for (VenueModel venueModel:recentModels) {
                if (allModels != null) allModels.remove(venueModel);
            }
            VenueSection section = new VenueSection(recentModels, mContext.getString(R.string.recent), 1);
            venueSections.add(section);
            shouldShowMoreVenue = true;
        }
        if (allModels != null && !allModels.isEmpty()) {
            // The "more venues" title is used only when a nearby or recent section was added
            // above, so it marks the remainder rather than the whole list.
            String titleText = shouldShowMoreVenue ? mContext.getString(R.string.more_venues) : "";
            VenueSection section = new VenueSection(allModels, titleText, 1);
            venueSections.add(section);
        }
        notifyAllSectionsDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Keeps venues whose country equals "Vietnam" exactly, with case counting. A venue with a null
     * country throws, because equals is called on that value, and the resulting section is
     * untitled and of type 1.
     */
    private VenueSection filterVenueSectionVietNam(List<VenueModel> venueModels){
        List<VenueModel> filterList = new ArrayList<>();
        for (VenueModel venueModel : venueModels){
            if (venueModel.getCountry().equals("Vietnam")){
                filterList.add(venueModel);
            }
        }
        return new VenueSection(filterList,"",1);
    }

    /**
     * Returns null for a null input, otherwise a new list. True keeps venues whose country is
     * exactly "Vietnam" and false keeps all others, so the two calls split the input with no
     * overlap. The input list is not changed.
     */
    private List<VenueModel> filterVenueCountry(List<VenueModel> venueModels, Boolean isVietNamVenue){
        if(venueModels == null)
            return null;
        List<VenueModel> filterList = new ArrayList<>();
        if (isVietNamVenue){
            for (VenueModel venueModel : venueModels){
                if (venueModel.getCountry().equals("Vietnam")){
                    filterList.add(venueModel);
                }
            }
        }else{
            for (VenueModel venueModel : venueModels){
                if (!venueModel.getCountry().equals("Vietnam")){
                    filterList.add(venueModel);
                }
            }
        }


        return filterList;
    }

    /**
     * Complement of filterVenueSectionVietNam: keeps every venue whose country is not exactly
     * "Vietnam", in an untitled type-1 section.
     */
    private VenueSection filterVenueSectionInternational(List<VenueModel> venueModels){
        List<VenueModel> filterList = new ArrayList<>();
        for (VenueModel venueModel : venueModels){
            if (!venueModel.getCountry().equals("Vietnam")){
                filterList.add(venueModel);
            }
        }
        return new VenueSection(filterList,"",1);
    }


    @Override
    public int getNumberOfSections() {
        MyLog.logDebug("getNumberOfSections "+ venueSections.size());
        return venueSections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // The item count is the current size of the section's list, which the section shares with
        // the data it was built from.
        return venueSections.get(sectionIndex).getListItems().size();
    }

    /**
     * Every item in a section has the section's own type, and the library passes this value back
     * as itemType to onCreateItemViewHolder and onBindItemViewHolder.
     */
    @Override
    public int getSectionItemUserType(int sectionIndex, int index) {
        return venueSections.get(sectionIndex).getSectionType();
    }

    @Override
    public int getSectionHeaderUserType(int sectionIndex) {
        return venueSections.get(sectionIndex).getSectionType();
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 1 inflates a venue row, and any other value falls through to the dark venue-type
        // layout.
        if (itemType == 1) {
            View itemView = inflater.inflate(R.layout.venue_item, parent, false);
            return new VenueItemViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.simple_venue_type_item_dark, parent, false);
            return new VenueTypeViewHolder(itemView);
        }
    }

    /**
     * Both branches cast by type, which holds because type-1 sections are built only from
     * VenueModel lists and type-2 sections only from SimpleVenueTypeVenueItem lists.
     */
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        VenueSection section = venueSections.get(sectionIndex);
        if (itemType == 1) {
            VenueItemViewHolder venueHolder = (VenueItemViewHolder) viewHolder;
            // The divider is made visible on every row but the last and is never hidden here, so
            // the last row keeps whatever visibility the layout inflates with.
            if ((itemIndex) != (section.listItems.size() - 1)) {
                venueHolder.mDivider.setVisibility(View.VISIBLE);
            }
            final VenueModel venueModel = (VenueModel) section.getListItems().get(itemIndex);
            venueHolder.bindView(venueModel);
            venueHolder.setOnClickListener(venueModel);
        } else {
            VenueTypeViewHolder venueTypeHolder = (VenueTypeViewHolder)viewHolder;
            final SimpleVenueTypeVenueItem venueTypeItem = (SimpleVenueTypeVenueItem) section.getListItems().get(itemIndex);
            venueTypeHolder.bindView(venueTypeItem);
            venueTypeHolder.setOnClickListener(venueTypeItem);
        }
        // Holders are marked non-recyclable, so they are not reused for another position. As a
        // result, views that are only switched one way, like the divider above, do not carry over
        // to other items.
        viewHolder.setIsRecyclable(false);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        // Every header type uses the same layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.venue_item_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        VenueSection venueSection = venueSections.get(sectionIndex);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder)viewHolder;
        MyLog.logDebug("onBindHeaderViewHolder "+ venueSection.sectionName + " isEmpty "+ TextUtils.isEmpty(venueSection.sectionName));
        // TextUtils.isEmpty treats null as empty as well. show() must run in the other branch
        // because it restores the height that a hidden header's layout params would otherwise keep
        // at zero.
        if (TextUtils.isEmpty(venueSection.sectionName)) {
            headerViewHolder.hide();
        } else {
            headerViewHolder.show();
            headerViewHolder.titleTextView.setText(venueSection.sectionName);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // The ghost header is inflated from the same layout as the real header.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.venue_item_header, parent, false);
        return new GhostHeaderViewHolder(v);
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }
    /**
     * Every section reports a header, so untitled sections keep their header slot and rely on
     * hide() to take no space.
     */
    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    /**
     * Holds one section's items, title and type (1 for venues, 2 for venue types). It stores the
     * caller's list itself, so later changes to that list change what getNumberOfItemsInSection
     * reports.
     */
    private class VenueSection {
        private List<? extends ListVenueItem> listItems;
        String sectionName;
        int sectionType;

        public VenueSection(List<? extends ListVenueItem> list, String sectionName, int sectionType) {
            this.listItems = new ArrayList<>();
            this.listItems = list;
            this.sectionName = sectionName;
            this.sectionType = sectionType;
        }

        public List<? extends ListVenueItem> getListItems() {
            return listItems;
        }

        public int getSectionType() {
            return sectionType;
        }
    }

    /**
     * Holds the views of one venue row and fills them from a VenueModel: name, address, cover
     * image, distance, location button, download status and click targets.
     */
    protected class VenueItemViewHolder extends SectioningAdapter.ItemViewHolder {

        View mDivider;
        CircleImageView mImgVenueAvatar;
        TextView mTvwVenueName;
        TextView mTvwVenueAddress;
        TextView mTvwDistance;

        View mImgBtnVenueLocation;

        TextView mTvwCurrentStatus;
        View mBtnDownload;
        TextView mTvwFileSize;
        ProgressWheel mProgressWheel;
        View mViewInfo;
        LinearLayout mSubFloorLayout;
        View mDownloadLayout;
        LinearLayout mDownloadStatusLayout;
        LinearLayout mDownloadProgressLayout;


        /**
         * Looks up all row views once per holder. The address colour is set here and not in
         * bindView, because it does not depend on the venue.
         */
        public VenueItemViewHolder(View itemView) {
            super(itemView);
            mDivider = itemView.findViewById(R.id.divider);
            mImgVenueAvatar = (CircleImageView) itemView.findViewById(R.id.venue_item_avatar);
            mTvwVenueName = (TextView) itemView.findViewById(R.id.venue_item_name);
            mTvwVenueAddress = (TextView) itemView.findViewById(R.id.venue_item_address);
            mTvwDistance = (TextView) itemView.findViewById(R.id.venue_item_distance);
            mImgBtnVenueLocation = itemView.findViewById(R.id.venue_item_location);

            mTvwCurrentStatus = (TextView) itemView.findViewById(R.id.download_venue_current_status);
            mBtnDownload = itemView.findViewById(R.id.download_venue_download_button);
            mTvwFileSize = (TextView) itemView.findViewById(R.id.download_venue_file_size);
            mProgressWheel = (ProgressWheel) itemView.findViewById(R.id.download_venue_progress);
            mViewInfo = itemView.findViewById(R.id.venue_item_info);
            mSubFloorLayout = (LinearLayout) itemView.findViewById(R.id.venue_sub_floor_layout);
            mTvwVenueAddress.setTextColor(mContext.getResources().getColor(R.color.dark_gray));
            mDownloadLayout = itemView.findViewById(R.id.download_venue_status_layout);
            mDownloadStatusLayout = (LinearLayout)itemView.findViewById(R.id.download_venue_layout);
            mDownloadProgressLayout = (LinearLayout)itemView.findViewById(R.id.download_progress_layout);
        }

        /**
         * Loads the cover from the offline path only when the venue's data is downloaded and there
         * is no network; otherwise it loads the cover URL. The sub-floor layout is hidden on every
         * bind.
         */
        public void bindView(VenueModel model) {
            mTvwVenueName.setText(model.getName());
            mTvwVenueAddress.setText(model.getAddress());
            if (model.isDataOfflineDownloaded() && !NetworkHelper.isConnected(mContext)) {
                MyLog.logDebug("venueModel.getOfflineCoverPath() " + model.getOfflineCoverPath() + " venue " + model.hashCode());
                ImageLoaderHelper.displayImageInRecyclerAdapter(model.getOfflineCoverPath(), mImgVenueAvatar);
            }else{
                ImageLoaderHelper.displayImageInRecyclerAdapter(model.getCoverUrl(), mImgVenueAvatar);
            }

            mImgVenueAvatar.setContentDescription(model.getName());
            // The model's distance is divided by 1000 and shown with a km suffix. For example,
            // 1234 gives 1.234, which is shown as "1.2km".
            setViewByDistance(model.getDistanceToCurrentLocation() / 1000.0);
            showOrHideVenueLocation();
            setViewsByVenueStatus(model);
            model.getSubVenueList();
            mSubFloorLayout.setVisibility(View.GONE);
        }

        private void setViewsByVenueStatus(VenueModel model) {
            // A null needUpdate counts as false. A downloaded venue takes this branch and returns
            // before the status switch, unless it needs an update and its status has moved past
            // not-downloaded (the update has started).
            if (model.isDataOfflineDownloaded() && (model.getNeedUpdate() == null || !model.getNeedUpdate()
                    || model.getDataDownloadStatus() == VenueModel.DOWNLOAD_STATUS_NOT_DOWNLOAD)) {
                mTvwCurrentStatus.setVisibility(View.VISIBLE);
                mBtnDownload.setVisibility(View.VISIBLE);
                mProgressWheel.setVisibility(View.GONE);
                mTvwFileSize.setVisibility(View.GONE);
                // Inside this branch, needUpdate is true only while the status is still
                // not-downloaded. That case shows the update text with the download icon, and
                // every other case shows "downloaded" with its icon. The two download layouts are
                // left as inflated.
                if (model.getNeedUpdate() != null && model.getNeedUpdate()){
                    mTvwCurrentStatus.setText(mContext.getString(R.string.update));
                    mBtnDownload.setBackgroundResource(R.drawable.ic_download_venue);
                }else {
                    mTvwCurrentStatus.setText(mContext.getString(R.string.downloaded));
                    mBtnDownload.setBackgroundResource(R.drawable.ic_downloaded);
                }
                return;
            }
            // Statuses not listed here leave every view as inflated.
            switch (model.getDataDownloadStatus()) {
                case VenueModel.DOWNLOAD_STATUS_NOT_DOWNLOAD:
                    mDownloadStatusLayout.setVisibility(View.VISIBLE);
                    mDownloadProgressLayout.setVisibility(View.GONE);
                    mTvwCurrentStatus.setVisibility(View.GONE);
                    mBtnDownload.setVisibility(View.VISIBLE);
                    // The size label appears only for a positive byte count, and its text comes
                    // from the model's MB value.
                    if (model.getDataSizeInBytes() > 0) {
                        mTvwFileSize.setVisibility(View.VISIBLE);
                        mTvwFileSize.setText(model.getDataSizeInMB() + " " + mContext.getString(R.string.megabytes));
                    } else {
                        mTvwFileSize.setVisibility(View.GONE);
                    }
                    break;
                case VenueModel.DOWNLOAD_STATUS_EXTRACTING:
                    mDownloadStatusLayout.setVisibility(View.VISIBLE);
                    mDownloadProgressLayout.setVisibility(View.GONE);
                    mTvwCurrentStatus.setVisibility(View.VISIBLE);
                    mBtnDownload.setVisibility(View.GONE);
                    mTvwFileSize.setVisibility(View.GONE);
                    mTvwCurrentStatus.setText(mContext.getString(R.string.extracting));
                    break;
                case VenueModel.DOWNLOAD_STATUS_DOWNLOADING:
                    mProgressWheel.setVisibility(View.VISIBLE);
                    mDownloadStatusLayout.setVisibility(View.GONE);
                    mDownloadProgressLayout.setVisibility(View.VISIBLE);
                    mTvwCurrentStatus.setVisibility(View.GONE);
                    mBtnDownload.setVisibility(View.GONE);
                    // Scales a 0–100 percentage to the wheel's 0–360 range. Multiplying before the
                    // integer division keeps precision: 50 gives 180 and 33 gives 11880 / 100 =
                    // 118, whereas dividing first would give 0 for anything under 100.
                    mProgressWheel.setProgress(360 * model.getDownloadedProgress() / 100);
                    mProgressWheel.setText(model.getDownloadedProgress() + "%");
                    mTvwCurrentStatus.setText(model.getDownloadedProgress() + "%");
                    break;
                case VenueModel.DOWNLOAD_STATUS_DOWNLOAD_COMPLETED:
                    mDownloadStatusLayout.setVisibility(View.VISIBLE);
                    mDownloadProgressLayout.setVisibility(View.GONE);
                    mTvwCurrentStatus.setVisibility(View.GONE);
                    mBtnDownload.setVisibility(View.VISIBLE);
                    mBtnDownload.setBackgroundResource(R.drawable.ic_downloaded);
                    // A completed download with no known size hides the button, wheel and size
                    // label, leaving the row with no status views.
                    if (model.getDataSizeInBytes() > 0) {
                        mTvwFileSize.setVisibility(View.VISIBLE);
                        mTvwFileSize.setText(model.getDataSizeInMB() + " " + mContext.getString(R.string.megabytes));
                    } else {
                        mTvwCurrentStatus.setVisibility(View.GONE);
                        mBtnDownload.setVisibility(View.GONE);
                        mProgressWheel.setVisibility(View.GONE);
                        mTvwFileSize.setVisibility(View.GONE);
                    }
                    mTvwCurrentStatus.setText(mContext.getString(R.string.downloaded));
                    break;
            }
        }

        private void showOrHideVenueLocation() {
            // Reads the adapter-wide flag at bind time, so changing it affects only rows bound
            // afterwards.
            if (shouldShowVenueLocation) {
                mImgBtnVenueLocation.setVisibility(View.VISIBLE);
            } else {
                mImgBtnVenueLocation.setVisibility(View.GONE);
            }
        }

        private void setViewByDistance(double distance) {
            // A zero or negative distance hides the label. DecimalFormat "#.#" keeps at most one
            // decimal and drops a trailing zero, so 3.0 shows as "3km".
            if (distance > 0) {
                DecimalFormat formatter = new DecimalFormat("#.#");
                mTvwDistance.setText(formatter.format(distance) + "km");
                mTvwDistance.setVisibility(View.VISIBLE);
            } else {
                mTvwDistance.setVisibility(View.GONE);
            }
        }

        /**
         * Wires four click targets to the reactor, each capturing the model this row was bound
         * with. The whole row and the info view both report onVenueItemClick, the location view
         * reports onVenueLocationClick, and the download layout reports onDownloadVenueDataClick.
         */
        public void setOnClickListener(final VenueModel venueModel) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onVenueItemClick(venueModel);
                }
            });
            mImgBtnVenueLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onVenueLocationClick(venueModel);
                }
            });
            mDownloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onDownloadVenueDataClick(venueModel);
                }
            });
            mViewInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onVenueItemClick(venueModel);
                }
            });
        }

        /**
         * Clears the sub-floor layout and rebuilds it from the venue's sub-venues. A sub-venue is
         * added only when the first two characters of its name match the parent's, and each one
         * gets a one-pixel divider followed by a clickable text row. A name shorter than two
         * characters throws from substring.
         */
        private void displaySubFloor(final VenueModel venueModel) {
            mSubFloorLayout.setVisibility(View.VISIBLE);
            mSubFloorLayout.removeAllViews();

            for (final VenueModel model : venueModel.getSubVenueList()) {
                if (model.getName().substring(0, 2).equals(venueModel.getName().substring(0, 2))) {
                    TextView tvSub = new TextView(mContext);
                    LinearLayout lnView = new LinearLayout(mContext);
                    // The left inset is 75dp converted to pixels; the 10 above and below are raw
                    // pixels.
                    tvSub.setPadding(Math.round(convertDpToPixel(75, mContext)), 10, 0, 10);
                    tvSub.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    tvSub.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    tvSub.setText(fomatSubVenueName(model));
                    tvSub.setBackgroundResource(R.drawable.background_white);
                    tvSub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("DEVTAG", "click to teminal: " + model.getPoiReferenceId());
                            mVenueItemClickReactor.onSubVenueItemClick(model,venueModel);
                        }
                    });
                    // Divider line: full width and one pixel high, with a 75dp left margin aligned
                    // to the text inset, a 10dp right margin and 5-pixel vertical margins.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.setMargins(Math.round(convertDpToPixel(75, mContext)), 5, Math.round(convertDpToPixel(10, mContext)), 5);
                    lnView.setLayoutParams(params);
                    lnView.setBackgroundColor(mContext.getResources().getColor(R.color.dark_gray_background));
                    mSubFloorLayout.addView(lnView);
                    mSubFloorLayout.addView(tvSub);

                }
            }
        }

        /**
         * Drops the first six characters of the name. A name of exactly six characters gives an
         * empty string, and a shorter one throws from substring.
         */
        private String fomatSubVenueName(VenueModel model) {

            return model.getName().substring(6);
        }

        /**
         * Scales by densityDpi relative to the 160 dpi baseline; for example, 75dp on a 480 dpi
         * screen gives 75 × 3 = 225 px.
         */
        public float convertDpToPixel(float dp, Context context) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float px = dp * (metrics.densityDpi / 160f);
            return px;
        }

    }

    /**
     * Hides and shows a header by changing the height in its existing layout params instead of its
     * visibility, so the header keeps its place in the list but takes no space.
     */
    protected class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView titleTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }

        /**
         * Assumes the header view already has layout params, which it gets from being inflated
         * with its parent.
         */
        public void hide() {
            itemView.getLayoutParams().height = 0;
        }

        public void show() {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Holds one venue-type shortcut row, made of an icon and a label, and reports taps on the
     * whole row as onVenueTypeClick.
     */
    protected class VenueTypeViewHolder extends SectioningAdapter.ItemViewHolder{

        ImageView mImgIcon;
        TextView mTvwText;

        public VenueTypeViewHolder(View itemView) {
            super(itemView);
            mImgIcon = (ImageView) itemView.findViewById(R.id.venue_type_item_icon);
            mTvwText = (TextView) itemView.findViewById(R.id.venue_type_item_text);
        }

        public void bindView(SimpleVenueTypeVenueItem venueTypeItem) {
            mImgIcon.setImageResource(venueTypeItem.getIconResourceId());
            mTvwText.setText(venueTypeItem.getItemName());
        }

        public void setOnClickListener(final SimpleVenueTypeVenueItem venueTypeItem) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mVenueItemClickReactor.onVenueTypeClick(venueTypeItem);
                }
            });
        }
    }

    /**
     * Only stores the flag and does not notify the adapter, so rows already shown keep their
     * location button until they are bound again.
     */
    public void setShouldShowVenueLocation(boolean shouldShowVenueLocation) {
        this.shouldShowVenueLocation = shouldShowVenueLocation;
    }

    /**
     * Callbacks for every tap the rows handle. Venue rows raise the item, location and download
     * callbacks, sub-floor rows raise onSubVenueItemClick with the parent venue, and type rows
     * raise onVenueTypeClick.
     */
    public interface VenueItemClickReactor {
        void onVenueItemClick(VenueModel venueModel);

        void onVenueLocationClick(VenueModel venueModel);

        void onDownloadVenueDataClick(VenueModel venueModel);

        void onSubVenueItemClick(VenueModel venueModel,VenueModel parentVenueModel);

        void onVenueTypeClick(SimpleVenueTypeVenueItem venueTypeItem);
    }


}
