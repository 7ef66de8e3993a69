/*
 * Shows a fixed vertical list of six settings rows and passes a tap on the scan-badge row up to
 * the hosting activity. The host is bound in onAttach and must implement
 * OnIndoorMoreFragmentInteraction, or attaching throws. onCreateView finds the RecyclerView,
 * builds the row models and hands them to a SettingRecyclerAdapter with this fragment as its click
 * reactor, so taps come back through onSettingItemClick. The two string arguments travel in the
 * Bundle from newInstance to onCreate.
 */
package place.where.common.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.apimodels.SettingItemModel;
import place.where.common.view.adapters.SettingRecyclerAdapter;

public class IndoorMoreFragment extends BaseMapsFragment implements
        SettingRecyclerAdapter.SettingItemClickReactor {

    /**
     * Bundle keys that newInstance writes and onCreate reads back; renaming only one side loses
     * the value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Row ids stored in each SettingItemModel; onSettingItemClick compares the tapped item's id
     * against them, and only SETTING_SCAN_BADGE_ID triggers anything.
     */
    private static final int SETTING_SCAN_BADGE_ID = 21;
    private static final int SETTING_MY_DEALS_ID = 22;
    private static final int SETTING_MY_EVENTS_ID = 23;
    private static final int SETTING_MY_EXHIBITORS_ID = 24;
    private static final int SETTING_MY_SPEAKERS_ID = 25;
    private static final int SETTING_MY_CONTACTS_ID = 26;

    private String mParam1;
    private String mParam2;

    private List<SettingItemModel> settingItemModelList;
    private SettingRecyclerAdapter settingRecyclerAdapter;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnIndoorMoreFragmentInteraction mListener;

    RecyclerView mRecycleViewSetting;

    public IndoorMoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IndoorMoreFragment.
     */
    public static IndoorMoreFragment newInstance(String param1, String param2) {
        IndoorMoreFragment fragment = new IndoorMoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments kept in the Bundle survive the system recreating the fragment, unlike
        // constructor parameters, so the constructor stays empty.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_indoor_setting, container, false);

        mRecycleViewSetting = view.findViewById(R.id.setting_recycler_view);
        // The list must exist before setupAdapter, which passes it to the adapter.
        initSettingData();
        setupAdapter();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host that cannot receive onScanBadgeClick is caught before
        // any row can be tapped.
        if (context instanceof OnIndoorMoreFragmentInteraction) {
            mListener = (OnIndoorMoreFragmentInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIndoorMoreFragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Rows appear in the order they are added here. Each row gets its id constant, an icon, a
     * title from getString and an empty last argument. getString needs the fragment to be
     * attached, which holds during onCreateView.
     */
    private void initSettingData() {
        settingItemModelList = new ArrayList<>();
        settingItemModelList.add(new SettingItemModel(SETTING_SCAN_BADGE_ID,
                R.drawable.ic_help, getString(R.string.scan_badge), ""));
        settingItemModelList.add(new SettingItemModel(SETTING_MY_DEALS_ID,
                R.drawable.ic_deals_active, getString(R.string.my_deals), ""));
        settingItemModelList.add(new SettingItemModel(SETTING_MY_EVENTS_ID,
                R.drawable.ic_deals_active, getString(R.string.my_events), ""));
        settingItemModelList.add(new SettingItemModel(SETTING_MY_EXHIBITORS_ID,
                R.drawable.ic_exhibitors, getString(R.string.my_exhibitors), ""));
        settingItemModelList.add(new SettingItemModel(SETTING_MY_SPEAKERS_ID,
                R.drawable.ic_speakers, getString(R.string.my_speakers), ""));
        settingItemModelList.add(new SettingItemModel(SETTING_MY_CONTACTS_ID,
                R.drawable.ic_help, getString(R.string.my_contacts), ""));
    }

    private void setupAdapter() {
        settingRecyclerAdapter = new SettingRecyclerAdapter(settingItemModelList, this);
        // LinearLayoutManager defaults to a vertical list, one row per setting.
        mRecycleViewSetting.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleViewSetting.setAdapter(settingRecyclerAdapter);
    }

    @Override
    public void onSettingItemClick(SettingItemModel item) {
        // Taps on the other five rows are received but ignored.
        if (item.getItemId() == SETTING_SCAN_BADGE_ID) {
            mListener.onScanBadgeClick();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnIndoorMoreFragmentInteraction {
        void onScanBadgeClick();
    }
}
