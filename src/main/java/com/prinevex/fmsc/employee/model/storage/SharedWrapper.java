/*
 * Wraps one SharedPreferences file opened in private mode, so callers share values by key. with()
 * is the only way to build one, and each write and clear commits in the background through
 * apply().
 */
package com.prinevex.fmsc.employee.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A private SharedPreferences store opened by name.
 */
public final class SharedWrapper {

    private final SharedPreferences mPreferences;

    private SharedWrapper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static SharedWrapper with(Context context, String name) {
        return new SharedWrapper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk later, so a getString
        // right after this call already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        // The default is returned only when the key is absent from the file.
        return mPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void clear() {
        // Removes every key in this file, not only those written through this wrapper.
        mPreferences.edit().clear().apply();
    }
}
