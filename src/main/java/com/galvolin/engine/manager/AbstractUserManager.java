/*
 * Base for platform login. Each public method forwards to one subclass hook, and notifyLoginFailed
 * broadcasts a UserLoginEvent with code 3, no user and no message.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.manager.UserManager;

public abstract class AbstractUserManager
{
	public void login()
	{
		doLogin();
	}

	public void logout()
	{
		doLogout();
	}

	public void switchUser()
	{
		doSwitchUser();
	}

	public void autoLogin()
	{
		requestAutoLogin();
	}

	protected abstract void doLogin();

	protected abstract void doLogout();

	protected abstract void doSwitchUser();

	protected abstract void requestAutoLogin();

	protected abstract void doGetInfo();

	/**
	 * Does nothing unless a subclass overrides it; updateGameUserInfo works the same way.
	 */
	public void bindGameUserInfo(UserManager.GameUserInfo gameUserInfo)
	{
	}

	public void updateGameUserInfo(UserManager.GameUserInfo gameUserInfo)
	{
	}

	protected void notifyLoginFailed()
	{
		GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(3, null, null));
	}
}
