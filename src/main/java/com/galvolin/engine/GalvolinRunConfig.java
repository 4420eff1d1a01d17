/*
 * Immutable pair of the Android context and a string settings map, read by name.
 */
package com.galvolin.engine;

import android.content.Context;

import java.util.Map;

public record GalvolinRunConfig(Context context, Map<String, String> extraAttributes)
{
	public Context getContext()
	{
		return context;
	}

	public String getExtraAttribute(String name)
	{
		return extraAttributes.get(name);
	}
}
