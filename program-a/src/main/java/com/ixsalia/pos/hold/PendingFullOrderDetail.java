package com.ixsalia.pos.hold;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 挂单时 全量数据的封装
 */
@Keep
public class PendingFullOrderDetail implements Serializable {
}
