package com.caldario.event;

import de.greenrobot.event.EventBus;

/**
 * The senders' side of the app's event bus: post events.
 * It is the same bus as EventCenter, EventBus 2's default instance.
 */
public class EventDispatcher {
	public static EventBus getInstance() {
		return EventBus.getDefault();
	}
}
