/*
 * Describes the free face-adjust effect. It takes its title from the adjust_face string resource
 * and uses icon sic_edit_face_unselect, an empty SKU, no year label, price 0, effect mode 200 and
 * the rewarded flag set.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.ApptlyApplication;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Edit extends PurchasableEffect {
    @Override
    public String getyeartext() {
        return null;
    }

    @Override
    public int getImageResource() {
        return R.drawable.sic_edit_face_unselect;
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
        return ApptlyApplication.context().getString(R.string.adjust_face);
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 200;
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
