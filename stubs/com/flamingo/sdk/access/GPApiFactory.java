// Stand-in for the GuoPan SDK.
package com.flamingo.sdk.access;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory
{
	private static IGPApi api;

	public static void getGPApiForMarshmellow(Context context, Callback<IGPApi> callback)
	{
		api = new IGPApi();
		new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(api));
	}

	public static IGPApi getGPApi()
	{
		return api;
	}
}
