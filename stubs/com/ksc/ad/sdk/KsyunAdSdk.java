/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves: it answers at once. */
package com.ksc.ad.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KsyunAdSdk {

	private static final String AD_TYPE = "rewardVideo";
	private static final KsyunAdSdk instance = new KsyunAdSdk();

	private boolean initialised = false;
	private final Set<String> loadedSlots = new HashSet<>();
	private IKsyunAdListener adListener;
	private IKsyunRewardVideoAdListener rewardListener;

	public static KsyunAdSdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String appId, KsyunAdSdkConfig config,
			IKsyunAdInitResultListener listener) {
		if (appId == null || appId.isEmpty()) {
			listener.onFailure(1001, "empty app id");
			return;
		}
		initialised = true;
		listener.onSuccess(Map.of("appId", appId,
				"environment", String.valueOf(config.sdkEnvironment)));
	}

	public void setAdListener(IKsyunAdListener listener) {
		adListener = listener;
	}

	public void setRewardVideoAdListener(IKsyunRewardVideoAdListener listener) {
		rewardListener = listener;
	}

	public void loadAd(String slotId, IKsyunAdLoadListener listener) {
		if (!initialised) {
			listener.onAdInfoFailed(1002, "sdk not initialised");
		} else if (slotId == null || slotId.isEmpty()) {
			listener.onAdInfoFailed(1003, "empty slot id");
		} else {
			listener.onAdInfoSuccess();
			loadedSlots.add(slotId);
			listener.onAdLoaded(AD_TYPE);
		}
	}

	public boolean hasAd(String slotId) {
		return loadedSlots.contains(slotId);
	}

	public void showAd(Activity activity, String slotId) {
		if (!loadedSlots.remove(slotId)) {
			adListener.onShowFailed(AD_TYPE, 1004, "no ad in slot " + slotId);
			return;
		}
		adListener.onShowSuccess(AD_TYPE);
		adListener.onADComplete(AD_TYPE);
		rewardListener.onAdAwardSuccess(AD_TYPE);
		adListener.onADClose(AD_TYPE);
	}
}
