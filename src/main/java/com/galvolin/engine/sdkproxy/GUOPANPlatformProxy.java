/*
 * Adapts the engine's platform layer to the GP SDK. The constructor obtains the SDK instance
 * asynchronously, initializes it, and reports the result through the init callback. createManager
 * supplies the user, payment and toolbar proxies that the engine drives. Login runs the SDK login
 * first and then a server token login that carries the SDK account data; payment creates a server
 * order first and then starts an SDK purchase on the main thread. Player details are cached by
 * saveGameUserInfo and pushed to the SDK on bind, update and confirmed exit.
 */
package com.galvolin.engine.sdkproxy;

import android.app.Activity;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.tencent.bugly.crashreport.BuglyLog;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.entity.User;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.UserManager;
import com.galvolin.network.CreateOrderRequest;
import com.galvolin.network.TPLoginRequest;
import com.galvolin.utils.Debug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the Galvolin platform to the GPApi SDK. The SDK instance arrives asynchronously, so
 * init success is reported only from its init callback.
 */
public class GUOPANPlatformProxy extends GalvolinPlatform
{
	/**
	 * Player details are written by saveGameUserInfo and read by uploadGameUserInfo. They stay
	 * unset until the first save, so an earlier upload sends null ids and names and a level of 0.
	 */
	private String serverId;
	private String serverName;
	private String userId;
	private String userName;
	private int userLevel;
	/**
	 * Recharge ratio that doPay passes to each SDK purchase, parsed once from the GuoPanRate extra
	 * attribute.
	 */
	private float mRate;

	public GUOPANPlatformProxy(final GalvolinRunConfig config, final
	PlatformInitCompleteCallback callback)
	{
		super(config, callback);
		// A missing attribute makes parseFloat throw NullPointerException, and a non-numeric one
		// throws NumberFormatException, so construction fails before the SDK is requested.
		mRate = Float.parseFloat(config.getExtraAttribute("GuoPanRate"));
		// Setup continues inside this callback once the SDK hands over its instance, so the
		// constructor returns before init has finished.
		GPApiFactory.getGPApiForMarshmellow(config.getContext(), new
				Callback<IGPApi>()
		{
			@Override
			public void onCallBack(IGPApi api)
			{
				api.setLogOpen(false); // 设置打印日志到logcat
				// The config context must be an Activity, otherwise this cast throws
				// ClassCastException.
				api.onCreate((Activity)config.getContext());
				// SDK初始化
				api.initSdk(config.getContext(), config.getExtraAttribute
								("GuoPanAppid"), config.getExtraAttribute
								("GuoPanAppkey"),
						new IGPSDKInitObsv()
						{
							@Override
							public void onInitFinish(
									GPSDKInitResult initResult)
							{
								BuglyLog.w("guopan","guopan initResult = "+initResult.mInitErrCode );
								// Error code 0 reports 0 to the engine; any other code, for
								// example 5, reports -2.
								if (initResult.mInitErrCode == 0)
								{
									callback.onPlatformInitComplete(0);
									BuglyLog.w("guopan","gavegame init success");
								}
								else
								{
									callback.onPlatformInitComplete(-2);
									BuglyLog.w("guopan","gavegame init failed");
								}
							}
						});
				// Account switch and logout inside the SDK both map to the same account-change
				// notification. The cast relies on createManager having installed a
				// ToolBarManagerProxy.
				api.setSDKInnerEventObserver(new
						IGPSDKInnerEventObserver()
				{
					@Override
					public void onSdkSwitchAccount()
					{
						// 处理切换账号操作
						((ToolBarManagerProxy)toolbarManager).notifyChange();
						BuglyLog.w("guopan","guopan switch account callback");
					}

					@Override
					public void onSdkLogout()
					{
						// 处理注销操作
						((ToolBarManagerProxy)toolbarManager).notifyChange();
						BuglyLog.w("guopan","guopan logout callback");
					}
				});
			}
		});
	}


	/**
	 * The casts of toolbarManager elsewhere in this class depend on the ToolBarManagerProxy
	 * installed here.
	 */
	@Override
	protected void createManager()
	{
		userManager = new UserManagerProxy();
		paymentManager = new PaymentManagerProxy();
		toolbarManager = new ToolBarManagerProxy();
	}

	@Override
	protected void doExit(Activity activity)
	{
		BuglyLog.w("guopan","guopan doExit");
		// The outcome of the SDK exit flow arrives later in onExitFinish rather than being
		// returned.
		GPApiFactory.getGPApi().exit(new IGPExitObsv()
		{
			@Override
			public void onExitFinish(GPExitResult exitResult)
			{
				BuglyLog.w("guopan","guopan exit callback exitResult.mResultCode = "+exitResult.mResultCode );
				// Result code 1 uploads the cached player info before reporting exit success, so
				// the last known level and server reach the SDK; any other code cancels the exit.
				if (exitResult.mResultCode == 1)
				{
					uploadGameUserInfo();
					notifyExitSuccess();
				}
				else
				{
					notifyCancelExit();
				}
			}
		});
	}

