package com.caldario.event;

import de.greenrobot.event.EventBus;

/**
 * The screens' side of the app's event bus: register and unregister subscribers.
 * It is the same bus as EventDispatcher, EventBus 2's default instance.
 */
public class EventCenter {
	public static EventBus getDefault() {
		return EventBus.getDefault();
	}
}
