/*
 * md5 returns the lowercase hex MD5 of the text's UTF-8 bytes, always 32 characters.
 */
package com.galvolin.engine.sdkproxy;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class MD5Util
{
	public static String md5(String text)
	{
		try
		{
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform must provide MD5, so this line should not be reached.
			throw new IllegalStateException(e);
		}
	}
}
