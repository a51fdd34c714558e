package com.example.asp_win_7.makemeold.Exit;

/**
 * An exit-screen entry of the promo server; the app uses none of its members.
 */
public class Exitmodel {
}
