/*
 * Runs an indoor POI search screen. It connects a floating search bar and optional "to" and "from"
 * text fields to a host callback that performs name searches. It also switches the content area
 * between an overview panel of facilities and categories and a POI results list. Venue and floor
 * state, set through setCurrentVenueData and setCurrentFloor, decides which facility groups,
 * categories and top POIs the lists show. The isSearchByCategory flag, set by selectCategory and
 * cleared by hideCategoryHeader, decides which search each text change triggers, and results come
 * back through onListPoisUpdated and onListPoisUpdatedByCategory into the POI list adapter.
 */
package place.where.common.view.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.adapter.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.PoiTopModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.POIListData;
import place.where.common.data.VenueData;
import place.where.common.utils.Constants;
import place.where.common.utils.InputMethodUtils;
import place.where.common.view.adapters.POIRecyclerAdapter;
import place.where.common.view.adapters.PoiCategoryAdapter;
import place.where.common.view.adapters.PoiFacilityAdapter;
import place.where.common.view.adapters.PoiTopAdapter;
import place.where.common.view.ui.DividerItemDecoration;

/**
 * Holds view references, list adapters and venue and floor state for one search screen. The views
 * and adapters are created once in the constructor and reused on each venue change.
 */
public class PoiSearchViewController {

    private final static String TAG = "PoiSearchViewController";
    private Activity mContext;
    // Custom search view
    private FloatingSearchView mFloatingSearchView;
    /**
     * When true, every text change goes to searchCategoriedPoisByName, and an empty query leaves
     * the panels as they are. selectCategory sets it and hideCategoryHeader resets it.
     */
    private boolean isSearchByCategory = false;

    //UI view elements
    private boolean isOnSubVenue = false;
    private ImageButton mViewBackBtn;
    private ImageView mImgClear;
    private View mViewSearchHeader;

    private TextView mTvwCategoryName;
    private TextView mTvwFacilities;
    private TextView mTvwCategories;
    private EditText mEdtTo;
    private EditText mEdtFrom;
    /**
     * Stored by the constructors, but the POI adapter receives it only through setSearchMode.
     */
    private int mSearchMode = 0;
    private RecyclerView mPoisRecyclerView;
    private View mViewCategoryHeader;
    /**
     * Overview panel holding the facility and category lists. It is shown when there is no query
     * and hidden while text is typed or a category is selected.
     */
    private View mViewFacilitiesCategoriesLayout;
    private View mViewSearchContentLayout;
    private ViewPager viewPager;

    /**
     * Hint that was shown before the search bar gained focus. onFocus captures it, onFocusCleared
     * restores it, and setSearchHint overwrites it.
     */
    private String originalSeachHint;
    // Some data and callback;
    public interface PoiSearchViewControllerCallback {
        void onMoreMenuClick();
        /**
         * Receives the previous and the current query text. Two empty strings ask for the
         * unfiltered list.
         */
        void searchAllPoisByName(String oldQuery, String newQuery);
        /**
         * Called instead of searchAllPoisByName while a category is selected.
         */
        void searchCategoriedPoisByName(String oldQuery, String newQuery);
        void onOutdoorBtnClick();
        void onFocusOnSearchView();
        /**
         * Called with false when the search bar gains focus, and with true when the content panel
         * is hidden outside a sub-venue.
         */
        void onShowMoreMenu(boolean isShow);
    }

    private PoiSearchViewControllerCallback mPoiSearchViewCallback;
    private POIRecyclerAdapter.POIItemClickReactor mPoiItemClickCallback;
    private PoiTopAdapter.PoiTopClickCallback mPoiTopClickCallback;
    private PoiFacilityAdapter.PoiFacilityClickCallback mPoiFacilityClickCallback;
    private PoiCategoryAdapter.PoiCategoryClickCallback mPoiCategoryClickCallback;

    //List view adapters
    private POIRecyclerAdapter mPoiRecyclerAdapter;
    private PoiFacilityAdapter mPoiFacilityAdapter;
    private PoiTopAdapter mPoiTopAdapter;
    private PoiCategoryAdapter mPoiCategoryAdapter;

