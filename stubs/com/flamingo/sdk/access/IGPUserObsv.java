// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPUserObsv
{
	void onFinish(GPUserResult result);
}
