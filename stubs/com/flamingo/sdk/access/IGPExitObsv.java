// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

public interface IGPExitObsv
{
	void onExitFinish(GPExitResult exitResult);
}
