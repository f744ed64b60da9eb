/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves. */
package com.ksc.ad.sdk;

public interface IKsyunRewardVideoAdListener {

	void onAdAwardSuccess(String adType);

	void onAdAwardFailed(String adType, int errCode, String errMsg);
}
