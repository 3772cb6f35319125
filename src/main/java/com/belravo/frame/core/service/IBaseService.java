/*
 * Generic service contract implemented per record type, used to merge updates into stored records.
 */
package com.belravo.frame.core.service;

public interface IBaseService<T> {

	/** 按id更新记录中不为空的字段 */
	void updateByIdSelective(T record);

}
