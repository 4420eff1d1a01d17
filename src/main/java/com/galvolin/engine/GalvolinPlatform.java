/*
 * Base for a platform binding. The constructor stores the run config and then calls createManager,
 * where a subclass must fill the user, payment and toolbar manager fields. exit hands off to the
 * subclass's doExit, and the subclass reports the result by calling notifyExitSuccess or
 * notifyCancelExit, which broadcast an ExitEvent on the controller's shared event bus.
 */
package com.galvolin.engine;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.event.ExitEvent;

public abstract class GalvolinPlatform
{
	public interface PlatformInitCompleteCallback
	{
		void onPlatformInitComplete(int code);
	}

	protected AbstractUserManager userManager;
	protected AbstractPaymentManager paymentManager;
	protected AbstractToolBarManager toolbarManager;
	private final GalvolinRunConfig config;

	/**
	 * createManager runs inside this constructor, before the subclass's own field initializers, so
	 * code in createManager can't rely on those fields being set yet.
	 */
	public GalvolinPlatform(GalvolinRunConfig config, PlatformInitCompleteCallback callback)
	{
		this.config = config;
		createManager();
	}

	protected abstract void createManager();

	protected abstract void doExit(Activity activity);

	public void exit(Activity activity)
	{
		doExit(activity);
	}

	protected void notifyExitSuccess()
	{
		GalvolinController.getInstance().getEventManager().dispatchEvent(new ExitEvent(true));
	}

	protected void notifyCancelExit()
	{
		GalvolinController.getInstance().getEventManager().dispatchEvent(new ExitEvent(false));
	}

	/**
	 * A context that is not an Activity throws ClassCastException here.
	 */
	protected Activity getActivityContext()
	{
		return (Activity)config.getContext();
	}

	public AbstractUserManager getUserManager()
	{
		return userManager;
	}

	public AbstractPaymentManager getPaymentManager()
	{
		return paymentManager;
	}
}
