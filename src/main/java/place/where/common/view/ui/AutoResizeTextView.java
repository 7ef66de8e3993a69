/*
 * Shrinks the text to fit. On each layout pass it measures the wrapped text height at the largest
 * allowed size, then steps down one pixel at a time until the text fits the content box or reaches
 * 8sp. The largest size is kept apart from the current one, so later passes can grow the text back
 * after it gets shorter.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text size, down to a minimum, until the text fits its box.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;
    /**
     * The largest size, in pixels. Only the constructor and the public setTextSize update it; the
     * shrinking in resizeText leaves it alone.
     */
    private float mMaxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A new text can need a different size, so a new layout pass is forced.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Nothing is measured until the view has a content box with positive width and height.
        if (width > 0 && height > 0) {
            resizeText(width, height);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) return;
        // The minimum in pixels: at scaledDensity 2, for example, 8sp is 16px.
        float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        // Steps down by 1px. The last step is clamped to minSize, so a text that never fits ends
        // at exactly the minimum.
        while (size > minSize && textHeight(text, paint, width) > height) {
            size = Math.max(minSize, size - 1);
            paint.setTextSize(size);
        }
        // Skips the call when the size is unchanged, which avoids another layout request. Calling
        // super leaves mMaxTextSize untouched.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, int width) {
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        // More lines than the view allows never fit.
        if (getMaxLines() > 0 && layout.getLineCount() > getMaxLines()) {
            return Integer.MAX_VALUE;
        }
        return layout.getHeight();
    }
}
