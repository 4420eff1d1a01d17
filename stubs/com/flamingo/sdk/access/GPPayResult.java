// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public class GPPayResult
{
	public int mErrCode;
}
