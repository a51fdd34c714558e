package com.example.asp_win_7.makemeold.IAB;

import com.example.asp_win_7.makemeold.model.Effect;

/**
 * An effect the store can sell: getSKU names its product (empty for a free effect).
 */
public abstract class PurchasableEffect implements Effect {
    public abstract String getSKU();

    public abstract boolean isrewarded();
}
