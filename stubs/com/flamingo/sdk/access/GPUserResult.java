// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public class GPUserResult
{
	public int mErrCode;
}
