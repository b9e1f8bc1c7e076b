/*
 * Manages a memcached client backed by its own named socket pool, with the server list read from a
 * properties file. start reads the config into servers and then initializes the pool with them, so
 * loadConfig must run before initMemCacheClient. reload shuts the pool down, swaps the path and
 * runs start again on the same pool and client. getInstance lazily builds and starts one shared
 * manager.
 */
package com.dx.cache.common.memcached;

import com.dx.cache.common.ICacheManager;
import com.whalin.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>基于memcached的缓存管理器</p>
 * 		配置文件(默认memcached.properties)的servers键列出host:port,以逗号分隔;
 * 		每个管理器有自己的连接池,关闭或重载一个不影响其他的
 */
public class MemCachedCacheManager implements ICacheManager<MemCachedClient> {

	/**
	 * Shared by all instances so each manager gets a distinct pool name, e.g. the first one built
	 * uses MemCachedCacheManager-1.
	 */
	private static final AtomicInteger poolCount = new AtomicInteger();
	private static MemCachedCacheManager instance = null;

	private String configFile = "memcached.properties";
	private String[] servers = null;
	private final String poolName = "MemCachedCacheManager-" + poolCount.incrementAndGet();
	private final SockIOPool pool = SockIOPool.getInstance(poolName);
	/**
	 * The client reaches its servers only through poolName, so it uses whatever the pool
	 * registered under that name was last initialized with.
	 */
	private final MemCachedClient client = new MemCachedClient(poolName);

	/**
	 * <p>获取共享的缓存管理器,首次使用时启动</p>
	 */
	public static synchronized MemCachedCacheManager getInstance() {
		if (instance == null) {
			MemCachedCacheManager manager = new MemCachedCacheManager();
			// Started before being published, so if start throws, instance stays null and the next
			// call tries again.
			manager.start();
			instance = manager;
		}
		return instance;
	}

	@Override
	public void start() {
		loadConfig();
		initMemCacheClient();
	}

	/**
	 * <p>读取配置文件:先在classpath中查找,再作为文件路径</p>
	 */
	public void loadConfig() {
		Properties props = new Properties();
		try {
			InputStream in = getClass().getClassLoader().getResourceAsStream(configFile);
			// A resource missing from the classpath falls back to a file path; if that is missing
			// too, the FileNotFoundException becomes an IllegalStateException below.
			if (in == null) {
				in = new FileInputStream(configFile);
			}
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read memcached config file " + configFile, e);
		}
		// A missing or blank key yields one empty entry, while " a:1 , b:2 " becomes [a:1, b:2].
		servers = props.getProperty("servers", "").trim().split("\\s*,\\s*");
	}

	/**
	 * <p>按配置的服务器初始化连接池</p>
	 */
	public void initMemCacheClient() {
		pool.setServers(servers);
		pool.initialize();
	}

	@Override
	public MemCachedClient getCache() {
		return client;
	}

	@Override
	public void stop() {
		if (pool.isInitialized()) {
			pool.shutDown();
		}
	}

	public String getConfigFile() {
		return configFile;
	}

	@Override
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	@Override
	public void reload(String path) {
		// Stopping first shuts down the pool built from the old file before the new path is read.
		stop();
		setConfigFile(path);
		start();
	}
}
