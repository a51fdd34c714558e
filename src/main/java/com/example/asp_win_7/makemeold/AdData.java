package com.example.asp_win_7.makemeold;

/**
 * The promo server's flags: showpopup == 1 shows the promo dialog, forcetotap == 1 hides its
 * "no thanks" button.
 */
public class AdData {
    public static int showpopup = 0;
    public static int forcetotap = 0;
}
