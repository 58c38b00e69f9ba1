/*
 * Empty marker interface with no members; implementing it adds no behaviour.
 */
package com.ixsalia.member.setting;

public interface MemberGradeMarker {
}
