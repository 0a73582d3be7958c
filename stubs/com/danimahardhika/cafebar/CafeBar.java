/*
 * Stand-in for CafeBar (com.danimahardhika:cafebar), which no Maven repository serves. A small
 * working replacement with only the members the app calls: it shows a bar with a custom view at
 * the bottom of the activity's content view.
 */
package com.danimahardhika.cafebar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CafeBar {

    private static final long AUTO_DISMISS_MS = 3500;

    /** The bar on screen: one message at a time, a new bar replaces it. */
    private static CafeBar shown;

    private final Builder builder;
    private final FrameLayout container;
    private final View view;

    private CafeBar(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int margin = builder.floating ? (int) (16 * density) : 0;

        LinearLayout wrapper = new LinearLayout(context);
        view = LayoutInflater.from(context).inflate(builder.customView, wrapper, false);
        wrapper.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        container = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(margin, margin, margin, margin + (builder.fitSystemWindow ? navigationBarHeight(context) : 0));
        container.setLayoutParams(lp);
        container.addView(wrapper);

        if (builder.swipeToDismiss) {
            view.setOnTouchListener(new View.OnTouchListener() {
                private float downX;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getX();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(event.getX() - downX) > v.getWidth() / 3f) {
                        dismiss();
                    }
                    return true;
                }
            });
        }
    }

    private static int navigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (shown != null) {
            shown.dismiss();
        }
        shown = this;
        ViewGroup content = ((Activity) builder.context).findViewById(android.R.id.content);
        content.addView(container);
        if (builder.autoDismiss) {
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, AUTO_DISMISS_MS);
        }
    }

    public void dismiss() {
        if (shown == this) {
            shown = null;
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
    }

    public static class Builder {
        private final Context context;
        private int customView;
        private boolean floating;
        private boolean swipeToDismiss = true;
        private boolean fitSystemWindow;
        private boolean autoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes) {
            customView = layoutRes;
            return this;
        }

        public Builder floating(boolean floating) {
            this.floating = floating;
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder fitSystemWindow() {
            fitSystemWindow = true;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public CafeBar build() {
            return new CafeBar(this);
        }
    }
}
