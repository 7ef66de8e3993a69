package where.place.poc.view.generators;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The label view of the map's name markers; IconGenerator finds it as its text view and draws it
 * to a bitmap, the text wrapped to the view's width.
 */
public class StaticLayoutTextView extends AppCompatTextView {
    public StaticLayoutTextView(Context context) {
        super(context);
    }
}
