/*
 * Base for platform payment. pay forwards to the subclass's doPay, and the subclass reports the
 * outcome through one of the notify methods, each of which broadcasts a PaymentEvent on the
 * controller's event bus. Only success carries the order and product ids; failure, cancel and
 * processing send nulls.
 */
package com.galvolin.engine.manager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.PaymentEvent;
import com.galvolin.manager.PaymentManager;

public abstract class AbstractPaymentManager
{
	public void pay(PaymentManager.PaymentRequest request)
	{
		doPay(request);
	}

	protected abstract void doPay(PaymentManager.PaymentRequest request);

	public abstract void notifyActivityPayResult(int responseCode, String orderId, String productId);

	protected void notifyPaySuccess(String orderId, String productId)
	{
		dispatch(new PaymentEvent(PaymentEvent.SUCCESS, orderId, productId));
	}

	protected void notifyPayFailed()
	{
		dispatch(new PaymentEvent(PaymentEvent.FAILED, null, null));
	}

	protected void notifyCancelPay()
	{
		dispatch(new PaymentEvent(PaymentEvent.CANCEL, null, null));
	}

	protected void notifyPayProcessing()
	{
		dispatch(new PaymentEvent(PaymentEvent.PROCESSING, null, null));
	}

	private void dispatch(PaymentEvent event)
	{
		GalvolinController.getInstance().getEventManager().dispatchEvent(event);
	}
}
