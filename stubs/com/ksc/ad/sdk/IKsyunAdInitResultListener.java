/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves. */
package com.ksc.ad.sdk;

import java.util.Map;

public interface IKsyunAdInitResultListener {

	void onSuccess(Map<String, String> map);

	void onFailure(int errCode, String errMsg);
}
