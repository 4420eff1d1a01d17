// Stand-in for the Galvolin game server, on loopback: logs channel accounts in and creates orders.
package com.galvolin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.UUID;

import org.json.JSONObject;

public class GameServer
{
	private final HttpServer server;

	public GameServer() throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/login", this::handle);
		server.createContext("/order", this::handle);
		server.start();
	}

	public String getUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		JSONObject reply;
		try
		{
			JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			reply = exchange.getRequestURI().getPath().equals("/login") ? login(body) : order(body);
		}
		catch (Exception e)
		{
			reply = null;
		}
		byte[] bytes = (reply == null ? "refused" : reply.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 400 : 200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private JSONObject login(JSONObject body) throws Exception
	{
		JSONObject account = new JSONObject(body.getString("tp_uid"));
		String uin = account.getString("uin");
		byte[] md5 = MessageDigest.getInstance("MD5").digest(uin.getBytes(StandardCharsets.UTF_8));
		if (body.getString("token").isEmpty() || !account.getString("uinmd5").equals(HexFormat.of().formatHex(md5)))
		{
			return null;
		}
		String tpName = body.getString("tp_name");
		return new JSONObject().put("userId", tpName + "-" + uin).put("displayName", account.getString("accountName"))
				.put("loginToken", UUID.randomUUID().toString()).put("tpName", tpName).put("tpUserId", uin);
	}

	private JSONObject order(JSONObject body) throws Exception
	{
		return body.isNull("product_id") ? null
				: new JSONObject().put("orderId", UUID.randomUUID().toString()).put("extraData", new JSONObject());
	}
}
