// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface Callback<T>
{
	void onCallBack(T message);
}
