/*
 * Builds the screen from activity_main, starts Umeng analytics with the app key and a littleDog
 * channel, then wires the reward entry before starting the video ad code.
 */
package com.google.littleDog;

import android.app.Activity;
import android.os.Bundle;

import com.google.utils.XmParms;
import com.umeng.commonsdk.UMConfigure;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		UMConfigure.init(this, XmParms.UMENG_APPKEY, "littleDog",
				UMConfigure.DEVICE_TYPE_PHONE, null);
		// Jili_Ad first: the ad SDK may answer at once, and onAdLoaded shows Jili_Ad's views.
		Jili_Ad.onCreate(this);
		JiShanVideoAD.onCreate(this);
	}
}
