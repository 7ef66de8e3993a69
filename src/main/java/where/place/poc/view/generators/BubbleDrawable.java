/*
 * Draws a speech-bubble shape into its bounds: a rounded box that stops mPointer pixels above the
 * bottom, and a triangle from the box's bottom edge down to the bottom centre. Colour, alpha and
 * filter all sit on the one Paint used for both shapes, and the padding it reports keeps content
 * inside the box.
 */
package where.place.poc.view.generators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Marker background: a rounded box in one colour with a small pointer at the bottom centre. The
 * padding keeps the content inside the box, above the pointer.
 */
public class BubbleDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final int mPointer;
    private final int mPadding;

    public BubbleDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp turned into pixels by the display density; at density 2 the radius is 8,
        // the pointer 12 and the padding 8 px.
        mRadius = 4 * density;
        mPointer = (int) (6 * density);
        mPadding = (int) (4 * density);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF box = new RectF(b.left, b.top, b.right, b.bottom - mPointer);
        canvas.drawRoundRect(box, mRadius, mRadius, mPaint);
        Path pointer = new Path();
        // The triangle's base is 2 × mPointer wide on the box's bottom edge and its tip meets the
        // bounds' bottom, so its height is half its base.
        pointer.moveTo(b.centerX() - mPointer, box.bottom);
        pointer.lineTo(b.centerX(), b.bottom);
        pointer.lineTo(b.centerX() + mPointer, box.bottom);
        pointer.close();
        canvas.drawPath(pointer, mPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(mPadding, mPadding, mPadding, mPadding + mPointer);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
