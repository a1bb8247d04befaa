/*
 * Reflection call for later use. The constructor stores a target, a method name and arguments. run
 * scans the target's public methods and invokes the first one with a matching name and parameter
 * count. Any failure is printed, not thrown.
 */
package com.selvatix.video.minecraft.core.manager.command;

import java.lang.reflect.Method;

/**
 * Calls the listener's public method of the given name with the given arguments when run, e.g.
 * posted to the main thread.
 */
public class ListenerCommand implements Runnable {

	private Object listener;
	private String method;
	private Object[] args;

	public ListenerCommand(Object listener, String method, Object... args) {
		this.listener = listener;
		this.method = method;
		// An explicit null varargs array becomes empty, so run's length comparison matches only
		// no-argument methods instead of failing on null.
		this.args = args == null ? new Object[0] : args;
	}

	@Override
	public void run() {
		try {
			for (Method m : listener.getClass().getMethods()) {
				if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					m.invoke(listener, args);
					return;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
