/*
 * Builds the dialog's views in code and keeps the session count and the never-show flag in private
 * shared preferences named "RatingDialog", so both outlast a single dialog object.
 */
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the rating dialog library (1.0.8 needs the old support library, which is not
 * served), under its real names: a dialog with a title, a RatingBar and two buttons. It shows on
 * every session-th call to show() and never again once "negative" was tapped; a rating at or above
 * the threshold runs the cleared listener, a lower one the failed listener. It has no feedback
 * form: the form's texts are taken and not shown.
 */
public class RatingDialog extends AppCompatDialog {
    private static final String PREFS = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";
    private static final String SHOW_NEVER = "show_never";

    private final Builder builder;
    private final TextView positiveButton;
    private final TextView negativeButton;

    private RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(48, 48, 48, 48);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setTextColor(color(builder.titleTextColor));
        layout.addView(title);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.ratingBarColor)));
        ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(color(builder.ratingBarBackgroundColor)));
        // With no listener set, a rating here does nothing, whereas in the library a missing
        // cleared listener falls back to opening the store page and a missing failed listener
        // falls back to the feedback form.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= builder.threshold) {
                if (builder.onThresholdCleared != null) {
                    builder.onThresholdCleared.onThresholdCleared(this, rating, true);
                }
            } else if (builder.onThresholdFailed != null) {
                builder.onThresholdFailed.onThresholdFailed(this, rating, false);
            }
        });
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        negativeButton = button(context, builder.negativeButtonText, builder.negativeButtonTextColor);
        negativeButton.setOnClickListener(v -> {
            preferences().edit().putBoolean(SHOW_NEVER, true).apply();
            dismiss();
        });
        positiveButton = button(context, builder.positiveButtonText, builder.positiveButtonTextColor);
        positiveButton.setOnClickListener(v -> dismiss());
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        layout.addView(buttons);
        setContentView(layout);
    }

    public TextView getPositiveButtonTextView() {
        return positiveButton;
    }

    public TextView getNegativeButtonTextView() {
        return negativeButton;
    }

    /** Counts this call as a session and shows the dialog only on the session-th one. */
    @Override
    public void show() {
        SharedPreferences preferences = preferences();
        if (preferences.getBoolean(SHOW_NEVER, false)) {
            return;
        }
        int count = preferences.getInt(SESSION_COUNT, 0) + 1;
        if (count < builder.session) {
            preferences.edit().putInt(SESSION_COUNT, count).apply();
            return;
        }
        preferences.edit().putInt(SESSION_COUNT, 0).apply();
        super.show();
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private TextView button(Context context, String text, int colorRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color(colorRes));
        button.setPadding(32, 24, 32, 24);
        return button;
    }

    public static class Builder {
        private final Context context;
        private int session = 1;
        private float threshold = 4f;
        private String title;
        private int titleTextColor = android.R.color.black;
        private String positiveButtonText;
        private String negativeButtonText;
        private int positiveButtonTextColor = android.R.color.black;
        private int negativeButtonTextColor = android.R.color.black;
        private int ratingBarColor = android.R.color.black;
        private int ratingBarBackgroundColor = android.R.color.darker_gray;
        private RatingThresholdClearedListener onThresholdCleared;
        private RatingThresholdFailedListener onThresholdFailed;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder positiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        public Builder negativeButtonTextColor(int color) {
            this.negativeButtonTextColor = color;
            return this;
        }

        public Builder formTitle(String text) {
            return this;
        }

        public Builder formHint(String text) {
            return this;
        }

        public Builder formSubmitText(String text) {
            return this;
        }

        public Builder formCancelText(String text) {
            return this;
        }

        public Builder ratingBarColor(int color) {
            this.ratingBarColor = color;
            return this;
        }

        public Builder ratingBarBackgroundColor(int color) {
            this.ratingBarBackgroundColor = color;
            return this;
        }

        /** Taken and not used: the stand-in opens no store itself. */
        public Builder playstoreUrl(String url) {
            return this;
        }

        public Builder onThresholdCleared(RatingThresholdClearedListener listener) {
            this.onThresholdCleared = listener;
            return this;
        }

        public Builder onThresholdFailed(RatingThresholdFailedListener listener) {
            this.onThresholdFailed = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }

        public interface RatingThresholdClearedListener {
            void onThresholdCleared(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }

        public interface RatingThresholdFailedListener {
            void onThresholdFailed(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
        }
    }
}
