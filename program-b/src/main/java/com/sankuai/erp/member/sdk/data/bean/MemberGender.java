/*
 * Static helper that turns the gender codes 1 and 2 into display titles.
 */
package com.sankuai.erp.member.sdk.data.bean;

public final class MemberGender {

    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private MemberGender() {

    }

    /**
     * Null is checked before unboxing, so null and any code other than 1 or 2 return an empty
     * string.
     */
    public static String getGenderName(Integer gender) {
        String genderName = "";
        if (gender != null) {
            if (gender == MALE) {
                genderName = "先生";
            } else if (gender == FEMALE) {
                genderName = "女士";
            }
        }
        return genderName;
    }
}
