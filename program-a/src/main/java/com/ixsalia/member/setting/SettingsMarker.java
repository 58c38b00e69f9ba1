/*
 * Declares no members, so implementing it adds a type but no behavior.
 */
package com.ixsalia.member.setting;

public interface SettingsMarker {
}
