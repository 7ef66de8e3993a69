package place.where.common.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrevia.dhy.controllers.TorreViaMapController;
import com.torrevia.dhy.fragments.BaseFragment;

import place.where.aeon.R;

/**
 * MapsActivity's map: the hospital map of a TorreViaMapController, with the host's calls (find a
 * direction from the kiosk, show the facilities) handed on to it.
 */
public class TorreviaFragment extends BaseFragment {

    public interface OnTorreviaFragmentInteraction {
        void actionTouchInMap(int action);
    }

    private OnTorreviaFragmentInteraction mListener;
    private TorreViaMapController mTorreViaMapController;
    // A call made before the map exists runs once the map is built.
    private Runnable mPendingTask;
    private int mHeaderBarHeight = -1;
    private int mHeaderButtonSize = -1;

    public TorreviaFragment() {
    }

    public TorreviaFragment(OnTorreviaFragmentInteraction listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mListener == null && context instanceof OnTorreviaFragmentInteraction) {
            mListener = (OnTorreviaFragmentInteraction) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTorreViaMapController = new TorreViaMapController(requireActivity(), 0, this);
        // Every touch on the map is reported to the host before the map handles it.
        FrameLayout root = new FrameLayout(requireContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (mListener != null) {
                    mListener.actionTouchInMap(ev.getAction());
                }
                return false;
            }
        };
        root.addView(mTorreViaMapController.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                applyHeaderBarSize();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPendingTask != null) {
            Runnable task = mPendingTask;
            mPendingTask = null;
            task.run();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTorreViaMapController.dispose();
        mTorreViaMapController = null;
    }

    /**
     * Route from the kiosk to the POI whose reference is destinationRef, e.g. a room code such as
     * "PK1 203".
     */
    public void findDirection(final long venueId, final long kioskId, final String destinationRef) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mTorreViaMapController.directionBetweenPOIs(String.valueOf(kioskId), destinationRef);
            }
        });
    }

    /**
     * Route from the kiosk to the POI with the id destinationPoiId.
     */
    public void findDirection(final long venueId, final long kioskId, final long destinationPoiId) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mTorreViaMapController.handleDeeplink(new Uri.Builder().path("/direction")
                        .appendQueryParameter("venue", String.valueOf(venueId))
                        .appendQueryParameter("floor", "0")
                        .appendQueryParameter("poi", String.valueOf(kioskId))
                        .appendQueryParameter("from", String.valueOf(kioskId))
                        .appendQueryParameter("to", String.valueOf(destinationPoiId))
                        .build());
            }
        });
    }

    /**
     * Opens the map's facilities list.
     */
    public void showFacility(long venueId, long kioskId) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                View filterButton = mTorreViaMapController.getView().findViewById(R.id.filter_button);
                if (filterButton != null) {
                    filterButton.performClick();
                }
            }
        });
    }

    /**
     * Sizes the map's header bar: its height and the size of its back button, in dp.
     */
    public void setHeaderBarSize(int heightDp, int buttonSizeDp, Context context) {
        mHeaderBarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        mHeaderButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonSizeDp, context.getResources().getDisplayMetrics());
        applyHeaderBarSize();
    }

    // The map's UI is inflated later than the map, so the sizes are applied once it is there.
    private void applyHeaderBarSize() {
        if (mHeaderBarHeight < 0 || mTorreViaMapController == null) return;
        View headerBar = mTorreViaMapController.getView().findViewById(R.id.appbar);
        View backButton = mTorreViaMapController.getView().findViewById(R.id.back_btn);
        if (headerBar == null || backButton == null) return;
        setSize(headerBar, ViewGroup.LayoutParams.MATCH_PARENT, mHeaderBarHeight);
        setSize(backButton, mHeaderButtonSize, mHeaderButtonSize);
        mHeaderBarHeight = -1;
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Closes the search, POI or route panel shown over the map as the panel's own back button does
     * (the route panel's also clears the route). Returns true when there is none, so the host
     * should go back.
     */
    public boolean onBackPressed() {
        if (!isAdded()) return true;
        Fragment panel = requireActivity().getSupportFragmentManager().findFragmentById(R.id.front_container);
        if (panel == null) return true;
        View back = panel.requireView().findViewById(R.id.back_btn);
        (back != null ? back : panel.requireView().findViewById(R.id.indoor_view_search_header_back)).performClick();
        return false;
    }

    private void runOnMap(Runnable task) {
        if (mTorreViaMapController == null) {
            mPendingTask = task;
        } else {
            task.run();
        }
    }
}
