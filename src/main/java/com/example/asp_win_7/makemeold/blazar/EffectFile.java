package com.example.asp_win_7.makemeold.blazar;

import com.example.asp_win_7.makemeold.model.Effect;

/**
 * The effect a photo was saved with, as a file in the photo's folder; the subclass chooses the format.
 */
public abstract class EffectFile {
    public Effect effect;

    public EffectFile(Effect effect, boolean hasExtras) {
        this.effect = effect;
    }

    public abstract void writeFile(String path);
}
