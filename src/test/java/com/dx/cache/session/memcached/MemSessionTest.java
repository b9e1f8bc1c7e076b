/*
 * Tests the MemSession API against the live memcached server listed in memcached.properties by
 * checking what survives a fresh read of the session. JUnit runs each test method on a new
 * instance, so sid is a fresh random key and tests do not share data. testUpdateExpiryDate also
 * reads a key's remaining lifetime straight from the server over a raw socket.
 */
package com.dx.cache.session.memcached;

import com.dx.cache.common.memcached.MemCachedCacheManager;
import com.dx.cache.session.ISession;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.junit.Assert;
import org.junit.Test;

public class MemSessionTest {

	String sid = "test-" + UUID.randomUUID();

	@Test
	public void testSetAttribute() {
		ISession session = MemSession.getSession(sid);
		session.setAttribute("user", "tom");
		session.setAttribute(" ", "blank");
		session.setAttribute("none", null);
		ISession fresh = MemSession.getSession(sid);
		Assert.assertEquals("tom", fresh.getAttribute("user"));
		// A blank attribute name and a null value must both read back as null.
		Assert.assertNull(fresh.getAttribute(" "));
		Assert.assertNull(fresh.getAttribute("none"));
	}

	@Test
	public void testGetSessionWithoutCreate() {
		// Reading without create must not store the key, but the plain getSession call afterwards
		// must.
		Assert.assertNull(MemSession.getSession(sid, false).getAttribute("user"));
		Assert.assertFalse(MemSession.sessionExists(sid));
		MemSession.getSession(sid);
		Assert.assertTrue(MemSession.sessionExists(sid));
	}

	@Test
	public void testRemoveAttribute() {
		ISession session = MemSession.getSession(sid);
		session.setAttribute("user", "tom");
		session.removeAttribute("user");
		Assert.assertNull(MemSession.getSession(sid).getAttribute("user"));
	}

	@Test
	public void testInvalidate() {
		ISession session = MemSession.getSession(sid);
		session.setAttribute("user", "tom");
		session.invalidate();
		Assert.assertFalse(MemSession.sessionExists(sid));
	}

	@Test
	public void testUpdateExpiryDate() throws Exception {
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("user", "tom");
		MemCachedCacheManager.getInstance().getCache().set(sid, attributes, new Date(System.currentTimeMillis() + 60000));
		ISession session = MemSession.getSession(sid);
		session.updateExpiryDate(sid);
		Assert.assertEquals("tom", MemSession.getSession(sid).getAttribute("user"));
		// Moved from one minute to thirty.
		String ttl = ttl(sid);
		// The one-minute lifetime set above must now be about 1800 seconds, and the pattern
		// accepts 1700 to 1899 as slack.
		Assert.assertTrue(ttl, ttl.matches("HD t1[78]\\d\\d"));
		session.updateExpiryDate("unknown-" + sid);
		// EN is the meta protocol's miss reply, so updating an unknown sid must not create it.
		Assert.assertEquals("EN", ttl("unknown-" + sid));
	}

	// Remaining seconds of a key, asked with memcached's meta get on the configured server.
	private static String ttl(String key) throws Exception {
		Properties config = new Properties();
		config.load(MemSessionTest.class.getResourceAsStream("/memcached.properties"));
		// Only the first host:port of the list is queried.
		String[] server = config.getProperty("servers").split(",")[0].split(":");
		Socket socket = new Socket(server[0], Integer.parseInt(server[1]));
		try {
			OutputStream out = socket.getOutputStream();
			// The t flag asks for the remaining lifetime in seconds, returned on one line such as
			// HD t1799.
			out.write(("mg " + key + " t\r\n").getBytes("UTF-8"));
			out.flush();
			return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8")).readLine();
		} finally {
			socket.close();
		}
	}
}
