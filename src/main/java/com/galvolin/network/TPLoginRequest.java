/*
 * Posts a token login to /login and passes the reply's five strings to onLoginSuccess, or passes
 * the error message to onLoginFailed.
 */
package com.galvolin.network;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TPLoginRequest extends ServerRequest
{
	public TPLoginRequest(String tpName, String token, Map<String, String> extraParams)
	{
		super("/login");
		// extraParams is copied first, so a tp_name or token key in it is overwritten by the
		// explicit values.
		params.putAll(extraParams);
		params.put("tp_name", tpName);
		params.put("token", token);
	}

	@Override
	protected void onReply(JSONObject reply) throws JSONException
	{
		onLoginSuccess(reply.getString("userId"), reply.getString("displayName"), reply.getString("loginToken"),
				reply.getString("tpName"), reply.getString("tpUserId"));
	}

	@Override
	protected void onError(int status, String message)
	{
		// The status is dropped; only the message reaches onLoginFailed.
		onLoginFailed(message);
	}

	protected abstract void onLoginSuccess(String userId, String displayName, String loginToken, String tpName,
			String tpUserId);

	protected abstract void onLoginFailed(String errorMessage);
}
