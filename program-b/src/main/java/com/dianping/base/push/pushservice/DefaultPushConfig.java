/*
 * Push configuration that reports push as disabled and returns empty strings for token, alias,
 * channel and region, and zero for type, priority, retry count and timeout.
 */
package com.dianping.base.push.pushservice;

/**
 * 默认PUSH配置
 */
public class DefaultPushConfig extends PushConfig {
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getToken() {
		return "";
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getChannel() {
		return "";
	}

	@Override
	public String getRegion() {
		return "";
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	@Override
	public int getTimeout() {
		return 0;
	}
}
