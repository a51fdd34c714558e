/*
 * Fixed description of the combined "+80 & +99 yrs" effect, marked not free with a reported price
 * of 0, store SKU ultraold, year label +80&+99, the shared ic_unselect icon, effect mode 100 and
 * the rewarded flag set. Every method returns a constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Year80_99 extends PurchasableEffect {
    @Override
    public String getyeartext() {
        return "+80&+99";
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_unselect;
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
        return "+80 & +99 yrs";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 100;
    }

    @Override
    public String getSKU() {
        return "ultraold";
    }

    @Override
    public boolean isrewarded() {
        return true;
    }
}