	/**
	 * 保存游戏用户信息，供上报使用
	 */
	public void saveGameUserInfo(UserManager.GameUserInfo gameUserInfo)
	{
		// Only copies the values; nothing is sent until uploadGameUserInfo runs.
		this.serverId = gameUserInfo.getServerId();
		this.serverName = gameUserInfo.getServerName();
		this.userId = gameUserInfo.getUserId();
		this.userName = gameUserInfo.getUsername();
		this.userLevel = gameUserInfo.getUserLevel();
	}

	public void uploadGameUserInfo()
	{
		GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
		// The int level is turned into text, for example 27 becomes "27".
		gpsdkPlayerInfo.mGameLevel = userLevel + "";
		gpsdkPlayerInfo.mPlayerId = userId;
		gpsdkPlayerInfo.mPlayerNickName = userName;
		gpsdkPlayerInfo.mServerId = serverId;
		gpsdkPlayerInfo.mServerName = serverName;
		GPApiFactory.getGPApi().uploadPlayerInfo(gpsdkPlayerInfo, new
				IGPUploadPlayerInfoObsv()
		{
			@Override
			public void onUploadFinish(GPUploadPlayerInfoResult uploadResult)
			{
				// The upload outcome is only logged; callers are not told whether it succeeded.
				BuglyLog.w("gavegame-guopan","guopan uploadGameUserInfo onUploadFinish");
			}
		});
	}


	/**
	 * show, hide and release do nothing. The class only lets SDK callbacks and pay results raise
	 * an account change.
	 */
	private class ToolBarManagerProxy extends AbstractToolBarManager
	{
		@Override
		public void hide()
		{

		}

		@Override
		public void release()
		{

		}

		@Override
		public void show()
		{

		}


		/**
		 * Public entry point that the outer class's anonymous callbacks use to fire the protected
		 * account-change notification.
		 */
		public void notifyChange()
		{
			notifyAccountChange();
		}

		@Override
		protected void notifyAccountChange()
		{
			super.notifyAccountChange();
		}
	}


	private class PaymentManagerProxy extends AbstractPaymentManager
	{
		/**
		 * Does nothing; in this class pay outcomes are reported from the SDK observer in doPay.
		 */
		@Override
		public void notifyActivityPayResult(final int responseCode,
											final String orderId,
											String productId)
		{
		}

