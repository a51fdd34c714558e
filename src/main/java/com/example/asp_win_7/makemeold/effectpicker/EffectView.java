package com.example.asp_win_7.makemeold.effectpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asp_win_7.makemeold.blazar.Model;
import com.example.asp_win_7.makemeold.model.Constant;
import com.example.asp_win_7.makemeold.model.Effect;
import com.example.asp_win_7.makemeold.model.PrefrenceADS;
import com.wok.makemeold.R;

/**
 * One effect button of a strip: its image, title and year label, a selected look, and the lock of
 * an effect not bought or not yet unlocked by a rewarded video.
 */
public class EffectView extends FrameLayout {
    private static final String TAG = "EffectView";

    private final Effect mEffect;

    public EffectView(Context context, Effect effect) {
        super(context);
        mEffect = effect;
        LayoutInflater.from(context).inflate(R.layout.effect_view, this, true);
        ((ImageView) findViewById(R.id.effect_image)).setImageResource(effect.getImageResource());
        ((TextView) findViewById(R.id.effect_text)).setText(effect.getTitle());
        ((TextView) findViewById(R.id.effect_textselected)).setText(effect.getTitle());
        String year = effect.getyeartext() == null ? "" : effect.getyeartext();
        ((TextView) findViewById(R.id.effectyeartext)).setText(year);
        ((TextView) findViewById(R.id.effectyeartextselectd)).setText(year);
        showSelected(false);
        update();
    }

    public Effect getEffect() {
        return mEffect;
    }

    public void showSelected(boolean selected) {
        int on = selected ? View.VISIBLE : View.GONE;
        int off = selected ? View.GONE : View.VISIBLE;
        findViewById(R.id.selectionView).setVisibility(on);
        findViewById(R.id.effect_imageselected).setVisibility(on);
        findViewById(R.id.effectyeartextselectd).setVisibility(on);
        findViewById(R.id.effect_textselected).setVisibility(on);
        findViewById(R.id.effectyeartext).setVisibility(off);
        findViewById(R.id.effect_text).setVisibility(off);
    }

    /**
     * Shows the lock while the effect is not bought or its rewarded video was not watched.
     */
    public void update() {
        String key = getRewardKey(mEffect.getEffectMode(true));
        boolean locked = !Model.isOwned(mEffect)
                || (key != null && new PrefrenceADS(getContext()).get_INT(key, 0) == 0);
        findViewById(R.id.lockimage).setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    /**
     * The preference key a rewarded video sets to unlock this mode (as EffectsFragment gates them),
     * or null.
     */
    private static String getRewardKey(int mode) {
        switch (mode) {
            case 705:
                return Constant.is705;
            case 706:
                return Constant.is706;
            case 707:
                return Constant.is707;
            case 708:
                return Constant.is708;
            case 709:
                return Constant.is709;
            case 741:
                return Constant.is741;
            default:
                return null;
        }
    }
}
