// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv
{
	void onInitFinish(GPSDKInitResult initResult);
}
