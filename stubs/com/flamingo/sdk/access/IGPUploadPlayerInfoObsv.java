// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv
{
	void onUploadFinish(GPUploadPlayerInfoResult result);
}
