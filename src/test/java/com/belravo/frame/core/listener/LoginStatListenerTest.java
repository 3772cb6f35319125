/*
 * Drives Example's server over HTTP: an empty listing, a login for id 1, then a request without an
 * id, expecting that user to be stored as offline afterwards.
 */
package com.belravo.frame.core.listener;

import static org.junit.Assert.assertEquals;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class LoginStatListenerTest {

	private static String get(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void sessionEndMarksUserOffline() throws Exception {
		// The default cookie manager carries the session cookie between requests, so the last
		// request invalidates the login's session.
		CookieHandler.setDefault(new CookieManager());
		Server server = Example.start(0);
		try {
			String url = server.getURI().toString();
			assertEquals("[]", get(url));
			get(url + "?id=1");
			assertEquals("[{\"id\":\"1\",\"errNum\":0,\"unlockTime\":null,\"onLine\":\"0\"}]", get(url));
		} finally {
			server.stop();
		}
	}
}
