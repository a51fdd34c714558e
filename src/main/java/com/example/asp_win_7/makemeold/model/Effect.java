package com.example.asp_win_7.makemeold.model;

import java.io.Serializable;

/**
 * One effect of the strips. Serializable because OldifyEffectFile writes the chosen one to disk.
 */
public interface Effect extends Serializable {
    String getTitle();

    String getyeartext();

    int getImageResource();

    boolean isFree();

    double getPrice() throws FreeEffectException;

    int getEffectMode(boolean preview);
}
