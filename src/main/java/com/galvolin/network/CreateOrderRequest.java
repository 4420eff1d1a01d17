/*
 * Posts an order to /order with the platform name and the request's product id, amount and server
 * id. A parsed reply goes to onCreateOrderSuccess, and any error goes to onCreateOrderFailed, both
 * on the main thread.
 */
package com.galvolin.network;

import com.galvolin.manager.PaymentManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CreateOrderRequest extends ServerRequest
{
	public CreateOrderRequest(String tpName, PaymentManager.PaymentRequest request)
	{
		super("/order");
		params.put("tp_name", tpName);
		params.put("product_id", request.getProductId());
		params.put("amount", request.getAmount());
		params.put("server_id", request.getServerId());
	}

	@Override
	protected void onReply(JSONObject reply) throws JSONException
	{
		// A reply without orderId or an extraData object throws JSONException, which ServerRequest
		// turns into onError and so into onCreateOrderFailed.
		onCreateOrderSuccess(reply.getString("orderId"), reply.getJSONObject("extraData"));
	}

	@Override
	protected void onError(int status, String message)
	{
		onCreateOrderFailed(status, message);
	}

	protected abstract void onCreateOrderSuccess(String orderId, JSONObject extraData);

	protected abstract void onCreateOrderFailed(int errorCode, String errorMessage);
}
