/*
 * Fixed description of the free "Fatify" effect, with the shared ic_select icon, an empty SKU, no
 * year label, price 0, effect mode 0 and the rewarded flag set. Every method returns a constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class CrossEffectFatify extends PurchasableEffect {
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
        return true;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0;
    }

    @Override
    public String getTitle() {
        return "Fatify";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 0;
    }

    @Override
    public String getSKU() {
        return "";
    }

    @Override
    public boolean isrewarded() {
        return true;
    }
}
