/*
 * Runs one rewarded video ad through the Ksyun ad SDK for an Android app. onCreate stores the
 * context, picks the sandbox or release environment, and starts SDK init. All state is static, and
 * each SDK listener is a fresh instance of this class, so every callback works on the same shared
 * fields. A successful init loads an ad, a loaded ad sets a ready flag and shows reward UI through
 * Jili_Ad, and postShowVideo records a reward type before the handler shows the video. Closing the
 * video reloads it, and failed init or load retries after 20 seconds.
 */
package com.google.littleDog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.utils.MiUtils;
import com.google.utils.PreferenceUtils;
import com.google.utils.XmParms;
import com.ksc.ad.sdk.IKsyunAdInitResultListener;
import com.ksc.ad.sdk.IKsyunAdListener;
import com.ksc.ad.sdk.IKsyunAdLoadListener;
import com.ksc.ad.sdk.IKsyunRewardVideoAdListener;
import com.ksc.ad.sdk.KsyunAdSdk;
import com.ksc.ad.sdk.KsyunAdSdkConfig;

import java.util.Map;

public class JiShanVideoAD implements IKsyunAdInitResultListener,
		IKsyunAdListener, IKsyunRewardVideoAdListener, IKsyunAdLoadListener {

	private static final String TAG = "JiShanVideoAD_xyz";

	/**
	 * Must hold an Activity, because initAd and showVideo cast it to Activity; it is set only by
	 * onCreate.
	 */
	private static Context mContext = null;

	private static KsyunAdSdkConfig config = null;

	/**
	 * Cleared by the first onAdLoaded while the video feature is enabled, so the reward entry
	 * layout is revealed at most once per process.
	 */
	private static boolean isJinShanVideoFirstRun = true;
	private static boolean rewardFailed = false;

	/**
	 * Public because the award callbacks pass this class and the field name "oldTime" to
	 * MiUtils.hasAccessTime.
	 */
	public static long oldTime = 0;

	public static void onCreate(Context context) {
		mContext = context;

		// The config built here is reused by every init retry, so onCreate must run before any
		// other entry point.
		config = new KsyunAdSdkConfig();

		// 调试时使用沙盒模式(3),否则使用发布模式(2)
		if (XmParms.use_debug_id) {
			config.setSdkEnvironment(3);
			MiUtils.showLog(TAG, "金山云视频正在使用沙盒模式.....");
		} else {
			config.setSdkEnvironment(2);
			MiUtils.showLog(TAG, "金山云视频正在使用发布模式.....");
		}

		initAd();
	}

	private static final int INIT_AD = 0;
	private static final int LOAD_AD = 1;
	private static final int SHOW_AD = 2;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * loads this class; every delayed init, load and show runs there.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case INIT_AD:
				initAd();
				break;
			case LOAD_AD:
				loadAd();
				break;
			case SHOW_AD:
				showVideo();
				break;
			default:
				break;
			}
		}
	};

	private static void initAd() {

		// Checked again on each retry, so turning needJinShanYunVideo off also stops the 20-second
		// init retries.
		if (!XmParms.needJinShanYunVideo) {
			MiUtils.showLog(TAG, "不需要金山云视频广告.....");
			return;
		}

		KsyunAdSdk.getInstance().init((Activity) mContext,
				XmParms.JINSHAN_APP_ID, config, new JiShanVideoAD());
	}

	private static void loadAd() {
		// The ready flag drops before each request and becomes true again only in onAdLoaded.
		XmParms.jinshan_videoLoaded = false;
		KsyunAdSdk.getInstance().loadAd(XmParms.VIDEO_ID, new JiShanVideoAD());
	}

	private static void postLoadAd(long delayTime) {
		// Removing any queued LOAD_AD first keeps at most one delayed reload pending.
		mHandler.removeMessages(LOAD_AD);
		mHandler.sendEmptyMessageDelayed(LOAD_AD, delayTime);
	}

	private static void showVideo() {
		// Shows only if the SDK has an ad cached for VIDEO_ID; otherwise the user gets a toast and
		// no reload is started here.
		if (KsyunAdSdk.getInstance().hasAd(XmParms.VIDEO_ID)) {
			KsyunAdSdk.getInstance().showAd((Activity) mContext,
					XmParms.VIDEO_ID);
		} else {
			MiUtils.showLog(TAG, "金山云视频广告 : 还没有准备好.....");
			MiUtils.postShowToast(mContext, "广告没有准备好,请稍后再试.....");
		}
	}

	// ------------------------------------------------------------------------------
	// 以下是,用户给予奖励的类型.
	// ------------------------------------------------------------------------------

	private static final int REWARD_TYPE_1 = 1;
	private static final int REWARD_TYPE_2 = 2;
	private static final int REWARD_TYPE_3 = 3;
	private static final int REWARD_TYPE_4 = 4;
	private static final int REWARD_TYPE_5 = 5;

	/**
	 * Read by the award callbacks; 0 (DEFAULT) applies until a caller picks another type, and
	 * types 1 to 5 only log.
	 */
	private static int currentRewardType = 0;
	private static final int DEFAULT = 0;

	public static void postShowVideo(int whichReward) {
		// Set before posting, so two calls within the 100 ms delay produce a single show that uses
		// the later reward type.
		currentRewardType = whichReward;
		mHandler.removeMessages(SHOW_AD);
		mHandler.sendEmptyMessageDelayed(SHOW_AD, 100);
	}

	// ------------------------------------------------------------------------------
	// 以下是,接口的相关回调.
	// ------------------------------------------------------------------------------

	// 初始化成功
	@Override
	public void onSuccess(Map<String, String> map) {

		KsyunAdSdk.getInstance().setAdListener(new JiShanVideoAD());
		KsyunAdSdk.getInstance().setRewardVideoAdListener(new JiShanVideoAD());

		MiUtils.showLog(TAG, "金山云视频广告 : 初始化成功.....");

		// 初始化完毕之后,加载一次广告
		loadAd();
	}

	// 初始化失败
	@Override
	public void onFailure(int errCode, String errMsg) {
		MiUtils.showLog(TAG, "金山云视频广告 : 初始化失败.....，errCode：" + errCode + "，errMsg："
				+ errMsg + "，媒体id为：" + XmParms.JINSHAN_APP_ID);

		// 初始化失败之后,20秒再尝试
		mHandler.removeMessages(INIT_AD);
		// 20 * 1000 = 20000 ms; clearing any queued INIT_AD keeps repeated failures from stacking
		// retries.
		mHandler.sendEmptyMessageDelayed(INIT_AD, 20 * 1000);

	}

	// 视频成功进行显示
	@Override
	public void onShowSuccess(String adType) {
		MiUtils.showLog(TAG, "金山云视频广告 : 成功展示 onShowSuccess.....");
		MiUtils.onUMengEvent(mContext, "ad_video_event", "ad_video",
				"ad_video_show");
	}

	// 视频显示失败
	@Override
	public void onShowFailed(String adType, int errCode, String errMsg) {
		MiUtils.showLog(TAG, "金山云视频广告 : 展示失败 onShowFailed.....");
	}

	// 视频播放完成的回调
	@Override
	public void onADComplete(String adType) {
		MiUtils.showLog(TAG, "金山云视频广告 : 展示完毕 onADComplete.....");
	}

	// 视频被点击的回调
	@Override
	public void onADClick(String adType) {
		MiUtils.showLog(TAG, "金山云视频广告 : 被点击了 onADClick.....");
		MiUtils.onUMengEvent(mContext, "ad_video_event", "ad_video",
				"ad_video_click");

	}

	// 视频被关闭
	@Override
	public void onADClose(String adType) {
		MiUtils.showLog(TAG, "金山云视频广告 : 被关闭了 onADClose.....");
		// 再次加载视频广告
		loadAd();
	}

	// 视频奖励给予成功
	@Override
	public void onAdAwardSuccess(String adType) {
		// When hasAccessTime, given a 1000 interval and the oldTime field, returns false, the
		// award is dropped and nothing is granted or counted.
		if (!MiUtils.hasAccessTime(1000, JiShanVideoAD.class, "oldTime")) {
			// 还在间隔时间内,不能给予奖励
			MiUtils.showLog(TAG, "金山云视频 : 还在间隔时间中,不能给予奖励");
			return;
		}
		MiUtils.showLog(TAG, "金山云视频广告 : 奖励给予成功 onAdAwardSuccess.....");
		MiUtils.onUMengEvent(mContext, "ad_video_event", "ad_video",
				"ad_video_rewardSuccess");

		switch (currentRewardType) {
		case DEFAULT:
			MiUtils.showLog(TAG, "自己搞的激励 0000000000000");

			Jili_Ad.giveReward();
			Jili_Ad.closeJiliAd();

			// Incremented before it is saved and shown: with 2 rewards already given, the count
			// becomes 3, is stored under rewardIsGived_key in "utils_config", and the toast reads
			// 5 - 3 = 2 remaining.
			XmParms.rewardGiveCount++;

			Jili_Ad.addRewardNotGiveCount(1);

			PreferenceUtils.setInt(mContext, XmParms.rewardIsGived_key,
					XmParms.rewardGiveCount,
					"utils_config");

			Jili_Ad.checkIsNeedJiliAds();

			MiUtils.postShowToast(
					mContext,
					String.format("今天剩余 %d 次奖励任务",
							5 - XmParms.rewardGiveCount));

			break;

		case REWARD_TYPE_1:
			MiUtils.showLog(TAG, "游戏本身的 111111111111");

			break;
		case REWARD_TYPE_2:
			MiUtils.showLog(TAG, "游戏本身的 2222222222");

			break;
		case REWARD_TYPE_3:
			MiUtils.showLog(TAG, "游戏本身的 333333333333");

			break;
		case REWARD_TYPE_4:
			MiUtils.showLog(TAG, "游戏本身的 44444444444");

			break;
		case REWARD_TYPE_5:
			MiUtils.showLog(TAG, "游戏本身的 55555555555");
			break;

		default:
			break;
		}

	}

	// 视频奖励给予失败
	@Override
	public void onAdAwardFailed(String adType, int errCode, String errMsg) {
		MiUtils.showLog(TAG, "金山云视频广告 : 奖励给予失败 onAdAwardFailed.....");

		// Passes the same interval and field as onAdAwardSuccess, and ignores the result here.
		MiUtils.hasAccessTime(1000, JiShanVideoAD.class, "oldTime");
		rewardFailed = true;

		MiUtils.onUMengEvent(mContext, "ad_video_event", "ad_video",
				"ad_video_rewardFail");

		switch (currentRewardType) {
		case DEFAULT:
			MiUtils.showLog(TAG, "自己搞的激励 0000000000000");
			break;

		case REWARD_TYPE_1:
			MiUtils.showLog(TAG, "游戏本身的 111111111111");

			break;
		case REWARD_TYPE_2:
			MiUtils.showLog(TAG, "游戏本身的 2222222222");

			break;
		case REWARD_TYPE_3:
			MiUtils.showLog(TAG, "游戏本身的 333333333333");

			break;
		case REWARD_TYPE_4:
			MiUtils.showLog(TAG, "游戏本身的 44444444444");

			break;
		case REWARD_TYPE_5:
			MiUtils.showLog(TAG, "游戏本身的 55555555555");
			break;

		default:
			break;
		}
	}

	// 视频加载成功
	@Override
	public void onAdInfoSuccess() {
		MiUtils.showLog(TAG, "金山云视频广告 : 加载成功.....");
	}

	// 视频加载失败
	@Override
	public void onAdInfoFailed(int errCode, String errMsg) {
		MiUtils.showLog(TAG, "金山云视频广告 : 加载失败.....，errCode：" + errCode + "，errMsg："
				+ errMsg);

		// 加载失败之后,20秒钟再加载一次
		postLoadAd(20 * 1000);

	}

	// 视频准备完毕,可以播放的回调
	@Override
	public void onAdLoaded(String adType) {
		XmParms.jinshan_videoLoaded = true;
		MiUtils.showLog(TAG, "金山云视频广告 : 可以开始展示视频了 onAdLoaded.....");

		// Runs on every load, unlike the layout below, which only the first load shows.
		Jili_Ad.showFloatWindows();

		// 打开客户端后第一次获取激励视频广告，需要展示的图标
		if (isJinShanVideoFirstRun && XmParms.needJinShanYunVideo) {
			isJinShanVideoFirstRun = false;
			Jili_Ad.showJiliAdLayoutVisible();
		}

	}
}
