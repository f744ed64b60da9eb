/*
 * Static helpers for debug logging, for toasts posted to the main thread, for analytics events
 * with one key and value, and for a throttle that keeps its last accepted time in a public static
 * long field reached by reflection.
 */
package com.google.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Collections;

public class MiUtils {

	private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static void showLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	// 在主线程显示Toast,任何线程都可以调用
	public static void postShowToast(final Context context, final String msg) {
		mMainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
	}

	public static void onUMengEvent(Context context, String eventId, String key, String value) {
		MobclickAgent.onEvent(context, eventId, Collections.singletonMap(key, value));
	}

	// 距离上次(clazz的public static long字段fieldName)超过interval毫秒,记录现在的时间并返回true
	public static boolean hasAccessTime(long interval, Class<?> clazz, String fieldName) {
		try {
			Field field = clazz.getField(fieldName);
			long now = System.currentTimeMillis();
			// E.g. with interval 20000 and the field at 0, the first call passes and stores now; a
			// call 5000 ms later returns false and leaves the field unchanged, so the window runs
			// from the last accepted call.
			if (now - field.getLong(null) < interval) {
				return false;
			}
			field.setLong(null, now);
			return true;
		} catch (ReflectiveOperationException e) {
			// getField finds only public fields; a missing one is rethrown unchecked.
			throw new IllegalArgumentException(e);
		}
	}
}
