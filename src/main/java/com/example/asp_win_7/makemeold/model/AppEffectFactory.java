/*
 * Builds effects by reflection. Each entry of the string array is a class name, which is loaded
 * and then made through its public constructor that takes no arguments. Entries that fail are
 * logged and skipped, so the array keeps the resource order minus the bad entries and may be
 * empty.
 */
package com.example.asp_win_7.makemeold.model;

import android.content.Context;
import android.util.Log;

import com.example.asp_win_7.makemeold.ApptlyApplication;
import com.wok.makemeold.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * The main strip's effects, built from the class names in R.array.app_effects.
 */
public class AppEffectFactory {
    private static final String TAG = "AppEffectFactory";

    public static Effect[] getEffects() {
        Context context = ApptlyApplication.context();
        String[] implementations = context.getResources().getStringArray(R.array.app_effects);
        // 10 is only the starting capacity; any number of effects fits.
        ArrayList<Effect> effectList = new ArrayList<Effect>(10);
        for (String s : implementations) {
            try {
                Class<?> c = Class.forName(s);
                Constructor<?> constructor = c.getConstructor();
                // A class that does not implement Effect fails this cast, which the catch below
                // handles like a missing class.
                effectList.add((Effect) constructor.newInstance());
            } catch (Exception e) {
                Log.w(TAG, "Implementation for Effect " + s + " not found or is not correct", e);
            }
        }
        Effect[] effects = new Effect[effectList.size()];
        effectList.toArray(effects);
        return effects;
    }
}
