/*
 * Serializable base class holding a string id, set and read through plain accessors.
 */
package com.belravo.frame.core.dao.domain;

import java.io.Serializable;

public abstract class Identifiable implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
