/*
 * Holds one named string parameter passed to share handlers, with a flag for whether it may be
 * empty. Fields are set only by the constructor, and only the value is read back.
 */
package com.brimemex.oneshare.core;

public final class ShareParam {

	/**
	 * 参数名
	 */
	private String name;
	
	/**
	 * 参数值
	 */
	private String value;
	
	/**
	 * 参数是否不能为空
	 */
	private boolean notNull ;
	
	public ShareParam(String name, String value, boolean notNull) {
		super();
		this.name = name;
		this.value = value;
		this.notNull = notNull;
	}
	
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return "Param{" +
				"mName='" + name + '\'' +
				", mValue='" + value + '\'' +
				", mNotNull=" + notNull +
				'}';
	}
}
