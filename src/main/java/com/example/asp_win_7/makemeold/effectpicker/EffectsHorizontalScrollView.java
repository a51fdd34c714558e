/*
 * Holds one horizontal LinearLayout inside the scroll view, with one EffectView per effect in it.
 * Every button shares one click listener, which passes the tapped view's effect on to the
 * registered listener. update and setSelectedEffect walk the row's children and cast each one to
 * EffectView, so only views added by addEffects belong in the container, even though getContainer
 * hands it out.
 */
package com.example.asp_win_7.makemeold.effectpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.example.asp_win_7.makemeold.model.Effect;

/**
 * A scrolling row of EffectViews; a tap on one goes to the OnEffectClickListener.
 */
public class EffectsHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = "EffectsHorizontalScrollView";

    /**
     * The click handler here does not read the returned boolean.
     */
    public interface OnEffectClickListener {
        boolean onEffectClick(Effect effect, EffectView effectView);
    }

    private LinearLayout mContainer;
    private OnEffectClickListener mListener;

    /**
     * Set on each EffectView, so the view passed to onClick is the EffectView itself and the casts
     * below hold.
     */
    private final View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are dropped.
            if (mListener != null) {
                mListener.onEffectClick(((EffectView) v).getEffect(), (EffectView) v);
            }
        }
    };

    public EffectsHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public EffectsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single direct child, so all buttons go into this one row.
        addView(mContainer);
    }

    /**
     * Replaces the row with one EffectView per effect.
     */
    public void addEffects(Effect[] effects) {
        // Old buttons are removed first, so a repeated call replaces the row instead of adding to
        // it.
        mContainer.removeAllViews();
        for (Effect effect : effects) {
            EffectView view = new EffectView(getContext(), effect);
            view.setOnClickListener(mClick);
            mContainer.addView(view);
        }
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    public void update() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((EffectView) mContainer.getChildAt(i)).update();
        }
    }

    /**
     * Shows the button of effect's class selected and the others not.
     */
    public void setSelectedEffect(Effect effect) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            EffectView view = (EffectView) mContainer.getChildAt(i);
            // Matches by class rather than by instance, so another instance of the same effect
            // class still marks its button; a null effect deselects every button.
            view.showSelected(effect != null && view.getEffect().getClass().equals(effect.getClass()));
        }
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        mListener = listener;
    }
}
