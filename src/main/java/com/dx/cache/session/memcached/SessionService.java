/*
 * Keeps each session's attribute map in memcached under its sid, through the shared cache manager.
 * Every save rewrites the whole map and restarts a 30-minute expiry. getSession and
 * updateExpiryDate read the map, and saveSession writes it back with a fresh deadline.
 */
package com.dx.cache.session.memcached;

import com.dx.cache.common.memcached.MemCachedCacheManager;
import com.whalin.MemCached.MemCachedClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>会话服务</p>
 * 		每个会话的属性表以sid为键保存在memcached中,最后一次保存后30分钟过期
 */
public class SessionService {

	// 会话有效期(毫秒),同HttpSession的默认值
	public static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

	private static final SessionService instance = new SessionService();

	public static SessionService getInstance() {
		return instance;
	}

	private MemCachedClient cache() {
		// Looked up on each call, which starts the shared manager on first use.
		return MemCachedCacheManager.getInstance().getCache();
	}

	/**
	 * <p>获取会话属性表,不存在时create为true则新建并保存,否则返回不保存的空表</p>
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getSession(String sid, boolean create) {
		Map<String, Object> session = (Map<String, Object>) cache().get(sid);
		if (session == null) {
			session = new HashMap<String, Object>();
			if (create) {
				// Without create, the new map is returned unsaved, so changes to it are lost
				// unless saveSession is called.
				saveSession(sid, session);
			}
		}
		return session;
	}

	public boolean sessionExists(String sid) {
		return cache().keyExists(sid);
	}

	public void removeSession(String sid) {
		cache().delete(sid);
	}

	public void saveSession(String sid, Map<String, Object> session) {
		// A save at time T expires at T + 1,800,000 ms.
		cache().set(sid, session, new Date(System.currentTimeMillis() + SESSION_TIMEOUT));
	}

	/**
	 * <p>重新保存会话,过期时间顺延为当前时间加30分钟;不存在的会话不处理</p>
	 */
	@SuppressWarnings("unchecked")
	public void updateExpiryDate(String sid) {
		Map<String, Object> session = (Map<String, Object>) cache().get(sid);
		if (session != null) {
			saveSession(sid, session);
		}
	}
}
