/*
 * Starts an embedded Jetty server whose Spring context holds an in-memory user service, with a
 * LoginStatListener and one servlet at the root path. A GET with an id logs that user in by
 * merging a record into the service and storing it in the session. A GET without one invalidates
 * the session. Every response is the JSON list of stored users.
 */
package com.belravo.frame.core.listener;

import com.belravo.frame.core.dao.domain.AbstractSingeUser;
import com.belravo.frame.core.service.IBaseService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class Example {

	public static class User extends AbstractSingeUser {
		private static final long serialVersionUID = 1L;
	}

	public static class UserService implements IBaseService<User> {
		/**
		 * Sorted by id as a string, so the JSON lists "10" before "2"; this map type rejects null
		 * ids.
		 */
		final Map<String, User> users = new ConcurrentSkipListMap<>();

		@Override
		public void updateByIdSelective(User record) {
			// The first update for an id creates an empty User, so later updates merge into one
			// stored object.
			User user = users.computeIfAbsent(record.getId(), id -> new User());
			user.setId(record.getId());
			// Null fields are skipped, so a record carrying only onLine keeps the stored errNum.
			if (record.getAccessToken() != null) {
				user.setAccessToken(record.getAccessToken());
			}
			if (record.getErrNum() != null) {
				user.setErrNum(record.getErrNum());
			}
			if (record.getUnlockTime() != null) {
				user.setUnlockTime(record.getUnlockTime());
			}
			if (record.getOnLine() != null) {
				user.setOnLine(record.getOnLine());
			}
		}
	}

	public static Server start(int port) throws Exception {
		GenericWebApplicationContext spring = new GenericWebApplicationContext();
		spring.registerBean("userService", UserService.class);

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setInitParameter("userSessionKey", "user");
		// These values match the session attribute set below and the bean name registered above.
		context.setInitParameter("singleUserServiceName", "userService");
		context.addEventListener(new ContextLoaderListener(spring));
		context.addEventListener(new LoginStatListener());
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				String id = req.getParameter("id");
				// getSession() creates a session if none exists before invalidating it.
				if (id == null) {
					// 退出
					req.getSession().invalidate();
				} else {
					// 登录
					User user = new User();
					user.setId(id);
					user.setErrNum(0);
					user.setOnLine("1");
					LoginStatListener.getIBaseService(null, req).updateByIdSelective(user);
					req.getSession().setAttribute("user", user);
				}
				new ObjectMapper().writeValue(resp.getOutputStream(), spring.getBean(UserService.class).users.values());
			}
		}), "/");

		// Port 0 binds a free port, as the test does.
		Server server = new Server(new InetSocketAddress("localhost", port));
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		// join blocks until the server stops.
		start(8080).join();
	}
}