		@Override
		protected void doPay(final PaymentManager.PaymentRequest request)
		{
			// The server order is created first, and only its returned orderId becomes the SDK
			// serial number for the purchase.
			new CreateOrderRequest("guopan", request)
			{
				@Override
				protected void onCreateOrderSuccess(final String orderId, JSONObject extraData)
				{
					// The SDK purchase is handed to the main thread through the controller rather
					// than run in the order callback.
					GalvolinController.getInstance().post2MainThread(new Runnable()
					{
						@Override
						public void run()
						{
							User gavegameUser = GalvolinController.getInstance().getUserSession().getActiveUser();
							GPSDKGamePayment payParam = new GPSDKGamePayment();
							// Without an active session user, the purchase fails before the SDK is
							// called.
							if(gavegameUser == null)
							{
								notifyPayFailed();
								BuglyLog.w("guopan","guopan pay failed, active user = null" );
								return;
							}
							// 游戏需要调用订单支付接口方法

							payParam.mItemName = request.getProductName();// 道具名
							payParam.mPaymentDes = request.getProductDescription
									();// 道具描述
							payParam.mItemPrice = request.getAmount();// 道具金额
							payParam.mCurrentActivity = getActivityContext();// Activity context
							payParam.mSerialNumber = orderId;// 游戏生成的订单号
							payParam.mItemId =  request.getProductId();// 道具ID
							payParam.mPlayerId = gavegameUser.getUserId();// 玩家ID
							payParam.mPlayerNickName = request.getGameUsername
									();// 玩家昵称
							payParam.mServerId = request.getServerId();// 服务器ID
							payParam.mServerName = request.getServerName();// 服务器名称
							payParam.mRate = mRate;// 充值比率

							GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv()
							{
								// 接口回调

								@Override
								public void onPayFinish(GPPayResult payResult)
								{
									BuglyLog.w("guopan","guopan pay result = "+ payResult.mErrCode);
									// Codes 0, 3 and 7 all report success with the order id and
									// product id. Codes -1 and 9 only raise an account change, so
									// the payment gets no success, failure or cancel from them.
									// Code 4 cancels, 6 reports processing, and any other code,
									// for example 2, fails.
									switch(payResult.mErrCode)
									{
										case -1:
										{
											((ToolBarManagerProxy)toolbarManager).notifyChange();
											break;
										}
										case 0://支付成功
										{
											notifyPaySuccess(orderId,request.getProductId());
											BuglyLog.w("guopan","guopan pay success result = "+payResult.mErrCode );
											break;
										}
										case 3:
										{
											notifyPaySuccess(orderId,request.getProductId());
											break;
										}
										case 4://取消支付
										{
											notifyCancelPay();
											break;
										}
										case 6:
										{
											notifyPayProcessing();
											break;
										}
										case 7:
										{
											notifyPaySuccess(orderId,request.getProductId());
											break;
										}
										case 9:
										{
											((ToolBarManagerProxy)toolbarManager).notifyChange();
											break;
										}
										default://未支付成功
										{
											notifyPayFailed();
											break;
										}
									}
								}
							});
						}
					});
				}

				@Override
				protected void onCreateOrderFailed(int errorCode, String errorMessage)
				{
					// Order creation errors end the payment as failed; the error code and message
					// are not passed on.
					notifyPayFailed();
				}
			}.connect();
		}
	}

	private class UserManagerProxy extends AbstractUserManager
	{
		@Override
		protected void doLogin()
		{
			// The SDK answers in onFinish. Code 0 goes on to a server token login; other codes
			// dispatch a UserLoginEvent of type 3 with the code as text, so code 1 becomes "1".
			BuglyLog.w("guopan","doLogin");
			// 登陆
			GPApiFactory.getGPApi().login(getActivityContext(), new IGPUserObsv()
			{
				@Override
				public void onFinish(GPUserResult result)
				{
					BuglyLog.w("guopan","guopan user login result =" + result.mErrCode );
					switch(result.mErrCode)
					{
						case 0:
						{
							BuglyLog.w("guopan","guopan user result login success");
							String jsonResult = "";
							try
							{
								// Account name, uin, token and the hashed uin are packed into one
								// JSON string, which is sent as the tp_uid extra parameter.
								JSONObject obj = new JSONObject();
								obj.put("accountName", GPApiFactory.getGPApi().getAccountName());
								obj.put("uin", GPApiFactory.getGPApi().getLoginUin());
								obj.put("token", GPApiFactory.getGPApi().getLoginToken());
								// The uin is also sent through MD5Util.md5.
								obj.put("uinmd5", MD5Util.md5(GPApiFactory.getGPApi().getLoginUin()));
								jsonResult = obj.toString();
							}
							catch(JSONException e)
							{
								// A JSON error ends the login with the same event as an SDK
								// failure, and break skips the server request.
								GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(3, null, "" + result.mErrCode));
								BuglyLog.w("gavegame-guopan","guopan  user result login JSONException="+ e.toString());
								Debug.w(e);
								break;
							}
							Map<String, String> extraParams = new HashMap<String, String>();
							extraParams.put("tp_uid", jsonResult);
							// The SDK token is sent both as the request token and inside the
							// tp_uid JSON.
							new TPLoginRequest("guopan", GPApiFactory.getGPApi()
									.getLoginToken(), extraParams)
							{
								@Override
								protected void onLoginSuccess(String userId, String displayName, String loginToken,
										String tpName, String tpUserId)
								{
									GalvolinController.getInstance().notifyTokenLoginSuccess(userId, displayName,
											loginToken, tpName, tpUserId);
									BuglyLog.w("guopan","gavegame login success userId = " + userId + ", tpUserId=" + tpUserId );
								}

								@Override
								protected void onLoginFailed(String errorMessage)
								{
									// A server rejection uses notifyLoginFailed rather than the
									// UserLoginEvent used for SDK-side failures.
									notifyLoginFailed();
									BuglyLog.w("guopan","gavegame login failed callback errorMessage = " + errorMessage );
								}
							}.connect();
							break;
						}
						case 1:
						{// 登录失败
							GalvolinController.getInstance().getEventManager()
									.dispatchEvent(new UserLoginEvent(3, null, "" + result.mErrCode));
							BuglyLog.w("guopan","guopan user result login failed");
							break;
						}
						default:
						{
							GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(3, null, "" + result.mErrCode));
							BuglyLog.w("guopan","guopan default failed result = " + result.mErrCode);
						}
					}
				}
			});
		}

		@Override
		protected void doLogout()
		{
			// 注销
			GPApiFactory.getGPApi().logout();
			// The SDK session ends first, then the engine session is cleared.
			GalvolinController.getInstance().getUserSession().requestLogout();
			BuglyLog.w("guopan","guopan logout");
		}

		@Override
		protected void doSwitchUser()
		{

			// 切换用户
			doLogout();
			// Login starts right after logout but finishes asynchronously, so the new user arrives
			// later through onFinish.
			doLogin();
		}

		@Override
		protected void requestAutoLogin()
		{
			// Auto-login shows the same SDK login flow as a manual login.
			doLogin();
		}

		@Override
		protected void doGetInfo()
		{

		}

		@Override
		public void bindGameUserInfo(UserManager.GameUserInfo gameUserInfo)
		{
			// The info is saved before the upload so the SDK receives the new values; the base
			// implementation runs last.
			GUOPANPlatformProxy.this.saveGameUserInfo(gameUserInfo);
			GUOPANPlatformProxy.this.uploadGameUserInfo();
			super.bindGameUserInfo(gameUserInfo);
		}

		@Override
		public void updateGameUserInfo(UserManager.GameUserInfo gameUserInfo)
		{
			// Same order as bindGameUserInfo: cache the info, upload it, then run the base update.
			GUOPANPlatformProxy.this.saveGameUserInfo(gameUserInfo);
			GUOPANPlatformProxy.this.uploadGameUserInfo();
			super.updateGameUserInfo(gameUserInfo);
		}
	}
}
