package com.dx.cache.common;

import com.whalin.MemCached.MemCachedClient;

/**
 * <p>后台缓存管理器接口</p>
 * 		用以规范后台缓存管理器的实现模式
 */
public interface ICacheManager<T> {

	/**
	 * <p>获取后台缓存管理器</p>
	 */
	MemCachedClient getCache();
	
	/**
	 * <p>设置配置文件</p>
	 *
	 * @param configFile
	 */
	void setConfigFile(String configFile);
	
	/**
	 * <p>启动缓存管理器</p>
	 */
	void start();
	
	/**
	 * <p>关闭缓存管理器</p>
	 */
	void stop();
	
	/**
	 * <p>重新加载缓存</p>
	 */
	void reload(String path);
}
