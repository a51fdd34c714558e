/*
 * Fixed description of the "Aging Beard" effect, marked not free with a reported price of 0, store
 * SKU ripvanwinkle, no year label, effect mode 101 and the rewarded flag set. Every method returns
 * a constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Beard extends PurchasableEffect{
    @Override
    public String getyeartext() {
        return null;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_aging_beard_unselect;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Aging Beard";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 101;
    }

    @Override
    public String getSKU() {
        return "ripvanwinkle";
    }

    @Override
    public boolean isrewarded() {
        return true;
    }
}
