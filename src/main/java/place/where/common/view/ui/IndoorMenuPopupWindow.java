/*
 * Wraps the inflated menu layout in a popup window. newInstance builds it, sets the listener and
 * the window options, and showPopupBelowAnchorView drops it under an anchor view. Each item click
 * dismisses the popup and then reports the choice to the listener.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import place.where.aeon.databinding.IndoorMenuPopupBinding;

/**
 * The indoor map's menu: venue info and change venue, shown below the more button.
 */
public class IndoorMenuPopupWindow extends PopupWindow {

    public interface IndoorMenuPopupClickListener {
        void onVenueInfoClick();

        void onChangeVenueClick();
    }

    private final IndoorMenuPopupBinding mBinding;
    private IndoorMenuPopupClickListener mListener;
    private View mViewParent;

    private IndoorMenuPopupWindow(IndoorMenuPopupBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mBinding.indoorMenuPopupVenueInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs. mListener must already be set,
                // as newInstance does, or the click throws a NullPointerException.
                dismiss();
                mListener.onVenueInfoClick();
            }
        });
        mBinding.indoorMenuPopupChangeVenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onChangeVenueClick();
            }
        });
    }

    public static IndoorMenuPopupWindow newInstance(Context context, View viewParent, IndoorMenuPopupClickListener listener) {
        IndoorMenuPopupWindow window = new IndoorMenuPopupWindow(IndoorMenuPopupBinding.inflate(LayoutInflater.from(context)));
        window.mListener = listener;
        window.mViewParent = viewParent;
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside together lets a tap outside or the back key close
        // the popup.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Outside-touch dismissal relies on a background drawable being set.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return window;
    }

    public void showPopupBelowAnchorView(View anchorView) {
        // Shown at the anchor's bottom-left corner with no offset, sized by its content.
        showAsDropDown(anchorView);
    }
}
