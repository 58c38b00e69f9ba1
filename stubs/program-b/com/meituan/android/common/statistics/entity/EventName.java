// Stand-in for the analytics SDK's event kinds.
package com.meituan.android.common.statistics.entity;

public enum EventName {
    PAGE_VIEW,
    MGE,
    CLICK,
    MODEL_VIEW,
    EDIT
}
