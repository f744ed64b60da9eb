/*
 * Process-wide settings and state shared by the ad code: flags, ids, whether a video is loaded,
 * and the cached count of today's rewards.
 */
package com.google.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// The ids and the app key are placeholders for the real ones.
public class XmParms {

	// 调试时使用沙盒模式
	public static boolean use_debug_id = false;
	public static boolean needJinShanYunVideo = true;

	public static String JINSHAN_APP_ID = "jinshan_app_id";
	public static String VIDEO_ID = "jinshan_video_id";
	public static String UMENG_APPKEY = "umeng_appkey";

	public static boolean jinshan_videoLoaded = false;
	public static int rewardGiveCount = 0;

	// 今天的奖励次数的key,每天从0开始计数
	public static String rewardIsGived_key = "rewardIsGived_"
			+ new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
}
