/*
 * Holds the init params shared by every tunnel, rejecting null at construction, and serves app id
 * and key from them. Two tunnels are equal when they have the same runtime class and tunnel type,
 * and hashCode uses the same type name, so a hash set holds at most one tunnel per class and type.
 */
package com.sankuai.erp.xpush.tunnel;

/**
 * 消息通道基类
 *
 */
public abstract class BaseTunnel implements IPushTunnel {

    /**
     * 初始化数据
     */
    protected PushInitParams params;

    public BaseTunnel(PushInitParams params) {
        checkParams(params);
        this.params = params;
    }

    private void checkParams(PushInitParams params) {
        if (params == null) {
            throw new RuntimeException("PushInitParams can't be empty");
        }
    }

    @Override
    public int getAppId() {
        return params.getAppId();
    }

    @Override
    public String getAppKey() {
        return params.getAppKey();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IPushTunnel baseTunnel = (IPushTunnel) o;
        return getTunnelType().toString().equals(baseTunnel.getTunnelType().toString());
    }


    @Override
    public int hashCode() {
        return getTunnelType().toString().hashCode();
    }
}
