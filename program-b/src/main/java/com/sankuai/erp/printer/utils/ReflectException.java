/*
 * Checked exception that Reflect throws, wrapping each underlying reflection failure as its cause;
 * the constructors mirror those of Exception.
 */
package com.sankuai.erp.printer.utils;

/**
 * 反射出错
 *
 */
public class ReflectException extends Exception {

	private static final long serialVersionUID = -6213149635297151442L;

	public ReflectException(String message) {
		super(message);
	}

	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}

	public ReflectException() {
		super();
	}

	public ReflectException(Throwable cause) {
		super(cause);
	}

}
