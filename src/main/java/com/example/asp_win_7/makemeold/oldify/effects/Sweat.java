/*
 * Fixed description of the "Sweat" effect, marked not free with a reported price of 0, store SKU
 * oldsweat, the shared ic_select icon, no year label, effect mode 102 and the rewarded flag set.
 * Every method returns a constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Sweat extends PurchasableEffect {
    @Override
    public String getyeartext() {
        return null;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_select;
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
        return "Sweat";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 102;
    }

    @Override
    public String getSKU() {
        return "oldsweat";
    }

    @Override
    public boolean isrewarded() {
        return true;
    }
}
