package com.dx.cache.session;

/**
 * <p>会话接口</p>
 * 		只提供用户访问所必须的几个接口
 */
public interface ISession {

	// 增加属性
	void setAttribute(String key, Object value);

	// 获取属性
	Object getAttribute(String key);

	// 删除属性
	void removeAttribute(String key);

	// 作废Session
	void invalidate();

	// 更新过期时间
	void updateExpiryDate(String sid);

}
