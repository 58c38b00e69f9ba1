/*
 * Holds the member settings being edited: card name, discount switch and rate, on-credit switch
 * with credit limit, and the card-level and points switches. Listeners on the settings screen
 * write into an instance field by field, and MemberSettingSaver copies the fields into
 * PosSettings. equals covers every field and clone makes a field-by-field copy, so an edited
 * instance can be compared with a copy taken earlier.
 */
package com.ixsalia.member.setting;

/**
 * 会员设置参数
 */
public class MemberDiscountSettings implements Cloneable {
    private String cardName;
    private boolean memberDiscountOpen;
    /**
     * Defaults to 90 only with the no-argument constructor; the other fields start at Java
     * defaults, so cardName is null until set.
     */
    private double discountRate = 90;
    private boolean onCredit;
    private boolean cardLevelEnabled;
    /**
     * Unlike the other fields this one is public, so it can be changed without going through the
     * setter.
     */
    public double creditLimit;
    private boolean memberPointsEnabled;

    public MemberDiscountSettings() {
    }

    public boolean getMemberPointsEnabled() {
        return memberPointsEnabled;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public double getCreditLimit() {
        return creditLimit;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public boolean getMemberDiscountOpen() {
        return memberDiscountOpen;
    }

    public boolean getCardLevelEnabled() {
        return cardLevelEnabled;
    }

    public boolean getOnCredit() {
        return onCredit;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    /**
     * Returns this for chaining, as setMemberPointsEnabled also does, while the other setters
     * return void.
     */
    public MemberDiscountSettings setCreditLimit(double creditLimit) {
        this.creditLimit = creditLimit;
        return this;
    }

    public void setCardLevelEnabled(boolean cardLevelEnabled) {
        this.cardLevelEnabled = cardLevelEnabled;
    }

    public void setOnCredit(boolean onCredit) {
        this.onCredit = onCredit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MemberDiscountSettings)) {
            return false;
        }
        final MemberDiscountSettings other = (MemberDiscountSettings) o;
        if (memberDiscountOpen != other.memberDiscountOpen) {
            return false;
        }
        if (Double.compare(other.discountRate, discountRate) != 0) {
            return false;
        }
        if (onCredit != other.onCredit) {
            return false;
        }
        if (cardLevelEnabled != other.cardLevelEnabled) {
            return false;
        }
        // creditLimit is compared with != instead of Double.compare, so NaN never equals itself
        // here and 0.0 equals -0.0.
        if (creditLimit != other.creditLimit) {
            return false;
        }
        if (memberPointsEnabled != other.memberPointsEnabled) {
            return false;
        }
        // cardName is dereferenced directly, so equals throws NullPointerException when this
        // instance's cardName is null, whereas a null cardName on the other side just gives false.
        return cardName.equals(other.cardName);
    }

    @Override
    public int hashCode() {
        // This also throws on a null cardName. It leaves out creditLimit, which equals does check,
        // so equal objects still hash alike but instances differing only in credit limit share a
        // hash.
        int result = cardName.hashCode();
        result = 31 * result + (memberDiscountOpen ? 1 : 0);
        long temp;
        temp = Double.doubleToLongBits(discountRate);
        // Folds the 64 bits of discountRate into an int by XORing the high and low halves; for
        // example, bits 0x0000000100000002 give 1 XOR 2 = 3.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (onCredit ? 1 : 0);
        result = 31 * result + (cardLevelEnabled ? 1 : 0);
        result = 31 * result + (memberPointsEnabled ? 1 : 0);
        return result;
    }

    public MemberDiscountSettings setMemberPointsEnabled(boolean memberPointsEnabled) {
        this.memberPointsEnabled = memberPointsEnabled;
        return this;
    }

    public void setMemberDiscountOpen(boolean memberDiscountOpen) {
        this.memberDiscountOpen = memberDiscountOpen;
    }

    @Override
    protected MemberDiscountSettings clone() throws CloneNotSupportedException {
        MemberDiscountSettings memberDiscountSettings = new MemberDiscountSettings();
        memberDiscountSettings.setCardName(getCardName());
        memberDiscountSettings.setMemberDiscountOpen(getMemberDiscountOpen());
        memberDiscountSettings.setDiscountRate(getDiscountRate());
        memberDiscountSettings.setOnCredit(getOnCredit());
        memberDiscountSettings.setCardLevelEnabled(getCardLevelEnabled());
        memberDiscountSettings.setCreditLimit(getCreditLimit());
        memberDiscountSettings.setMemberPointsEnabled(getMemberPointsEnabled());
        return memberDiscountSettings;
    }

    /**
     * Sets every field directly, including discountRate, so the default of 90 applies only to the
     * no-argument constructor.
     */
    public MemberDiscountSettings(String cardName, boolean memberDiscountOpen,
                                  double discountRate, boolean onCredit,
                                  boolean cardLevelEnabled, double creditLimit,
                                  boolean memberPointsEnabled) {
        super();
        this.cardName = cardName;
        this.memberDiscountOpen = memberDiscountOpen;
        this.discountRate = discountRate;
        this.onCredit = onCredit;
        this.cardLevelEnabled = cardLevelEnabled;
        this.creditLimit = creditLimit;
        this.memberPointsEnabled = memberPointsEnabled;
    }

}
