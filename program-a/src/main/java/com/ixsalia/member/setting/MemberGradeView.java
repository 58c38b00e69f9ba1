/*
 * Callbacks the presenter uses to show messages, reset progress, or close.
 */
package com.ixsalia.member.setting;

public interface MemberGradeView {
    void showMessage(String message);
    void resetSaveProgress();
    void close();
}
