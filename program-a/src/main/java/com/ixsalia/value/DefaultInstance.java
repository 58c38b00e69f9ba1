/*
 * Shared singleton response that carries no value, for use cases that have no result.
 */
package com.ixsalia.value;

import com.ixsalia.db.base.UseCase;

/**
 * UseCase模型中默认无业务返回值
 */
public final class DefaultInstance implements UseCase.ResponseValues {
	public static final DefaultInstance INSTANCE = new DefaultInstance();
}
