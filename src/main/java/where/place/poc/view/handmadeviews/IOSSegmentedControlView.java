/*
 * Builds a segmented control: a horizontal RadioGroup of equally wide, label-only radio buttons
 * over a rounded group background, with a hidden highlight view underneath that slides between
 * buttons. init reads colours, radii and text settings from XML, then setLayout creates both
 * children, then setButtonLabels fills the group. This order matters because the drawables and
 * buttons copy field values when they are created. When a button becomes checked, the group
 * listener animates the highlight from the last checked button, paints the new one and reports the
 * label and index to the client listener. lastCheckedButton is the state linking one selection to
 * the next.
 */
package where.place.poc.view.handmadeviews;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.torrevia.maputils.R;

import where.place.poc.log.MyLog;

public class IOSSegmentedControlView extends FrameLayout {

    /**
     * Created in setLayout. Every public method that touches it assumes setLayout has run, which
     * both constructors ensure.
     */
    private RadioGroup radioGroup;
    private OnSegmentedCheckedChangeListener onSegmentedCheckedChangeListener;
    private int checkedTextColor;
    private int uncheckedTextColor;
    private int buttonBackgroundColor;
    private int buttonBackgroundCheckedColor;
    private int groupBackgroundColor;
    private float buttonCornerRadius;
    private float groupCornerRadius;
    private float textSize;
    private int textStyle;
    private String fontFamily;
    private int textFontWeight;
    /**
     * Null until the first reported selection and again after setButtonLabels, so the next
     * selection takes the non-sliding path.
     */
    private RadioButton lastCheckedButton;
    /**
     * Carries the checked background and slides under the selected button during a change; it is
     * kept INVISIBLE otherwise.
     */
    private View animationPlaceholder;

    public IOSSegmentedControlView(Context context) {
        super(context);
        init(null);
    }

