/*
 * Builds a venue header inside a given container, shows the venue's name in it, and toggles an
 * indoor menu popup when the "more" view is tapped. addToView must run first, because it sets the
 * context, root view, text view and popup that the other methods use.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import place.where.aeon.R;
import place.where.common.apimodels.VenueModel;

public class BaseVenueHeader {
    View mViewHeader;
    Context mContext;

    TextView mTvwVenueName;
    View mViewMore;
    private IndoorMenuPopupWindow mIndoorMenuPopupWindow;

    public void addToView(ViewGroup viewGroup, ViewGroup layoutContainer, IndoorMenuPopupWindow.IndoorMenuPopupClickListener listener) {
        mViewRoot = viewGroup;
        mContext = mViewRoot.getContext();
        // Passing viewGroup with attachToRoot false uses it only for layout params, so the header
        // joins layoutContainer alone.
        mViewHeader = LayoutInflater.from(mContext).inflate(R.layout.base_venue_header, viewGroup, false);
        mTvwVenueName = (TextView) mViewHeader.findViewById(R.id.base_venue_header_venue_name);
        mViewMore = mViewHeader.findViewById(R.id.base_venue_header_more);
        layoutContainer.addView(mViewHeader);

        initMenuPopup(listener);

        setOnClickMore();
    }

    private void initMenuPopup(IndoorMenuPopupWindow.IndoorMenuPopupClickListener listener) {
        // Uses mViewRoot, so it must be called after mViewRoot is assigned in addToView.
        mIndoorMenuPopupWindow = IndoorMenuPopupWindow.newInstance(mContext, mViewRoot, listener);
    }

    public void onVenueUpdated(VenueModel venue) {
        mTvwVenueName.setText(venue.getName());
    }


    private void setOnClickMore() {
        mViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreMenuClick();
            }
        });
    }

    View mViewRoot;

    public void onMoreMenuClick() {
        // Each tap flips the popup: if shown, it is dismissed; otherwise it opens below the "more"
        // view.
        if (mIndoorMenuPopupWindow.isShowing()) mIndoorMenuPopupWindow.dismiss();
        else
            mIndoorMenuPopupWindow.showPopupBelowAnchorView(mViewMore);
    }
}
