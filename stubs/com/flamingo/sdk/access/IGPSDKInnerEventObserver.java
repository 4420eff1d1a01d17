// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver
{
	void onSdkSwitchAccount();

	void onSdkLogout();
}
