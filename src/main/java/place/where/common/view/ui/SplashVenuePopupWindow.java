/*
 * Shows a full-screen popup with a venue's splash image, a close control and a check-in control
 * that logs a loyalty check-in for the venue before closing. Callers build it with newInstance,
 * which sets the context, anchor view, size and background. They then call showSplashImageOfVenue
 * with a venue, which stores the venue for the check-in click, loads its image and shows the popup
 * on the anchor after a short delay.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import place.where.aeon.R;
import place.where.common.actions.LogActionCreator;
import place.where.common.apimodels.VenueModel;
import place.where.common.utils.ImageLoaderHelper;

public class SplashVenuePopupWindow extends PopupWindow {
    private ImageView mImgSplash;

    private ImageView mImgClose;

    private View mViewCheckIn;

    private final View mViewContent;
    private View mViewParent;
    private Drawable mBackground;
    private VenueModel mVenueModel;
    private Context mContext;

    /**
     * Finds the child views and wires their listeners; mContext and mViewParent stay null until
     * newInstance assigns them.
     */
    public SplashVenuePopupWindow(final View viewContent) {
        super(viewContent);
        mViewContent = getContentView();
        findViewsById(mViewContent);
        setViewsListener();
    }

    private void setViewsListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mViewCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mVenueModel is only assigned in showSplashImageOfVenue, so this click depends on
                // that call having run first.
                new LogActionCreator(mContext).logLoyaltyCheckIn(mVenueModel.getId());

                dismiss();
            }
        });
    }

    private void findViewsById(final View view) {
        mImgSplash = (ImageView) view.findViewById(R.id.splash_venue_image);
        mImgClose = (ImageView) view.findViewById(R.id.splash_venue_close);
        mViewCheckIn = view.findViewById(R.id.splash_venue_check_in);
    }

    public static SplashVenuePopupWindow newInstance(final Context context, final View viewParent) {
        SplashVenuePopupWindow window = new SplashVenuePopupWindow(LayoutInflater.from(context)
                .inflate(R.layout.splash_venue_popup, null));
        window.mContext = context;
        window.mViewParent = viewParent;
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable, with a background drawable set below, lets
        // outside touches and the back key dismiss the popup.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.mBackground = context.getResources().getDrawable(R.color.light_gray);
        window.setBackgroundDrawable(window.mBackground);

        return window;
    }

    private void loadSplashImageOfVenue(final VenueModel venue) {
        String splashImgMobile = venue.getSplashUrl();
        // A null or empty splash URL leaves the image view unchanged; when the venue's data was
        // downloaded offline, its local splash path is shown instead of the URL.
        if (!TextUtils.isEmpty(splashImgMobile)) {
            if (venue.isDataOfflineDownloaded()) {
                ImageLoaderHelper.displayImageInRecyclerAdapter(venue.getOfflineSplashPath(), mImgSplash);
            } else {
                ImageLoaderHelper.displayImageInRecyclerAdapter(splashImgMobile, mImgSplash);
            }
        }
    }

    public void showSplashImageOfVenue(final VenueModel venue) {
        mVenueModel = venue;

        setContentView(mViewContent);

        loadSplashImageOfVenue(venue);

        // Showing is posted to the anchor's message queue rather than run immediately, so it
        // happens after the current UI pass, 10 ms later.
        mViewParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mViewParent.getLocationOnScreen(location);
                // With MATCH_PARENT width and height, left gravity at offset 0,0 makes the popup
                // cover the anchor's whole window.
                showAtLocation(mViewParent, Gravity.LEFT, 0, 0);
            }
        }, 10L);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
