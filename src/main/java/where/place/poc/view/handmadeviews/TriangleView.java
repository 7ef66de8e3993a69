/*
 * Draws a solid triangle pointing down, with its base along the whole top edge and its apex at the
 * bottom centre. The fill colour comes from the ConcaveTriangleView color attribute, or opaque
 * black by default.
 */
package where.place.poc.view.handmadeviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torrevia.maputils.R;

public class TriangleView extends View {
    private Paint paint;
    private Path path;
    /**
     * Copied into the paint by init, so changing it after construction does not affect drawing.
     */
    int color = 0xFF000000;

    public TriangleView(Context context) {
        super(context);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ConcaveTriangleView,
                0, 0);

        try {
            color = a.getColor(R.styleable.ConcaveTriangleView_color, 0xFF000000);
        } finally {
            a.recycle();
        }
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Define the triangle path
        path.reset();
        // Rebuilt on every draw so the shape follows size changes; integer division puts the apex
        // at x 50 for a width of 101.
        path.moveTo(width / 2, height); // Bottom point
        path.lineTo(0, 0);              // Left top point
        path.lineTo(width, 0);          // Right top point
        path.close();

        // Draw the path on the canvas
        canvas.drawPath(path, paint);
    }
}
