package test.com.dx.cache.common.memcached;

import com.whalin.MemCached.MemCachedClient;
import com.dx.cache.common.memcached.MemCachedCacheManager;

import java.io.File;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MemCachedCacheManagerTest {

	/**
	 * JUnit 4 builds a new test object for each test method, so this field never carries state
	 * between tests.
	 */
	MemCachedCacheManager manager = null;
	
	@Before
	public void setUp() throws Exception {
		// testStart overwrites this with the shared instance from getInstance.
		manager = new MemCachedCacheManager();
	}

	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#start()}.
	 */
	@Test
	public void testStart() {
		manager = MemCachedCacheManager.getInstance();
		MemCachedClient mc = manager.getCache();
		// The round trip needs a memcached server reachable through the manager's configuration.
		mc.set("mykey", "This is a test!");
		
		// Passes only if the value stored under mykey reads back unchanged.
		Assert.assertEquals(mc.get("mykey"), "This is a test!");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#loadConfig()}.
	 */
	@Test
	public void testLoadConfig() {
		manager.setConfigFile("no-such-memcached.properties");
		try {
			manager.loadConfig();
			Assert.fail("a missing config file must fail");
		} catch (IllegalStateException e) {
			Assert.assertTrue(e.getMessage().contains("no-such-memcached.properties"));
		}
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#initMemCacheClient()}.
	 */
	@Test
	public void testInitMemCacheClient() {
		manager.loadConfig();
		manager.initMemCacheClient();
		Assert.assertTrue(manager.getCache().set("initKey", "init"));
		Assert.assertEquals("init", manager.getCache().get("initKey"));
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#getCache()}.
	 */
	@Test
	public void testGetCache() {
		// Own pool, same server: reads what the shared manager stored.
		manager.start();
		MemCachedCacheManager.getInstance().getCache().set("sharedKey", "shared");
		Assert.assertEquals("shared", manager.getCache().get("sharedKey"));
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#stop()}.
	 */
	@Test
	public void testStop() {
		manager.start();
		manager.stop();
		Assert.assertFalse(manager.getCache().set("stopKey", "x"));
		Assert.assertTrue(MemCachedCacheManager.getInstance().getCache().set("stopKey", "x"));
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#getConfigFile()}.
	 */
	@Test
	public void testGetConfigFile() {
		// A config file not on the classpath is read by its path.
		manager.setConfigFile(new File("src/test/resources/unreachable.properties").getAbsolutePath());
		manager.start();
		Assert.assertFalse(manager.getCache().set("fileKey", "x"));
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#setConfigFile(java.lang.String)}.
	 */
	@Test
	public void testSetConfigFile() {
		manager.setConfigFile("unreachable.properties");
		manager.start();
		Assert.assertFalse(manager.getCache().set("unreachableKey", "x"));
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#reload(java.lang.String)}.
	 */
	@Test
	public void testReload() {
		manager.start();
		manager.reload("unreachable.properties");
		Assert.assertFalse(manager.getCache().set("reloadKey", "x"));
		manager.reload("memcached.properties");
		Assert.assertTrue(manager.getCache().set("reloadKey", "x"));
	}

}
