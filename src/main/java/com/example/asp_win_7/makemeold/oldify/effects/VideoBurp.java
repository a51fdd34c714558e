/*
 * Describes the free video burp effect. It takes its title from the video_burp string resource and
 * uses icon fobb_video_burp_bttn, an empty SKU, no year label, price 0 and effect mode 705, with
 * the rewarded flag cleared.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.ApptlyApplication;
import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class VideoBurp extends PurchasableEffect{
    @Override
    public String getyeartext() {
        return null;
    }

    @Override
    public int getImageResource() {
        return R.drawable.fobb_video_burp_bttn;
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
        return ApptlyApplication.context().getString(R.string.video_burp);
    }

    @Override
    public int getEffectMode(boolean enabled) {
        return 705;
    }

    @Override
    public String getSKU() {
        return "";
    }

    @Override
    public boolean isrewarded() {
        return false;
    }
}
