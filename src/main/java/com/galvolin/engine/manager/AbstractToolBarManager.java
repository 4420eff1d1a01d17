/*
 * Base for a platform toolbar whose show, hide and release are left to subclasses;
 * notifyAccountChange broadcasts a data-free AccountChangeEvent on the shared bus.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.AccountChangeEvent;

public abstract class AbstractToolBarManager
{
	public abstract void show();

	public abstract void hide();

	public abstract void release();

	protected void notifyAccountChange()
	{
		GalvolinController.getInstance().getEventManager().dispatchEvent(new AccountChangeEvent());
	}
}
