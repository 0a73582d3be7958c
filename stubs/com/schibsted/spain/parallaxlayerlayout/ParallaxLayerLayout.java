/*
 * Stand-in for ParallaxLayerLayout (com.schibsted.spain:parallax-layer-layout), which no Maven
 * repository serves any more. A small working replacement with only the members the app calls:
 * it shifts its children by the translation its updater reports, the last child the most.
 */
package com.schibsted.spain.parallaxlayerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ParallaxLayerLayout extends FrameLayout {

    private static final float BASE_OFFSET_DP = 10f;
    private static final float OFFSET_INCREMENT_DP = 5f;

    private TranslationUpdater translationUpdater;

    public ParallaxLayerLayout(Context context) {
        super(context);
    }

    public ParallaxLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslationUpdater(TranslationUpdater translationUpdater) {
        if (this.translationUpdater != null) {
            this.translationUpdater.unSubscribe();
        }
        this.translationUpdater = translationUpdater;
        if (translationUpdater != null) {
            translationUpdater.subscribe(this);
        }
    }

    /**
     * Moves each child by translation[0] (x) and translation[1] (y), both within -1..1, times its
     * layer offset.
     */
    public void updateTranslations(float[] translation) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = (BASE_OFFSET_DP + OFFSET_INCREMENT_DP * i) * density;
            child.setTranslationX(translation[0] * offset);
            child.setTranslationY(translation[1] * offset);
        }
    }

    public interface TranslationUpdater {
        void subscribe(ParallaxLayerLayout view);

        void unSubscribe();
    }
}
