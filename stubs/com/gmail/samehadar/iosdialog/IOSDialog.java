// Stand-in for the iOSDialog library (not served): a loading dialog with a spinner, a title and a message.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class IOSDialog extends Dialog {
    private final TextView title;
    private final TextView message;

    private IOSDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(builder.backgroundColor);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        if (builder.spinnerColor != null) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.spinnerColor));
        }
        layout.addView(spinner);
        title = line(context, builder.title, builder.titleColor);
        layout.addView(title);
        message = line(context, builder.message, builder.messageColor);
        layout.addView(message);
        setContentView(layout);
        setCancelable(builder.cancelable);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }

    private static TextView line(Context context, CharSequence text, Integer color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (color != null) {
            view.setTextColor(color);
        }
        return view;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private Integer titleColor;
        private Integer messageColor;
        private Integer spinnerColor;
        private int backgroundColor = 0xCC000000;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessageContent(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setMessageColorRes(int colorRes) {
            messageColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            spinnerColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}
