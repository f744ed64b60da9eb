/*
 * Gets and sets ints in a named private preferences file; apply writes to disk later, but getInt
 * in this process sees the new value at once.
 */
package com.google.utils;

import android.content.Context;

public class PreferenceUtils {

	public static void setInt(Context context, String key, int value, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
				.putInt(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
				.getInt(key, defValue);
	}
}