    public IOSSegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Without attributes every field keeps its Java default: colours 0 (fully transparent), radii
     * 0, textSize 0 and fontFamily null.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSegmentedControlView);
            // Load custom attributes
            checkedTextColor = a.getColor(R.styleable.CustomSegmentedControlView_checkedTextColor, ContextCompat.getColor(getContext(), android.R.color.holo_orange_dark));
            uncheckedTextColor = a.getColor(R.styleable.CustomSegmentedControlView_uncheckedTextColor, ContextCompat.getColor(getContext(), android.R.color.white));
            buttonBackgroundColor = a.getColor(R.styleable.CustomSegmentedControlView_buttonBackgroundColor, ContextCompat.getColor(getContext(), android.R.color.transparent));
            buttonBackgroundCheckedColor = a.getColor(R.styleable.CustomSegmentedControlView_buttonBackgroundCheckedColor, ContextCompat.getColor(getContext(), android.R.color.white));
            groupBackgroundColor = a.getColor(R.styleable.CustomSegmentedControlView_groupBackgroundColor, ContextCompat.getColor(getContext(), android.R.color.darker_gray));
            // getDimension returns pixels, so the fallback 16 means 16 px, not dp; the same holds
            // for the textSize fallback of 14.
            buttonCornerRadius = a.getDimension(R.styleable.CustomSegmentedControlView_buttonCornerRadius, 16);
            groupCornerRadius = a.getDimension(R.styleable.CustomSegmentedControlView_groupCornerRadius, 16);

            int textAppearance = a.getResourceId(R.styleable.CustomSegmentedControlView_textAppearance, -1);
            // A textAppearance reference wins outright: the control's own textSize, textStyle,
            // fontFamily and textFontWeight attributes are then ignored.
            if (textAppearance != -1) {
                TypedArray ta = getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);
                textSize = ta.getDimension(R.styleable.TextAppearance_android_textSize, 14);
                textStyle = ta.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
                fontFamily = ta.getString(R.styleable.TextAppearance_android_fontFamily);
                // Typeface.NORMAL is 0, so when no weight is given the weight branch in
                // setButtonLabels is skipped.
                textFontWeight = ta.getInt(R.styleable.TextAppearance_android_textFontWeight, Typeface.NORMAL);
                ta.recycle();
            } else {
                textSize = a.getDimension(R.styleable.CustomSegmentedControlView_textSize, 14);
                textStyle = a.getInt(R.styleable.CustomSegmentedControlView_textStyle, Typeface.NORMAL);
                fontFamily = a.getString(R.styleable.CustomSegmentedControlView_fontFamily);
                textFontWeight = a.getInt(R.styleable.CustomSegmentedControlView_textFontWeight, Typeface.NORMAL);
            }

            int buttonLabelsResourceId = a.getResourceId(R.styleable.CustomSegmentedControlView_buttonLabels, 0);

            // Runs after all colours and radii are read, because the backgrounds built there
            // capture those values at creation.
            setLayout();

            // If buttonLabels are provided, set them and create the buttons
            if (buttonLabelsResourceId != 0) {
                String[] buttonLabels = getResources().getStringArray(buttonLabelsResourceId);
                setButtonLabels(buttonLabels);
            }


            a.recycle();
        } else {
            setLayout();
        }
    }

    private void setLayout() {
        setBackground(createGroupBackgroundDrawable());

        // Placeholder for sliding animation
        animationPlaceholder = new View(getContext());
        animationPlaceholder.setBackground(createButtonBackgroundDrawable());
        animationPlaceholder.setVisibility(INVISIBLE);
        FrameLayout.LayoutParams placeholderParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(animationPlaceholder, placeholderParams);
        placeholderParams.topMargin = 8;
        placeholderParams.bottomMargin = 8;
        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setBackgroundColor(Color.TRANSPARENT);
        // Raw pixels, not scaled by density; the placeholder's top and bottom margins of 8 use the
        // same units.
        radioGroup.setPadding(8, 8, 8, 8);

        // The slide, the appearance update and the lastCheckedButton update all happen only inside
        // the listener check. With no listener set, a check changes only the text colour through
        // the state list.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, @IdRes int checkedId) -> {
            if (onSegmentedCheckedChangeListener != null) {
                // findViewById searches this control's own hierarchy. The index is the button's
                // position in the group, which matches the label order passed to setButtonLabels.
                RadioButton selectedButton = findViewById(checkedId);
                if (selectedButton != null) {
                    int index = radioGroup.indexOfChild(selectedButton);
                    String label = selectedButton.getText().toString();
                    animateButtonTransition(lastCheckedButton, selectedButton);
                    lastCheckedButton = selectedButton;
                    onSegmentedCheckedChangeListener.onCheckedChanged(group, checkedId, label, index);
                }
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(radioGroup, layoutParams);
    }

    public void setButtonLabels(String[] buttonLabels) {
        // Clears earlier buttons so that repeated calls replace the segments instead of appending
        // to them.
        radioGroup.removeAllViews();
        lastCheckedButton = null;

        for (String label : buttonLabels) {
            RadioButton button = new RadioButton(getContext());
            button.setText(label);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // fontFamily may be null, which gives the default family with textStyle applied.
            Typeface typeface = Typeface.create(fontFamily, textStyle);
            if (textFontWeight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and later a positive weight overrides the style's boldness, while
                // italic is kept from the textStyle bits. For example, BOLD_ITALIC (3) & ITALIC
                // (2) is non-zero, so italic stays on.
                typeface = Typeface.create(typeface, textFontWeight, (textStyle & Typeface.ITALIC) != 0);
            }
            button.setTypeface(typeface);
            button.setGravity(Gravity.CENTER);
            // A unique id is needed for RadioGroup's single selection and for the findViewById
            // lookup in the change listener.
            button.setId(View.generateViewId());
            button.setIncludeFontPadding(false);
            // Zero width with weight 1 gives every segment an equal share of the row.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    0,
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    1.0f
            );
            // 4 dp converted to pixels: at density 2.0 this is 8 px of padding on each side.
            int pdLR = (int) (getResources().getDisplayMetrics().density * 4);
            button.setPadding(pdLR, pdLR, pdLR, pdLR);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            button.setLayoutParams(layoutParams);
            // Removes the radio circle so only the label shows.
            button.setButtonDrawable(null);
            button.setBackgroundColor(Color.TRANSPARENT);
            // The checked state drives the text colour until updateButtonAppearance replaces it
            // with a fixed colour.
            button.setTextColor(createTextColorStateList());
            button.setSingleLine(true);
            // Long labels keep both ends and lose the middle.
            button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            radioGroup.addView(button);
        }

        requestLayout();
    }

    public void checkButtonByIndex(int index) {
        MyLog.d("checkButtonByIndex " + index + " " + getChildCount());
        // Out-of-range indexes are ignored. A valid one fires the group listener, so the slide and
        // the callback follow.
        if (index >= 0 && index < radioGroup.getChildCount()) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(index);
            if (button != null) {
                button.setChecked(true);
            }
        }
    }

    public void checkButtonByText(String label) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                // Exact, case-sensitive match. The first matching button is checked, and an
                // unknown label changes nothing.
                if (button.getText().toString().equals(label)) {
                    button.setChecked(true);
                    break;
                }
            }
        }
    }

    public int getRadioButtonCount() {
        return radioGroup.getChildCount();
    }

    private ColorStateList createTextColorStateList() {
        // ColorStateList uses the first matching entry, so the checked state must come before the
        // unchecked one.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                checkedTextColor,
                uncheckedTextColor
        };
        return new ColorStateList(states, colors);
    }

    private GradientDrawable createButtonBackgroundDrawable() {
        // Builds a new drawable on each call, so each button and the placeholder get their own
        // instance.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(buttonBackgroundCheckedColor);
        drawable.setCornerRadius(buttonCornerRadius);
        return drawable;
    }

    private GradientDrawable createGroupBackgroundDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(groupBackgroundColor);
        drawable.setCornerRadius(groupCornerRadius);
        return drawable;
    }

    /**
     * Moves the highlight from oldButton to newButton. With no previous button it just paints the
     * new one. Otherwise it slides the placeholder's left margin from the old left edge to the new
     * one over 300 ms, clearing the old button at the start and painting the new button at the
     * end.
     */
    private void animateButtonTransition(RadioButton oldButton, RadioButton newButton) {
        if (newButton == null) return;

        int[] newLocation = new int[2];
        newButton.getLocationOnScreen(newLocation);
        int newButtonLeft = newButton.getLeft();

        if (oldButton == null) {
            // Initial animation without sliding the placeholder
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animationPlaceholder.getLayoutParams();
            params.leftMargin = newButtonLeft;
            params.width = newButton.getWidth();
            animationPlaceholder.setLayoutParams(params);
            // The placeholder is shown and hidden again at once, so the first selection shows no
            // slide; only the button's own background changes.
            animationPlaceholder.setVisibility(VISIBLE);
            updateButtonAppearance(newButton, true);
            animationPlaceholder.setVisibility(INVISIBLE);
        } else {
            int[] oldLocation = new int[2];
            oldButton.getLocationOnScreen(oldLocation);
            int oldButtonLeft = oldButton.getLeft();

            // For an old left of 20 and a new left of 220, the margin steps through values from 20
            // to 220 over the 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(oldButtonLeft, newButtonLeft);
            animator.setDuration(300);

            // Set initial position of the placeholder
            FrameLayout.LayoutParams placeholderParams = (FrameLayout.LayoutParams) animationPlaceholder.getLayoutParams();
            placeholderParams.leftMargin = oldButtonLeft;
            // The width is set to the new button's width from the start and again on each frame.
            placeholderParams.width = newButton.getWidth();
            animationPlaceholder.setLayoutParams(placeholderParams);

            animator.addUpdateListener(animation -> {
                int animatedValue = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationPlaceholder.getLayoutParams();
                layoutParams.leftMargin = animatedValue;
                layoutParams.width = newButton.getWidth();
                animationPlaceholder.setLayoutParams(layoutParams);
                animationPlaceholder.setVisibility(VISIBLE);
            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Clears the old button's background at once, so only the moving placeholder
                    // shows the highlight.
                    if (oldButton != null) updateButtonAppearance(oldButton, false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The new button gets its own background only at the end, after which the
                    // placeholder is hidden again.
                    updateButtonAppearance(newButton, true);
                    if (oldButton != null) updateButtonAppearance(oldButton, false);
                    animationPlaceholder.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // On cancel only the placeholder is hidden; neither button's background is
                    // changed.
                    animationPlaceholder.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Do nothing
                }
            });

            animator.start();
        }
    }

    /**
     * Switches a button between the rounded checked background and a transparent one. setTextColor
     * with a single colour replaces the state list set in setButtonLabels.
     */
    private void updateButtonAppearance(RadioButton button, boolean isChecked) {
        if (isChecked) {
            button.setBackground(createButtonBackgroundDrawable());
            button.setTextColor(checkedTextColor);
        } else {
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(uncheckedTextColor);
        }
    }

    public void setOnSegmentedCheckedChangeListener(OnSegmentedCheckedChangeListener onSegmentedCheckedChangeListener) {
        this.onSegmentedCheckedChangeListener = onSegmentedCheckedChangeListener;
    }

    /**
     * Receives the checked button's id, its label text and its position in the group.
     */
    public interface OnSegmentedCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, @IdRes int checkedId, String label, int index);
    }
}
