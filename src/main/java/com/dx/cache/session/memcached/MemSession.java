/*
 * Binds a session id to the attribute map that SessionService returns for it, and pushes the whole
 * map back through saveSession after each accepted set or remove. Reads are answered from the
 * local map without contacting the service.
 */
package com.dx.cache.session.memcached;

import com.dx.cache.session.ISession;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>use HttpSession Interface</p>
 */
public class MemSession implements ISession {

	private String sid = "";
	private Map<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * 工厂方法
	 * 
	 * @param sid
	 */
	public static ISession getSession(String sid) {

		// Same as passing create as true.
		return new MemSession(sid, true);
	}

	public static ISession getSession(String sid, boolean create) {

		return new MemSession(sid, create);
	}

	/**
	 * <p>通过构造函数获得MemSession</p>
	 * 
	 * @param sid
	 * @param create
	 */
	private MemSession(String sid, boolean create) {

		this.sid = sid;

		// Replaces the field's initial empty map with whatever the service supplies for this id
		// and flag.
		attributes = SessionService.getInstance().getSession(sid, create);
	}

	public static boolean sessionExists(String sid) {
		return SessionService.getInstance().sessionExists(sid);
	}

	@Override
	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	@Override
	public void invalidate() {
		this.attributes.clear();
		SessionService.getInstance().removeSession(sid);
	}

	@Override
	public void removeAttribute(String name) {
		if (name == null || name.trim().length() <= 0) {
			return;
		}

		this.attributes.remove(name);

		SessionService.getInstance().saveSession(sid, this.attributes);
	}

	@Override
	public void setAttribute(String name, Object value) {
		// Null values are ignored, so clearing an attribute needs removeAttribute.
		if ((name == null) || (name.trim().length() <= 0) || (value == null)) {
			return;
		}

		this.attributes.put(name, value);

		SessionService.getInstance().saveSession(sid, this.attributes);
	}

	@Override
	public void updateExpiryDate(String sid) {
		SessionService.getInstance().updateExpiryDate(sid);
	}
}
