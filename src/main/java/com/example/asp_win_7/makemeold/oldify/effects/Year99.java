/*
 * Describes the "+99 Years" aging effect as a fixed set of values read through its
 * PurchasableEffect base: a title, a year label, an image resource, an effect mode, and flags that
 * mark it free and rewarded.
 */
package com.example.asp_win_7.makemeold.oldify.effects;

import com.example.asp_win_7.makemeold.IAB.PurchasableEffect;
import com.example.asp_win_7.makemeold.model.FreeEffectException;
import com.wok.makemeold.R;

public class Year99 extends PurchasableEffect {
    @Override
    public String getTitle() {
        return "+99 Years" ;
    }

    @Override
    public String getyeartext() {
        return "+99" ;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0 ;
    }

    @Override
    public int getImageResource() {
        return R.drawable.ic_unselect;
    }

    @Override
    public int getEffectMode(boolean preview) {
        // The same mode is returned whether or not a preview is asked for.
        return 304;
    }

    @Override
    public boolean isrewarded() {
        return true ;
    }

    @Override
    public String getSKU() {
        return "" ;
    }
    @Override
    public boolean isFree() {
        return true ;
    }}
