package place.where.common.view.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used in the layouts in place of TextView.
 */
public class AEONTextView extends AppCompatTextView {

    public AEONTextView(Context context) {
        super(context);
    }

    public AEONTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AEONTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
