/*
 * Generic interface with no members, so T is not used by any method here.
 */
package com.ixsalia.member.setting;

public interface TypedCallback<T> {
}
