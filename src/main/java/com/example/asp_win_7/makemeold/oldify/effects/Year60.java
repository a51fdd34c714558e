/*
 * Fixed description of the free "+60 Years" effect, with year label +60, the shared ic_unselect
 * icon, an empty SKU, price 0, effect mode 302 and the rewarded flag set. Every method returns a
 * constant.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Year60 extends PurchasableEffect {
    @Override
    public String getyeartext() {
        return "+60";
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
        return "+60 Years";
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 302;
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
