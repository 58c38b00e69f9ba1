/*
 * Holds a promotion's date selection: begin, end and expiry times both as longs and as strings, a
 * date type, and week-day and month-day texts, each mapped to a JSON name through Moshi
 * annotations. Code can build an instance through DateSelectEntityBuilder, whose build passes
 * itself to the private constructor that copies every field, and can change it later through the
 * setters. equals and hashCode treat any two entities whose dateType is 0 as equal whatever their
 * other fields hold. They compare the StringBuilder fields by their text rather than by identity.
 */
package com.ixsalia.db.promotion.entity;

import com.squareup.moshi.Json;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DateSelectEntity {

    @Json(name = "beginTime")
    private long beginTime;
    @Json(name = "beginTimeString")
    private String beginTimeString;
    @Json(name = "endTime")
    private long endTime;
    @Json(name = "endTimeString")
    private String endTimeString;
    @Json(name = "expireTime")
    private long expireTime;
    @Json(name = "expireTimeString")
    private String expireTimeString;
    @Json(name = "dateType")
    private @DateType int dateType;
    /**
     * The setter and builder store the caller's StringBuilder reference, so editing that builder
     * afterwards changes this entity's equality and hash.
     */
    @Json(name = "weekDayStr")
    private StringBuilder weekDayStr;
    @Json(name = "monthDayStr")
    private StringBuilder monthDayStr;


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setBeginTimeString(String beginTimeString) {
        this.beginTimeString = beginTimeString;
    }

    public void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public void setExpireTimeString(String expireTimeString) {
        this.expireTimeString = expireTimeString;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setDateType(@DateType int dateType) {
        this.dateType = dateType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // An exact class check, so an instance of a subclass never equals a DateSelectEntity.
        if (obj == null || obj.getClass() != DateSelectEntity.class) return false;
        DateSelectEntity other = (DateSelectEntity) obj;
        // Short-circuits on type 0: an entity with begin time 100 and one with begin time 200 are
        // equal if both have dateType 0. hashCode returns 0 in the same case to keep the contract.
        if (this.dateType == 0 && other.dateType == 0) return true;
        // If only one side has type 0, the comparison fails here on the type mismatch.
        if (this.dateType != other.dateType) return false;
        if (this.beginTime != other.beginTime) return false;
        if (this.endTime != other.endTime) return false;
        if (this.expireTime != other.expireTime) return false;
        // Null-safe comparison: two null strings match, but a null and a non-null string do not.
        if (this.beginTimeString != null ? !this.beginTimeString.equals(other.beginTimeString) : other.beginTimeString != null)
            return false;
        if (this.endTimeString != null ? !this.endTimeString.equals(other.endTimeString) : other.endTimeString != null)
            return false;
        if (this.expireTimeString != null ? !this.expireTimeString.equals(other.expireTimeString) : other.expireTimeString != null)
            return false;
        // StringBuilder does not override equals, so the texts are compared through toString. Two
        // separate builders holding the same characters therefore compare equal.
        if (this.weekDayStr != null ? other.weekDayStr == null || !this.weekDayStr.toString().equals(other.weekDayStr.toString()) : other.weekDayStr != null)
            return false;
        // Reached only when every earlier field matched, so the month-day text alone decides the
        // result.
        return this.monthDayStr != null ? other.monthDayStr != null && this.monthDayStr.toString().equals(other.monthDayStr.toString()) : other.monthDayStr == null;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setMonthDayStr(StringBuilder monthDayStr) {
        this.monthDayStr = monthDayStr;
    }

    @Override
    public int hashCode() {
        // Mirrors the type-0 rule in equals: all such entities share hash 0, so equal objects hash
        // alike.
        if (dateType == 0) return 0;
        int result = dateType;
        // Folds the 64-bit long into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does.
        result = 31 * result + (int) (beginTime ^ (beginTime >>> 32));
        result = 31 * result + (beginTimeString != null ? beginTimeString.hashCode() : 0);
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (endTimeString != null ? endTimeString.hashCode() : 0);
        result = 31 * result + (int) (expireTime ^ (expireTime >>> 32));
        result = 31 * result + (expireTimeString != null ? expireTimeString.hashCode() : 0);
        // Hashes the builder's text rather than the builder object, in line with how equals
        // compares it.
        result = 31 * result + (weekDayStr != null ? weekDayStr.toString().hashCode() : 0);
        result = 31 * result + (monthDayStr != null ? monthDayStr.toString().hashCode() : 0);
        return result;
    }

    public void setWeekDayStr(StringBuilder weekDayStr) {
        this.weekDayStr = weekDayStr;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getBeginTimeString() {
        return beginTimeString;
    }

    public int getDateType() {
        return dateType;
    }

    public String getEndTimeString() {
        return endTimeString;
    }

    public String getExpireTimeString() {
        return expireTimeString;
    }

    public StringBuilder getMonthDayStr() {
        return monthDayStr;
    }

    public StringBuilder getWeekDayStr() {
        return weekDayStr;
    }

    /**
     * Copies references from the builder, so one StringBuilder passed to the builder ends up
     * shared by every entity built from it.
     */
    private DateSelectEntity(DateSelectEntityBuilder builder) {
        dateType = builder.dateType;
        beginTime = builder.beginTime;
        beginTimeString = builder.beginTimeString;
        endTime = builder.endTime;
        endTimeString = builder.endTimeString;
        expireTime = builder.expireTime;
        expireTimeString = builder.expireTimeString;
        weekDayStr = builder.weekDayStr;
        monthDayStr = builder.monthDayStr;
    }


    /**
     * Fluent builder: each with method stores one value and returns the same builder for chaining.
     * Fields left unset stay 0 or null, and an unset dateType of 0 makes the entity equal to every
     * other type-0 entity.
     */
    public static final class DateSelectEntityBuilder {
        private long beginTime;
        private String beginTimeString;
        private long endTime;
        private String endTimeString;
        private long expireTime;
        private String expireTimeString;
        private @DateType int dateType;
        private StringBuilder weekDayStr;
        private StringBuilder monthDayStr;


        public DateSelectEntityBuilder() {
        }


        public DateSelectEntityBuilder withBeginTimeString(String val) {
            beginTimeString = val;
            return this;
        }

        public DateSelectEntityBuilder withEndTimeString(String val) {
            endTimeString = val;
            return this;
        }

        public DateSelectEntityBuilder withExpireTimeString(String val) {
            expireTimeString = val;
            return this;
        }

        public DateSelectEntityBuilder withBeginTime(long val) {
            beginTime = val;
            return this;
        }

        public DateSelectEntityBuilder withEndTime(long val) {
            endTime = val;
            return this;
        }

        public DateSelectEntityBuilder withExpireTime(long val) {
            expireTime = val;
            return this;
        }

        /**
         * Each call creates a new entity from the builder's current values, so one builder can be
         * reused after changing some of them.
         */
        public DateSelectEntity build() {
            return new DateSelectEntity(this);
        }

        public DateSelectEntityBuilder withDateType(@DateType int val) {
            dateType = val;
            return this;
        }

        public DateSelectEntityBuilder withMonthDayStr(StringBuilder val) {
            monthDayStr = val;
            return this;
        }

        public DateSelectEntityBuilder withWeekDayStr(StringBuilder val) {
            weekDayStr = val;
            return this;
        }
    }


    /**
     * dateType 日期 选择类型）
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface DateType {
    }


}
