/** Stand-in for the Kingsoft Cloud ad SDK, which no registry serves. */
package com.ksc.ad.sdk;

public class KsyunAdSdkConfig {

	int sdkEnvironment;

	public void setSdkEnvironment(int sdkEnvironment) {
		this.sdkEnvironment = sdkEnvironment;
	}
}
