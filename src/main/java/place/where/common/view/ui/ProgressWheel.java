/*
 * Draws a grey full-circle rim, a purple arc for the progress that starts at twelve o'clock and
 * runs clockwise, and a centred text. The setters clamp or default their input and call
 * invalidate. onDraw then rebuilds the bounds from the padding and the current size on every
 * frame.
 */
package place.where.common.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress indicator: an arc of the given degrees (0 to 360) with a text in its middle.
 */
public class ProgressWheel extends View {
    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress = 0;
    private String mText = "";

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(3 * density);
        mRimPaint.setColor(0xFFDDDDDD);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(3 * density);
        mBarPaint.setColor(0xFF7B1FA2);
        mTextPaint.setColor(0xFF333333);
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int degrees) {
        // Clamped to the range 0 to 360: 400 draws a full circle, and -20 draws none.
        mProgress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by a full stroke width so the stroke, which is centred on the oval's edge, stays
        // inside the padding.
        float inset = mBarPaint.getStrokeWidth();
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // -90 degrees is the top. A positive sweep runs clockwise, so 90 fills the top-right
        // quarter.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
        // Shifts the baseline by half of ascent plus descent, so the glyphs centre vertically on
        // the oval.
        float y = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, mBounds.centerX(), y, mTextPaint);
    }
}
