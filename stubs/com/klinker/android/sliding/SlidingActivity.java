// Stand-in for the sliding-activity library (not served): a screen with a coloured title header, a header photo and the subclass's content below, all scrolling.
package com.klinker.android.sliding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SlidingActivity extends AppCompatActivity {
    private TextView titleView;
    private FrameLayout content;

    /** Called from onCreate once the frame is set up: the subclass sets its content here. */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        int padding = (int) (16 * density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setText(getTitle());
        frame.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView photo = new ImageView(this);
        photo.setId(R.id.photo);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(photo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        content = new FrameLayout(this);
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroller = new ScrollView(this);
        scroller.addView(frame);
        setContentView(scroller);
        init(savedInstanceState);
    }

    public void setContent(int layoutResId) {
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, content, true);
    }

    /** The header takes the primary colour, the status bar the dark one. */
    public void setPrimaryColors(int primaryColor, int primaryColorDark) {
        titleView.setBackgroundColor(primaryColor);
        getWindow().setStatusBarColor(primaryColorDark);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
