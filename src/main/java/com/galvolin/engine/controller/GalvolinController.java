/*
 * Process-wide singleton that owns the shared event bus and the active-user session, and holds the
 * run config and platform set by init. Other classes reach all of these through getInstance.
 * getPlatform and getRunConfig return null until init runs, and every init builds a
 * GUOPANPlatformProxy and replaces both, while the bus and session are kept.
 */
package com.galvolin.engine.controller;

import android.os.Handler;
import android.os.Looper;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.sdkproxy.GUOPANPlatformProxy;
import com.galvolin.entity.User;
import com.galvolin.event.EventManager;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.manager.UserManager;

public class GalvolinController
{
	private static final GalvolinController INSTANCE = new GalvolinController();
	private final UserManager userSession = new UserManager();
	private final EventManager eventManager = new EventManager();
	private GalvolinRunConfig runConfig;
	private GalvolinPlatform platform;

	public static GalvolinController getInstance()
	{
		return INSTANCE;
	}

	public void init(GalvolinRunConfig config, GalvolinPlatform.PlatformInitCompleteCallback callback)
	{
		runConfig = config;
		platform = new GUOPANPlatformProxy(config, callback);
	}

	public GalvolinPlatform getPlatform()
	{
		return platform;
	}

	public GalvolinRunConfig getRunConfig()
	{
		return runConfig;
	}

	public void post2MainThread(Runnable runnable)
	{
		// Builds a new Handler each call; the runnable is queued and runs later on the main
		// thread, never inline, even when this is called from that thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public UserManager getUserSession()
	{
		return userSession;
	}

	public EventManager getEventManager()
	{
		return eventManager;
	}

	/**
	 * Of the arguments only userId is kept: the session gets a new User, then listeners receive a
	 * UserLoginEvent with code 0 and no message.
	 */
	public void notifyTokenLoginSuccess(String userId, String displayName, String loginToken, String tpName,
			String tpUserId)
	{
		User user = new User(userId);
		userSession.setActiveUser(user);
		eventManager.dispatchEvent(new UserLoginEvent(0, user, null));
	}
}
