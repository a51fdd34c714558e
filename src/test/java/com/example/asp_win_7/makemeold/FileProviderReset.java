package com.example.asp_win_7.makemeold;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each Robolectric test has its own external storage folder, while FileProvider keeps the paths it
 * read in the first test: tests that share through it forget them first.
 */
public class FileProviderReset {
    public static void reset() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
