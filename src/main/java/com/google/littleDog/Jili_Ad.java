/*
 * Drives the in-app reward entry: a floating button opens a panel, and the panel's watch button
 * asks JiShanVideoAD.postShowVideo(0) for a video. Both views stay hidden once today's reward
 * count reaches 5; that count is read from the utils_config preferences into
 * XmParms.rewardGiveCount. onCreate must run first, because every other method uses the activity
 * and views it stores. giveReward only logs and toasts, and addRewardNotGiveCount keeps a separate
 * running total in the same file.
 */
package com.google.littleDog;

import android.app.Activity;
import android.view.View;

import com.google.utils.MiUtils;
import com.google.utils.PreferenceUtils;
import com.google.utils.XmParms;

// 自己的激励视频入口
public class Jili_Ad {

	private static final String TAG = "Jili_Ad_xyz";

	// 已获得,还没有被游戏领取的奖励次数
	private static final String rewardNotGiveCount_key = "rewardNotGiveCount";

	private static Activity mActivity = null;
	private static View jiliFloat = null;
	private static View jiliAdLayout = null;

	public static void onCreate(Activity activity) {
		mActivity = activity;
		jiliFloat = activity.findViewById(R.id.jili_float);
		jiliAdLayout = activity.findViewById(R.id.jili_ad_layout);
		jiliFloat.setOnClickListener(v -> showJiliAdLayoutVisible());
		activity.findViewById(R.id.jili_ad_watch).setOnClickListener(
				v -> JiShanVideoAD.postShowVideo(0));
		// Runs at once so that a launch after the fifth reward of the day starts with the entry
		// hidden.
		checkIsNeedJiliAds();
	}

	// 每天最多5次奖励,达到之后隐藏入口
	public static void checkIsNeedJiliAds() {
		// The show methods below check this cached field rather than the preferences.
		XmParms.rewardGiveCount = PreferenceUtils.getInt(mActivity,
				XmParms.rewardIsGived_key, 0, "utils_config");
		if (XmParms.rewardGiveCount >= 5) {
			jiliFloat.setVisibility(View.GONE);
			closeJiliAd();
		}
	}

	public static void showFloatWindows() {
		if (XmParms.rewardGiveCount < 5) {
			jiliFloat.setVisibility(View.VISIBLE);
		}
	}

	public static void showJiliAdLayoutVisible() {
		if (XmParms.rewardGiveCount < 5) {
			jiliAdLayout.setVisibility(View.VISIBLE);
		}
	}

	public static void closeJiliAd() {
		jiliAdLayout.setVisibility(View.GONE);
	}

	public static void giveReward() {
		MiUtils.showLog(TAG, "给予奖励.....");
		MiUtils.postShowToast(mActivity, "恭喜获得奖励!");
	}

	public static void addRewardNotGiveCount(int count) {
		// Adds to the stored total with no bounds, e.g. stored 2 plus count 1 saves 3; a negative
		// count lowers it.
		int notGiveCount = PreferenceUtils.getInt(mActivity, rewardNotGiveCount_key, 0,
				"utils_config") + count;
		PreferenceUtils.setInt(mActivity, rewardNotGiveCount_key, notGiveCount, "utils_config");
		MiUtils.showLog(TAG, "还没有领取的奖励 : " + notGiveCount);
	}
}
