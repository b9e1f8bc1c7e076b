/*
 * Mutable static strings shared across this package; either can be reassigned anywhere.
 */
package com.dx.cache.session.memcached;

public class Constants {
	public static String serverName = "";
	public static String session_key_flag_of_cookie = "session_key";
}
