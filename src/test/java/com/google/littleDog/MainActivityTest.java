/*
 * Robolectric tests that build MainActivity with start(), drive it through its views and the
 * JiShanVideoAD listener methods, and check view visibility, saved counts, toasts and log lines.
 * Static state in XmParms and JiShanVideoAD survives between tests and between start() calls.
 * reset() therefore restores it, and some tests also clear fields partway through. The main looper
 * is advanced by hand with idle(), so posted toasts and delayed retries run only when a test asks.
 */
package com.google.littleDog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.utils.XmParms;
import com.ksc.ad.sdk.KsyunAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	// Statics outlive each test: set back what the tests rely on.
	@Before
	public void reset() throws Exception {
		XmParms.use_debug_id = false;
		XmParms.needJinShanYunVideo = true;
		XmParms.JINSHAN_APP_ID = "app";
		XmParms.VIDEO_ID = "video";
		XmParms.jinshan_videoLoaded = false;
		// A zero timestamp lets the next show pass the interval check; the reward loop clears it
		// for the same reason.
		JiShanVideoAD.oldTime = 0;
		// The field is reached by reflection; setting it to true makes each test's first launch a
		// first run.
		field(JiShanVideoAD.class, "isJinShanVideoFirstRun").set(null, true);
		ShadowLog.clear();
	}

	private static Field field(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Reads the static config field of JiShanVideoAD and then its sdkEnvironment, both by
	 * reflection; the tests expect 2 normally and 3 in debug mode.
	 */
	private int environment() throws Exception {
		Object config = field(JiShanVideoAD.class, "config").get(null);
		return field(config.getClass(), "sdkEnvironment").getInt(config);
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Advances the main looper's clock by ms and runs every task due by then, e.g. idle(19999)
	 * stops just short of a retry due at 20000 ms.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Uses the same file as Jili_Ad; an absent key reads as 0.
	 */
	private int saved(String key) {
		return activity.getSharedPreferences("utils_config", Context.MODE_PRIVATE).getInt(key, 0);
	}

	/**
	 * Counts JiShanVideoAD log lines that contain the text; reset() clears the log, so counts
	 * start at 0 in each test.
	 */
	private static long logged(String text) {
		return ShadowLog.getLogsForTag("JiShanVideoAD_xyz").stream()
				.filter(l -> l.msg.contains(text)).count();
	}

	@Test
	public void startInitialisesAndLoadsFirstAd() throws Exception {
		start();
		// Loading finishes inside onCreate, so the ad is ready and both entry views are already
		// visible when start() returns.
		assertEquals(2, environment());
		assertTrue(XmParms.jinshan_videoLoaded);
		assertTrue(KsyunAdSdk.getInstance().hasAd("video"));
		assertEquals(View.VISIBLE, visibility(R.id.jili_float));
		assertEquals(View.VISIBLE, visibility(R.id.jili_ad_layout));

		// isJinShanVideoFirstRun is still false from the first launch, so this second launch is
		// not a first run.
		XmParms.use_debug_id = true;
		start();
		assertEquals(3, environment());
		// 只有第一次才显示激励的界面
		assertEquals(View.GONE, visibility(R.id.jili_ad_layout));
	}

	@Test
	public void watchesVideosUntilTheFifthRewardOfTheDay() throws Exception {
		start();
		// The reward toast is posted, so idle(100) runs it before the checks.
		click(R.id.jili_ad_watch);
		idle(100);
		assertTrue(ShadowToast.showedToast("恭喜获得奖励!"));
		// 5 minus the one reward now saved leaves 4.
		assertEquals("今天剩余 4 次奖励任务", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved(XmParms.rewardIsGived_key));
		assertEquals(1, saved("rewardNotGiveCount"));
		assertEquals(View.GONE, visibility(R.id.jili_ad_layout));
		// 关闭之后加载下一个广告,入口再次显示
		assertTrue(KsyunAdSdk.getInstance().hasAd("video"));
		assertEquals(View.VISIBLE, visibility(R.id.jili_float));
		// The test only needs this click callback not to throw.
		new JiShanVideoAD().onADClick("rewardVideo");

		// Covers rewards 2 to 5: the throttle is cleared each round, and the float still opens the
		// panel while the count is below 5.
		for (int i = 2; i <= 5; i++) {
			JiShanVideoAD.oldTime = 0;
			click(R.id.jili_float);
			assertEquals(View.VISIBLE, visibility(R.id.jili_ad_layout));
			click(R.id.jili_ad_watch);
			idle(100);
		}
		assertEquals("今天剩余 0 次奖励任务", ShadowToast.getTextOfLatestToast());
		assertEquals(5, saved(XmParms.rewardIsGived_key));
		// At 5, Jili_Ad hides both the float and the panel.
		assertEquals(View.GONE, visibility(R.id.jili_float));
		assertEquals(View.GONE, visibility(R.id.jili_ad_layout));

		// 今天已经有5次奖励,再次启动也不显示
		field(JiShanVideoAD.class, "isJinShanVideoFirstRun").set(null, true);
		start();
		assertEquals(View.GONE, visibility(R.id.jili_float));
		assertEquals(View.GONE, visibility(R.id.jili_ad_layout));
	}

	@Test
	public void nothingStartsWhenVideoIsNotNeeded() {
		XmParms.needJinShanYunVideo = false;
		// Uses a fresh slot id, since the shared SDK instance may still hold video from an earlier
		// test.
		XmParms.VIDEO_ID = "unused";
		start();
		assertFalse(XmParms.jinshan_videoLoaded);
		assertFalse(KsyunAdSdk.getInstance().hasAd("unused"));
	}

	@Test
	public void initFailureLeavesOneRetryIn20Seconds() {
		// An empty app id makes init fail during start().
		XmParms.JINSHAN_APP_ID = "";
		start();
		new JiShanVideoAD().onFailure(1, "again");
		// There is one failure from the launch and one from the direct call, yet the test expects
		// a single retry log, and only at exactly 20000 ms.
		idle(19999);
		assertEquals(2, logged("初始化失败"));
		idle(1);
		assertEquals(3, logged("初始化失败"));
	}

	@Test
	public void loadFailureLeavesOneRetryIn20SecondsAndNoAdToShow() {
		// An empty slot id makes the first load fail, while init still succeeds.
		XmParms.VIDEO_ID = "";
		start();
		new JiShanVideoAD().onAdInfoFailed(1, "again");
		idle(19999);
		assertEquals(2, logged("加载失败"));
		idle(1);
		assertEquals(3, logged("加载失败"));

		// With no ad loaded, a show request ends in the not-ready toast.
		JiShanVideoAD.postShowVideo(0);
		idle(100);
		assertEquals("广告没有准备好,请稍后再试.....", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsCollapseAndTheGamesRewardIsOnlyLogged() {
		start();
		// Both requests are posted before the looper runs; the test expects one successful show,
		// one marker log line and no saved reward.
		JiShanVideoAD.postShowVideo(0);
		JiShanVideoAD.postShowVideo(3);
		idle(100);
		assertEquals(1, logged("成功展示"));
		assertEquals(1, logged("333333333333"));
		assertEquals(0, saved(XmParms.rewardIsGived_key));
	}

	@Test
	public void awardFailureStampsTheThrottle() {
		start();
		// An award failure stamps the throttle time, so a watch click right after it is refused
		// with the interval log and no reward is counted.
		new JiShanVideoAD().onAdAwardFailed("rewardVideo", 1, "failed");
		click(R.id.jili_ad_watch);
		idle(100);
		assertEquals(1, logged("还在间隔时间中"));
		assertEquals(0, saved(XmParms.rewardIsGived_key));
	}
}
