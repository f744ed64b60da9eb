/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves. */
package com.ksc.ad.sdk;

public interface IKsyunAdLoadListener {

	void onAdInfoSuccess();

	void onAdInfoFailed(int errCode, String errMsg);

	void onAdLoaded(String adType);
}
