/*
 * Wraps a single value of any type as a use case response; value is set once in the constructor.
 */
package com.ixsalia.value;

import com.ixsalia.db.base.UseCase;

/**
 * 值holder角色
 * 会面向interactor，或者说业务层返回单一值
 */
public class ValueHolder<T> implements UseCase.ResponseValues {

	public final T value;

	public ValueHolder(T t) {
		value = t;
	}
}
