/*
 * Fixed description of the free "+20 Years" effect, with year label +20, the shared ic_unselect
 * icon, an empty SKU, price 0, effect mode 300 and the rewarded flag set. Every method returns a
 * constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Year20 extends PurchasableEffect {
    @Override
    public String getyeartext() {
        return "+20";
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_unselect;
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
        return "+20 Years";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 300;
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