    /**
     * dataType from the last setCurrentVenueData call. CURRENT leaves the venue and floor
     * untouched.
     */
    private VenueData.TYPE currentVenueDataType;
    private VenueData currentVenueData;
    /**
     * Venue or sub-venue whose floors, categories and top POIs are shown. It stays null until
     * setCurrentVenueData picks one, and setCurrentTopPoi dereferences it.
     */
    private VenueModel mCurrentVenue;
    /**
     * Floor whose facility groups are shown, chosen by setCurrentFloor. onListPoisUpdated reads
     * its name, so a floor must be chosen before results arrive.
     */
    private FloorModel mCurrentFloor;
    /**
     * Optional outside listener, called after this controller has handled focus gain or loss.
     */
    private FloatingSearchView.OnFocusChangeListener mFocusChangeListener;

    /**
     * Stores the views and callbacks, then runs the setup steps. findViewsById must run first
     * because every later step uses the views it finds. The list adapters are also built here, so
     * they exist before any venue data is pushed in.
     */
    public PoiSearchViewController(Activity context,
                                   View viewSearchHeader,
                                   View viewSearchContentLayout,
                                   PoiSearchViewControllerCallback poiSearchViewCallback,
                                   POIRecyclerAdapter.POIItemClickReactor poiItemClickCallback,
                                   PoiTopAdapter.PoiTopClickCallback poiTopClickCallback,
                                   PoiFacilityAdapter.PoiFacilityClickCallback poiFacilityClickCallback,
                                   PoiCategoryAdapter.PoiCategoryClickCallback poiCategoryClickCallback,
                                   int searchModeFlag,
                                   EditText edtTo,
                                   EditText edtFrom) {
        MyLog.logDebug("create new");
        mContext = context;
        mViewSearchHeader = viewSearchHeader;
        mFloatingSearchView = mViewSearchHeader.findViewById(R.id.floating_search_view);
        mPoiSearchViewCallback = poiSearchViewCallback;
        mPoiItemClickCallback = poiItemClickCallback;
        mPoiTopClickCallback = poiTopClickCallback;
        mPoiFacilityClickCallback = poiFacilityClickCallback;
        mPoiCategoryClickCallback = poiCategoryClickCallback;
        mViewSearchContentLayout = viewSearchContentLayout;

        mSearchMode = searchModeFlag;
        mEdtFrom = edtFrom;
        mEdtTo = edtTo;

        findViewsById();
        setupBackClick();
        setupMoreMenuClick();
        setupFloatingSearch();
        setupPoisRecyclerView();
        setupCategoriesRecyclerView();
        setupFacilitiesRecyclerView();
        setupTopRecyclerView();
        setupClearCategoryClick();
        // Empty old and new queries ask the host for the full POI list, so the results adapter is
        // filled right after construction.
        poiSearchViewCallback.searchAllPoisByName("", "");
    }
    /**
     * Same setup as the constructor above, but it does not start the initial unfiltered search;
     * callers must request it when they need it.
     */
    public PoiSearchViewController(Activity context,
                                   View viewSearchHeader,
                                   View viewSearchContentLayout,
                                   PoiSearchViewControllerCallback poiSearchViewCallback,
                                   POIRecyclerAdapter.POIItemClickReactor poiItemClickCallback,
                                   PoiTopAdapter.PoiTopClickCallback poiTopClickCallback,
                                   PoiFacilityAdapter.PoiFacilityClickCallback poiFacilityClickCallback,
                                   PoiCategoryAdapter.PoiCategoryClickCallback poiCategoryClickCallback,
                                   int searchModeFlag,
                                   EditText edtTo,
                                   EditText edtFrom,
                                   RecyclerView mPOILocationsRecyclerView) {
        MyLog.logDebug("create new");
        mContext = context;
        mViewSearchHeader = viewSearchHeader;
        mFloatingSearchView = mViewSearchHeader.findViewById(R.id.floating_search_view);
        mPoiSearchViewCallback = poiSearchViewCallback;
        mPoiItemClickCallback = poiItemClickCallback;
        mPoiTopClickCallback = poiTopClickCallback;
        mPoiFacilityClickCallback = poiFacilityClickCallback;
        mPoiCategoryClickCallback = poiCategoryClickCallback;
        mViewSearchContentLayout = viewSearchContentLayout;

        mSearchMode = searchModeFlag;
        mEdtFrom = edtFrom;
        mEdtTo = edtTo;
        findViewsById();
        setupBackClick();
        setupMoreMenuClick();
        setupFloatingSearch();
        setupPoisRecyclerView();
        setupCategoriesRecyclerView();
        setupFacilitiesRecyclerView();
        setupTopRecyclerView();
        setupClearCategoryClick();
    }
    /**
     * Keeps the stored mode and the POI list adapter in step.
     */
    public void setSearchMode(int searchMode) {
        mSearchMode = searchMode;
        if(mPoiRecyclerAdapter != null) {
            mPoiRecyclerAdapter.setSearchMode(searchMode);
        }
    }
    public void clearDataSet() {
        MyLog.logDebug("clearDataSet");
    }
    /**
     * Clearing the bar's focus triggers the onFocusCleared handler set in setupFloatingSearch,
     * which resets the query, the hint and the panels.
     */
    public void exitSearchMode() {
        mFloatingSearchView.clearSearchFocus();
    }
    /**
     * Takes the back button from the search header and all other views from the content layout.
     * Each id must exist in the matching layout, or the later setup calls fail on null.
     */
    private void findViewsById() {
        mViewBackBtn = mViewSearchHeader.findViewById(R.id.indoor_view_search_header_back);
        mPoisRecyclerView = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_pois_recycle_view);
        mViewFacilitiesCategoriesLayout = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_layout_facilities_categories);
        mImgClear = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_category_cancel);
        mTvwCategoryName = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_category_name);
        mViewCategoryHeader = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_category_header);
        mIndoorSearchTop = mViewSearchContentLayout.findViewById(R.id.indoor_search_top);
        mPoiTopRecyclerView = mViewSearchContentLayout.findViewById(R.id.indoor_search_top_recycle_view);
        mFacilitiesRecyclerView = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_facilities_recycle_view);
        mCategoriesRecyclerView = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_categories_recycle_view);
        mTvwFacilities = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_facilities_title);
        mTvwCategories = mViewSearchContentLayout.findViewById(R.id.indoor_search_content_categories_title);
    }

    /**
     * Hides the whole content panel. Inside a sub-venue it also tints the back icon with the
     * primary color and hides the back button; otherwise it asks the host to show the more menu
     * again.
     */
    public void hideSearchContentLayout() {
        mViewSearchContentLayout.setVisibility(View.GONE);
        if(isOnSubVenue) {
            // DrawableCompat.wrap lets setTint apply on older API levels as well.
            Drawable btnBack = DrawableCompat.wrap(mContext.getResources().getDrawable(R.drawable.ic_back));
            DrawableCompat.setTint(btnBack, mContext.getResources().getColor(R.color.colorPrimary));
            mViewBackBtn.setImageDrawable(btnBack);
            // hide back btn
            mViewBackBtn.setVisibility(View.GONE);
        }else {
            mPoiSearchViewCallback.onShowMoreMenu(true);

        }
    }
    /**
     * Passes every POI in poiListData to the results adapter, replacing the earlier items.
     */
    public void onListPoisUpdated(POIListData poiListData) {
        List<PoiModel> poisOfCurrentFloor = new ArrayList<>();
        // Every POI needs a parent floor with a name, and mCurrentFloor must be set, because both
        // names are read in this loop.
        for(PoiModel poiModel : poiListData.poiModelList) {
            if(poiModel.getParentFloor().getName().equals(mCurrentFloor.getName())) {
                poisOfCurrentFloor.add(poiModel);
            }
        }
        MyLog.logDebug("poiListData.poiModelList "+poiListData.poiModelList);
        //update filter list
        if (mPoiRecyclerAdapter != null) {
            mPoiRecyclerAdapter.setItems(poiListData.poiModelList);
        }
    }
    /**
     * Category-scoped results go to the same adapter as plain searches, so the list shows
     * whichever search answered last.
     */
    public void onListPoisUpdatedByCategory(POIListData poiListData) {
        //update filter list
        if (mPoiRecyclerAdapter != null) {
            mPoiRecyclerAdapter.setItems(poiListData.poiModelList);
        }
    }
    /**
     * Stores the venue data, then uses its dataType to choose the venue, refresh the categories
     * and pick a floor. VIEW_SUB_VENUE shows the sub-venue (or the base venue when none is
     * attached) and keeps the current category list. EXIT_SUB_VENUE and the default case reload
     * the categories from the base venue, and CURRENT changes nothing.
     */
    public void setCurrentVenueData(VenueData venueData) {

        currentVenueDataType = venueData.dataType;
        currentVenueData = venueData;
        MyLog.logDebug("setCurrentVenue " +currentVenueDataType);

        switch (currentVenueDataType) {
            case VIEW_SUB_VENUE:
                isOnSubVenue = true;
                // Falls back to the base venue when the data carries no sub-venue.
                if(venueData.getSubVenue() == null) {
                    setCurrentVenue(venueData.venueModel);
                }else {
                    setCurrentVenue(venueData.getSubVenue());
                }
                // setCurrentFloor reads mCurrentVenue, so it has to follow setCurrentVenue.
                setCurrentFloor();
                break;
            case EXIT_SUB_VENUE:
                isOnSubVenue = false;
                setCurrentVenue(venueData.venueModel);
                List<PoiCategoryModel> baseVenuePoiCategoryModelList = new ArrayList<>();
                // Puts the base venue's full category list back into the category adapter.
                mPoiCategoryAdapter.setPoiCategoryModelList(mCurrentVenue.getPoiCategoryModelList());
                setCurrentFloor();
                break;
            case CURRENT:
                break;
            default:
                setCurrentVenue(venueData.venueModel);
                mPoiCategoryAdapter.setPoiCategoryModelList(mCurrentVenue.getPoiCategoryModelList());
                setCurrentFloor();
                break;
        }
    }
    /**
     * Keeps only the categories whose floor id equals the current floor's id. If any category has
     * no floor, the whole input list is returned unfiltered. For example, categories on floors 1,
     * 1 and 2, with floor 1 current, give the first two.
     */
    private List<PoiCategoryModel> setPoiCategoryModelForSubVenue(List<PoiCategoryModel> poiCategoryModels) {
        List<PoiCategoryModel> categoryModelList = new ArrayList<>();
        // Tries to pick a floor first so that there is an id to compare against.
        if(mCurrentFloor == null) {
            setCurrentFloor();
        }
        for(PoiCategoryModel poiCategoryModel : poiCategoryModels) {
            if(poiCategoryModel.getFloorModel() == null) {
                return poiCategoryModels;
            }
            if(poiCategoryModel.getFloorModel().getId() == mCurrentFloor.getId()) {
                categoryModelList.add(poiCategoryModel);
            }
        }
        return categoryModelList;
    }
    /**
     * Also resets the categories title. The floor is not changed here, so callers follow up with
     * setCurrentFloor.
     */
    private void setCurrentVenue(VenueModel venueModel) {
        mCurrentVenue = venueModel;
        mTvwCategories.setText(mContext.getString(R.string.categories_in));
    }
    /**
     * Uses the venue's selected floor position, falling back to index 0 when it is -1 or past the
     * end of the list. It builds that floor's facility groups on first use and shows them. For
     * example, position 5 with 3 floors gives floor 0. With no venue or no floor list it returns
     * early and keeps the previous floor.
     */
    public void setCurrentFloor() {
        if(mCurrentVenue== null) return;
        MyLog.logDebug("setCurrentFloor of venue "+mCurrentVenue.getName());
        int floorIndex = 0;
        floorIndex = mCurrentVenue.getSelectedFloorPosition();
        if(floorIndex == -1) {
            floorIndex = 0;
        }
        if(mCurrentVenue.getFloorModelList() == null) {
            return;
        }
        if(floorIndex >= mCurrentVenue.getFloorModelList().size()) {
            floorIndex = 0;
        }
        // Facility groups are built once and stored on the FloorModel, so later visits to the same
        // floor reuse them.
        if(mCurrentVenue.getFloorModelList().get(floorIndex).getPoiFacilityModelList() == null) {
            classifyFacilitiesPoisOfVenue(mCurrentVenue, floorIndex);
        }
        mCurrentFloor = mCurrentVenue.getFloorModelList().get(floorIndex);
        // With more than one floor the facilities title names the floor; a single-floor venue is
        // titled with the venue name.
        if(mCurrentVenue.getNumberFloor() > 1) {
            mTvwFacilities.setText(String.format(mContext.getString(R.string.facilities),mCurrentFloor.getName()));
        }else {
            mTvwFacilities.setText(String.format(mContext.getString(R.string.facilities),mCurrentVenue.getName()));
        }

        mPoiFacilityAdapter.setPoiFacilityModelList(mCurrentFloor.getPoiFacilityModelList());
    }
    /**
     * Shows the top strip only when at least one POI in the current venue matches a top entry,
     * comparing each POI's refId with the entries' location ids. For example, location ids 7 and 9
     * against POIs with refIds 9 and 12 show just the POI with refId 9. A null or empty input
     * hides the strip.
     */
    public void setCurrentTopPoi(List<PoiTopModel> topPoiModelList) {
        if(topPoiModelList == null || topPoiModelList.size() < 1) {
            mIndoorSearchTop.setVisibility(View.GONE);
            return;
        }else {
            // contains() relies on equals, so a location id and a refId match only when they have
            // the same type and value.
            List<Object> topLocationIdList = new ArrayList<>();
            for(PoiTopModel poiTopModel : topPoiModelList){
                topLocationIdList.add(poiTopModel.getLocationId());
            }
            List<PoiModel> poiModelList_tmp = new ArrayList<>();
            // Scans every floor of the venue, not just the current one, so top POIs from other
            // floors appear as well. Each floor must have a non-null POI list.
            for(FloorModel floorModel : mCurrentVenue.getFloorModelList()) {
                for (PoiModel poiModel : floorModel.getPoiModelList()) {
                    if (poiModel.getRefId() == null) continue;
                    if (topLocationIdList.contains(poiModel.getRefId())) {
                        poiModelList_tmp.add(poiModel);
                    }
                }
            }
            if(poiModelList_tmp.size() < 1) {
                mIndoorSearchTop.setVisibility(View.GONE);
            }else {
                mIndoorSearchTop.setVisibility(View.VISIBLE);
                mPoiTopAdapter.setData(poiModelList_tmp);
            }
        }
    }
    /**
     * Builds the facility groups for one floor, sorts them by PoiFacilityModel's natural order and
     * caches them on that floor. Returns early without a venue.
     */
    private void classifyFacilitiesPoisOfVenue(VenueModel venueModel, int floorPosition) {
        if(venueModel == null) return;
        FloorModel currentFloor = venueModel.getFloorModelList().get(floorPosition);
        List<PoiModel> poiModelList = currentFloor.getPoiModelList();
        List<PoiFacilityModel> poiFacilityModelList = classifyFacilityPoisOfEachFloor(currentFloor, poiModelList);
        Collections.sort(poiFacilityModelList);
        currentFloor.setPoiFacilityModelList(poiFacilityModelList);
    }
    /**
     * Creates one group for each entry of the type-to-icon map that has at least one matching POI
     * on this floor; types with no POIs are dropped. For example, three POIs of one mapped type
     * give a single group with a count of 3.
     */
    private List<PoiFacilityModel> classifyFacilityPoisOfEachFloor(FloorModel floorModel, List<PoiModel> poiModelList) {
        // A floor without a POI list gets an empty, non-null list, which still counts as
        // classified in setCurrentFloor.
        if (poiModelList == null) return new ArrayList<>();
        List<PoiFacilityModel> poiFacilityModelList = new ArrayList<>();
        Iterator iterator = Constants.POI_LANDMARK_TYPE_ICON_MAP.TYPE_ICON_MAP.entrySet().iterator();
        PoiFacilityModel poiFacilityModel;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String poiFacilityType = (String) entry.getKey();
            int poiFacilityResIcon = (Integer) entry.getValue();
            poiFacilityModel = new PoiFacilityModel();
            poiFacilityModel.setFacilityType(poiFacilityType);
            poiFacilityModel.setResIcon(poiFacilityResIcon);
            // Each key in the icon map needs an entry in the rank map, because intValue() is
            // called on the value that is looked up.
            poiFacilityModel.setRank(Constants.LANDMARK_RANK.LANDMARK_RANK_MAP.get(poiFacilityType).intValue());

            List<PoiModel> poisOfType = new ArrayList<>();
            for (PoiModel poiModel : poiModelList) {
                // Also compares the parent floor's name, so POIs listed under this floor but
                // belonging to another floor are left out. getPoiType must not return null here.
                if (poiModel.getPoiType().equals(poiFacilityType) && poiModel.getParentFloor().getName().equals(floorModel.getName())) {
                    poisOfType.add(poiModel);
                }
            }
            if (poisOfType.size() > 0) {
                poiFacilityModel.setNumberOfPois(poisOfType.size());
                poiFacilityModel.setPoiModelList(poisOfType);
                poiFacilityModel.setFloorModel(floorModel);
                poiFacilityModelList.add(poiFacilityModel);
            }
        }
        return poiFacilityModelList;
    }

    //// set up list view for view poi item for search
    private RecyclerView mFacilitiesRecyclerView;
    private RecyclerView mCategoriesRecyclerView;
    private RecyclerView mPoiTopRecyclerView;
    /**
     * Container for the top-POI strip. setCurrentTopPoi shows or hides it depending on whether
     * anything matches.
     */
    private LinearLayout mIndoorSearchTop;
    /**
     * Vertical results list with dividers. Every row shows info and location buttons, and touching
     * the list hides the keyboard.
     */
    private void setupPoisRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mPoisRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mPoisRecyclerView.addItemDecoration(dividerItemDecoration);
        mPoiRecyclerAdapter = new POIRecyclerAdapter(mPoiItemClickCallback);
        mPoiRecyclerAdapter.setShouldShowInfoButton(true);
        mPoiRecyclerAdapter.setShouldShowLocationButton(true);
        mPoisRecyclerView.setAdapter(mPoiRecyclerAdapter);
        // hide input method when touch anywhere on list view
        InputMethodUtils.hideKeyboardWhenTouch(mPoisRecyclerView, mContext);
    }
    /**
     * Horizontal strip for top POIs. setCurrentTopPoi fills it.
     */
    private void setupTopRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPoiTopRecyclerView.setLayoutManager(layoutManager);
        mPoiTopAdapter = new PoiTopAdapter(mContext, mPoiTopClickCallback);
        mPoiTopRecyclerView.setAdapter(mPoiTopAdapter);
    }
    /**
     * Horizontal strip of facility groups. setCurrentFloor fills it.
     */
    private void setupFacilitiesRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFacilitiesRecyclerView.setLayoutManager(layoutManager);
        mPoiFacilityAdapter = new PoiFacilityAdapter(mPoiFacilityClickCallback);
        mFacilitiesRecyclerView.setAdapter(mPoiFacilityAdapter);
    }
    /**
     * Vertical category list with dividers. Touching it hides the keyboard, and the category
     * adapter reports clicks through the category callback.
     */
    private void setupCategoriesRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mCategoriesRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mCategoriesRecyclerView.addItemDecoration(dividerItemDecoration);
        mPoiCategoryAdapter = new PoiCategoryAdapter(mPoiCategoryClickCallback);
        mCategoriesRecyclerView.setAdapter(mPoiCategoryAdapter);
        // hide input method when touch anywhere on list view
        InputMethodUtils.hideKeyboardWhenTouch(mCategoriesRecyclerView, mContext);
    }

    /**
     * Leaves category mode. With an empty query the overview panel comes back; otherwise the
     * current text is searched again across all POIs, so the results stop being scoped to the
     * category.
     */
    private void setupClearCategoryClick() {
        mImgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the category flag so that later text changes search all POIs.
                hideCategoryHeader();
                if(TextUtils.isEmpty(mFloatingSearchView.getQuery())) {
                    showFacilitiesAndCategories();
                    hidePoiRecyclerView();
                }else {
                    mPoiSearchViewCallback.searchAllPoisByName("", mFloatingSearchView.getQuery());
                }
            }
        });
    }
    //setup callback for searching
    private void setupFloatingSearch() {
        // Each query change goes to either the category search or the all-POI search, depending on
        // the flag. An empty query brings back the overview panel unless a category is selected,
        // and any text hides it.
        mFloatingSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                MyLog.logDebug( "searchAllPoisByName "+oldQuery + " --> " + newQuery);
                if(isSearchByCategory) {
                    MyLog.logDebug("searchByCategory ");
                    mPoiSearchViewCallback.searchCategoriedPoisByName(oldQuery, newQuery);
                }else {
                    MyLog.logDebug("searchByAll");
                    mPoiSearchViewCallback.searchAllPoisByName(oldQuery, newQuery);
                }

                if (TextUtils.isEmpty(newQuery)) {
                    if(!isSearchByCategory) {
                        showFacilitiesAndCategories();
                        hidePoiRecyclerView();
                    }
                } else {
                    mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
                }
                // Shows the results list only when the query goes from empty to non-empty, for
                // example when the first letter is typed; later edits leave its visibility
                // unchanged.
                if (TextUtils.isEmpty(oldQuery) && !TextUtils.isEmpty(newQuery)) {
                    mPoisRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The "to" and "from" fields repeat the search-bar routing through a TextWatcher. Each one
        // captures the text before a change, so the host receives both old and new queries, as it
        // does from the floating bar.
        if (mEdtTo != null) mEdtTo.addTextChangedListener(new TextWatcherAdapter() {
            private String mBeforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved here because onTextChanged only receives the new text.
                mBeforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String oldQuery = mBeforeText;
                String newQuery = s.toString();
                MyLog.logDebug( "searchAllPoisByName "+oldQuery + " --> " + s);
                if(isSearchByCategory) {
                    MyLog.logDebug("searchByCategory ");
                    mPoiSearchViewCallback.searchCategoriedPoisByName(oldQuery, newQuery);
                }else {
                    MyLog.logDebug("searchByAll");
                    mPoiSearchViewCallback.searchAllPoisByName(oldQuery, newQuery);
                }

                // Unlike the floating bar, any non-empty text shows the results list on every
                // change, not only on the first character.
                if (TextUtils.isEmpty(s)) {
                    if(!isSearchByCategory) {
                        hidePoiRecyclerView();
                        showFacilitiesAndCategories();
                    }
                } else {
                    mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
                    mPoisRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same behaviour as the "to" field, with its own saved before-text.
        if (mEdtFrom != null) mEdtFrom.addTextChangedListener(new TextWatcherAdapter() {
            private String mBeforeText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String oldQuery = mBeforeText;
                String newQuery = s.toString();
                MyLog.logDebug("searchAllPoisByName " + oldQuery + " --> " + s);
                if (isSearchByCategory) {
                    MyLog.logDebug("searchByCategory ");
                    mPoiSearchViewCallback.searchCategoriedPoisByName(oldQuery, newQuery);
                } else {
                    MyLog.logDebug("searchByAll");
                    mPoiSearchViewCallback.searchAllPoisByName(oldQuery, newQuery);
                }

                if (TextUtils.isEmpty(s)) {
                    if (!isSearchByCategory) {
                        hidePoiRecyclerView();
                        showFacilitiesAndCategories();
                    }
                } else {
                    mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
                    mPoisRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Submit and suggestion clicks do nothing; searches run only when the text changes.
        mFloatingSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String query) {
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

            }
        });
        // On focus, an empty field brings back the overview panel and a filled field hides it.
        // Losing focus changes nothing.
        if (mEdtTo != null) mEdtTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus&& mEdtTo != null) {
                    if (mEdtTo.getText().toString().equals("") || mEdtTo.getText().toString() ==null) {
                        hidePoiRecyclerView();
                        showFacilitiesAndCategories();
                    } else {
                        mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        if (mEdtFrom != null) mEdtFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && mEdtFrom != null) {
                    if (mEdtFrom.getText().toString().equals("") || mEdtFrom.getText().toString() == null) {
                        hidePoiRecyclerView();
                        showFacilitiesAndCategories();
                    } else {
                        mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Gaining focus clears the query, opens the content panel, hides the back button and the
        // more menu, swaps in the indoor hint and loads the unfiltered list. Losing focus undoes
        // this and restores the saved hint. In both cases the outside listener runs last.
        mFloatingSearchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                mFloatingSearchView.clearQuery();
                mViewSearchContentLayout.setVisibility(View.VISIBLE);
                mViewBackBtn.setVisibility(View.GONE);
                mPoiSearchViewCallback.onShowMoreMenu(false);
                mPoiSearchViewCallback.onFocusOnSearchView();
                // Reads the hint from the bar's inner text view before setSearchHint replaces it,
                // so onFocusCleared can put it back.
                originalSeachHint = String.valueOf(((TextView) mFloatingSearchView.findViewById(R.id.search_bar_text)).getHint());
                MyLog.logDebug("originalSeachHint "+originalSeachHint);
                mFloatingSearchView.setSearchHint(mContext.getString(R.string.search_indoor_hint));
                showFacilitiesAndCategories();
                hidePoiRecyclerView();
                mPoiSearchViewCallback.searchAllPoisByName("", "");
                // Scrolls back to the top so a new search does not open at an old scroll position.
                mPoisRecyclerView.scrollToPosition(0);
                if(mFocusChangeListener != null) {
                    mFocusChangeListener.onFocus();
                }
            }

            @Override
            public void onFocusCleared() {
                MyLog.logDebug("onFocusCleared");
                // Category mode ends when focus is lost, so the next focus starts a plain search.
                hideCategoryHeader();
                showFacilitiesAndCategories();
                hideSearchContentLayout();
                hidePoiRecyclerView();
                mFloatingSearchView.clearQuery();
                mFloatingSearchView.setSearchHint(originalSeachHint);
                if(mFocusChangeListener != null) {
                    mFocusChangeListener.onFocusCleared();
                }
            }
        });
        mFloatingSearchView.setOnHomeActionClickListener(new FloatingSearchView.OnHomeActionClickListener() {
            @Override
            public void onHomeClicked() {
                MyLog.logDebug("onHomeClicked");
            }
        });
    }

    /**
     * Resets the flag that routes text changes, and hides the header showing the selected
     * category.
     */
    private void hideCategoryHeader() {
        isSearchByCategory = false;
        mViewCategoryHeader.setVisibility(View.GONE);
    }
    /**
     * Enters category mode: it hides the overview, shows the category header and the results list,
     * and labels the header. It does not start a search itself; later text changes go to
     * searchCategoriedPoisByName.
     */
    public void selectCategory(PoiCategoryModel poiCategoryModel) {
        isSearchByCategory = true;
        mViewFacilitiesCategoriesLayout.setVisibility(View.GONE);
        mViewCategoryHeader.setVisibility(View.VISIBLE);
        mPoisRecyclerView.setVisibility(View.VISIBLE);
        mTvwCategoryName.setText(poiCategoryModel.getCategory());
    }
    private void setupBackClick() {
    }
    private void setupMoreMenuClick() {
        // The more button must exist in the search header layout; clicks go straight to the host.
        mViewSearchHeader.findViewById(R.id.indoor_view_search_header_more).setOnClickListener(v -> mPoiSearchViewCallback.onMoreMenuClick());
    }

    private void showFacilitiesAndCategories() {
        mViewFacilitiesCategoriesLayout.setVisibility(View.VISIBLE);
    }

    private void hidePoiRecyclerView() {
    }
    /**
     * Only one outside listener is kept. A later call replaces the earlier one, and null removes
     * it.
     */
    public void setOnFocusChangeListener(FloatingSearchView.OnFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }
    /**
     * Updates both the displayed hint and the hint that onFocusCleared restores, so the new hint
     * lasts through a focus cycle.
     */
    public void setSearchHint(String seachHint) {
        mFloatingSearchView.setSearchHint(seachHint);
        originalSeachHint = seachHint;
    }
}
