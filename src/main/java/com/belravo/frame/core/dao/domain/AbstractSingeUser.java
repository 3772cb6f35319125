/*
 * Abstract base for user records that adds an access token, an error count, an unlock time and an
 * online flag to Identifiable, each held as a plain mutable property.
 */
package com.belravo.frame.core.dao.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

public abstract class AbstractSingeUser extends Identifiable {
	private static final long serialVersionUID = 1L;
	private String accessToken;
	private Integer errNum;
	private Date unlockTime;
	private String onLine;//是否在线,0：不在线(退出动作修改)   1：在线(登录动作修改)

	/**
	 * Jackson leaves the token out of JSON written from a user object, while the setter still lets
	 * it be assigned.
	 */
	@JsonIgnore
	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Integer getErrNum() {
		return errNum;
	}

	public void setErrNum(Integer errNum) {
		this.errNum = errNum;
	}

	public Date getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(Date unLockTime) {
		this.unlockTime = unLockTime;
	}

	public String getOnLine() {
		return onLine;
	}

	public void setOnLine(String onLine) {
		this.onLine = onLine;
	}

}
