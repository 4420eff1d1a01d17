/*
 * Logs a throwable at warning level under the Galvolin tag.
 */
package com.galvolin.utils;

import android.util.Log;

public class Debug
{
	public static void w(Throwable throwable)
	{
		Log.w("Galvolin", throwable);
	}
}
