// Stand-in for the GuoPan SDK: logs in a new guest account and answers unpaid. Only test code
// sets other answers.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class IGPApi
{
	private static int guests;
	public int loginCode = 0;
	public int buyCode = 1;
	public int exitCode = 1;
	public GPSDKGamePayment lastPayment;
	public GPSDKPlayerInfo lastPlayerInfo;
	public IGPSDKInnerEventObserver innerEventObserver;
	private String uin;
	private String accountName;
	private String token;

	public void setLogOpen(boolean open)
	{
	}

	public void onCreate(Activity activity)
	{
	}

	public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer)
	{
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0;
		observer.onInitFinish(result);
	}

	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer)
	{
		innerEventObserver = observer;
	}

	public void login(Activity activity, IGPUserObsv observer)
	{
		GPUserResult result = new GPUserResult();
		result.mErrCode = loginCode;
		if (loginCode == 0)
		{
			uin = String.valueOf(++guests);
			accountName = "guest" + uin;
			token = UUID.randomUUID().toString();
		}
		observer.onFinish(result);
	}

	public String getAccountName()
	{
		return accountName;
	}

	public String getLoginUin()
	{
		return uin;
	}

	public String getLoginToken()
	{
		return token;
	}

	public void logout()
	{
		uin = null;
		accountName = null;
		token = null;
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv observer)
	{
		lastPayment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = buyCode;
		observer.onPayFinish(result);
	}

	public void exit(IGPExitObsv observer)
	{
		GPExitResult result = new GPExitResult();
		result.mResultCode = exitCode;
		observer.onExitFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer)
	{
		lastPlayerInfo = playerInfo;
		observer.onUploadFinish(new GPUploadPlayerInfoResult());
	}
}
