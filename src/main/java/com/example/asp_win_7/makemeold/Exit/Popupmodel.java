/*
 * Holds one promo entry as five strings. They are set once in the constructor and only read back
 * through getters, and nothing checks them, so any of them may be null.
 */
package com.example.asp_win_7.makemeold.Exit;

/**
 * A promo entry as the promo server sends it.
 */
public class Popupmodel {
    private String thumbnail;
    private String title;
    private String free_tag;
    private String message;
    private String package_name;

    /**
     * The arguments are assigned in field order. Swapping two of them still compiles but mislabels
     * the promo.
     */
    public Popupmodel(String thumbnail, String title, String free_tag, String message, String package_name) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.free_tag = free_tag;
        this.message = message;
        this.package_name = package_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public String getMessage() {
        return message;
    }

    public String getPackage_name() {
        return package_name;
    }
}
