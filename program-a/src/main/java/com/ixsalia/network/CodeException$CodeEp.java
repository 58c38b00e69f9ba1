/*
 * Marker annotation kept only in source; the compiler discards it.
 */
package com.ixsalia.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CodeException$CodeEp {
}
