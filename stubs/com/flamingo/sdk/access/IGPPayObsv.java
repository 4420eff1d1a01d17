// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPPayObsv
{
	void onPayFinish(GPPayResult payResult);
}
