/*
 * Subclasses fill params in their constructors and implement onReply and onError. connect does the
 * network work on a new thread, and answer hands the outcome back through the controller's
 * main-thread handler, so neither callback runs on the worker thread. The ServerUrl setting is
 * read each time connect runs, not at construction.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Posts params as JSON to ServerUrl + path; answers on the main thread.
public abstract class ServerRequest
{
	/**
	 * All entries go out as a single JSON object; a key put twice keeps its last value.
	 */
	protected final Map<String, Object> params = new HashMap<>();
	private final String path;

	protected ServerRequest(String path)
	{
		this.path = path;
	}

	public void connect()
	{
		// If ServerUrl is not set, the string begins with "null", so building the URL fails on the
		// worker thread and onError receives status -1.
		String url = GalvolinController.getInstance().getRunConfig().getExtraAttribute("ServerUrl") + path;
		new Thread(() ->
		{
			// Stays -1 when the request fails before a status is read, so connection errors reach
			// onError as -1.
			int status = -1;
			String text;
			try
			{
				HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
				// Enabling output makes HttpURLConnection send the request as a POST.
				connection.setDoOutput(true);
				connection.getOutputStream().write(new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8));
				status = connection.getResponseCode();
				// For a status of 400 or above, getInputStream throws, so text becomes the
				// exception string while status keeps the real code.
				text = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			}
			catch (Exception e)
			{
				text = e.toString();
			}
			answer(status, text);
		}).start();
	}

	private void answer(int status, String text)
	{
		GalvolinController.getInstance().post2MainThread(() ->
		{
			// Any status other than 200, including -1, goes to onError. A 200 body that is not a
			// JSON object, or a JSONException thrown inside onReply, also goes to onError, with
			// status 200.
			if (status != 200)
			{
				onError(status, text);
				return;
			}
			try
			{
				onReply(new JSONObject(text));
			}
			catch (JSONException e)
			{
				onError(status, e.toString());
			}
		});
	}

	protected abstract void onReply(JSONObject reply) throws JSONException;

	protected abstract void onError(int status, String message);
}
