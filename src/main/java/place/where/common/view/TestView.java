/*
 * Provides a view group holding an inflated layout with two buttons. Pressing the click button
 * flips the other button between gone and visible and shows a platform toast naming the action.
 */
package place.where.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import place.where.aeon.R;

public class TestView extends ViewGroup {

    Button show;
    Button click;
    public TestView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.map_view_custom, null);
        click = (Button)view.findViewById(R.id.click_btn);
        show = (Button)view.findViewById(R.id.show_btn);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as hidden. A button that is INVISIBLE is treated as shown and
                // set to GONE.
                if (show.getVisibility() == View.GONE) {
                    Toast.makeText(getContext(), "Show button", Toast.LENGTH_LONG).show();
                    show.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Hide button", Toast.LENGTH_LONG).show();
                    show.setVisibility(View.GONE);
                }
            }
        });

        this.addView(view);
    }

    private void initView() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
