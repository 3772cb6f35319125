/*
 * Session listener that marks the user kept in an ending session as offline and saves the change
 * through a service taken from the Spring web application context. The service, the session
 * attribute key and the service bean name are static and loaded once from servlet init parameters;
 * sessionCreated triggers that load so sessionDestroyed finds them ready.
 */
package com.belravo.frame.core.listener;

import com.belravo.frame.core.dao.domain.AbstractSingeUser;
import com.belravo.frame.core.service.IBaseService;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class LoginStatListener implements HttpSessionListener {

	static IBaseService<AbstractSingeUser> iBaseService = null;
	/** 用户在session中存储的对象标示 */
	static String userSessionKey = null;
	/** 在配置文件中指定的（标识用户唯一身份的）SingleUser的service bean名称 */
	static String singleUserServiceName = null;

	@Override
	public void sessionCreated(HttpSessionEvent se) {

		// 加载service
		getIBaseService(se.getSession(), null);

	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {

		// session销毁时，将用户登录状态修改为不在线

		HttpSession session = se.getSession();

		// The key is the userSessionKey init parameter read during the lazy load.
		AbstractSingeUser user = (AbstractSingeUser) session.getAttribute(userSessionKey);

		if (user != null) {

			// The session id replaces the access token, and errNum and unlockTime are cleared
			// before the update.
			user.setAccessToken(session.getId());
			user.setErrNum(null);
			user.setUnlockTime(null);
			user.setOnLine("0");

			iBaseService.updateByIdSelective(user);

		}

	}
	@SuppressWarnings("unchecked")
	public static IBaseService<AbstractSingeUser> getIBaseService(
			HttpSession session, ServletRequest request) {
		// 加载service
		if (iBaseService == null) {

			// The session's servlet context is used when a session is given, otherwise the
			// request's, so at least one must be non-null.
			WebApplicationContext ctx = WebApplicationContextUtils
					.getWebApplicationContext(session == null ? request
							.getServletContext() : session.getServletContext());

			ServletContext servletContext = ctx.getServletContext();

			userSessionKey = servletContext
					.getInitParameter("userSessionKey");

			singleUserServiceName = servletContext
					.getInitParameter("singleUserServiceName");

			iBaseService = (IBaseService<AbstractSingeUser>) ctx
					.getBean(singleUserServiceName);


		}
		return iBaseService;
	}
}
