/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves. */
package com.ksc.ad.sdk;

public interface IKsyunAdListener {

	void onShowSuccess(String adType);

	void onShowFailed(String adType, int errCode, String errMsg);

	void onADComplete(String adType);

	void onADClick(String adType);

	void onADClose(String adType);
}
