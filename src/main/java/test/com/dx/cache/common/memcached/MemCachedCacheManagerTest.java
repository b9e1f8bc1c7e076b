package test.com.dx.cache.common.memcached;

import com.danga.MemCached.MemCachedClient;
import com.dx.cache.common.memcached.MemCachedCacheManager;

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
		String s = (String)mc.get("mykey");
		Assert.assertEquals(s, "This is a test!");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#loadConfig()}.
	 */
	@Test
	public void testLoadConfig() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#initMemCacheClient()}.
	 */
	@Test
	public void testInitMemCacheClient() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#getCache()}.
	 */
	@Test
	public void testGetCache() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#stop()}.
	 */
	@Test
	public void testStop() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#getConfigFile()}.
	 */
	@Test
	public void testGetConfigFile() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#setConfigFile(java.lang.String)}.
	 */
	@Test
	public void testSetConfigFile() {
		Assert.fail("Not yet implemented");
	}

	/**
	 * Test method for {@link com.dx.cache.common.memcached.MemCachedCacheManager#reload(java.lang.String)}.
	 */
	@Test
	public void testReload() {
		Assert.fail("Not yet implemented");
	}

}
