/*
 * Synchronous broadcast: dispatchEvent calls every registered listener on the caller's thread, in
 * order of registration, with no filtering by event type.
 */
package com.galvolin.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventManager
{
	private final List<Consumer<Object>> listeners = new ArrayList<>();

	public void addListener(Consumer<Object> listener)
	{
		listeners.add(listener);
	}

	public void dispatchEvent(Object event)
	{
		for (Consumer<Object> listener : listeners)
		{
			listener.accept(event);
		}
	}
}
