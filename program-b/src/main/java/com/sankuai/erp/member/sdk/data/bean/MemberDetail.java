/*
 * Holds a member profile as public fields that can be sent between Android components through a
 * Parcel, stored with Java serialization, or deep-copied through a Gson JSON round trip. The
 * Parcel constructor and writeToParcel form a pair that must read and write exactly the same
 * fields in the same order, and CREATOR is the entry Android uses to rebuild instances. status is
 * meant to hold one of the three MEMBER_STATUS constants, though nothing here enforces it.
 */
package com.sankuai.erp.member.sdk.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.sankuai.erp.member.sdk.utils.MemberGsonUtils;

import java.io.Serializable;
import java.util.List;

public class MemberDetail implements Parcelable, Serializable {
    /**
     * 正常
     */
    public static final int MEMBER_STATUS_ACTIVE = 1;
    /**
     * 冻结
     */
    public static final int MEMBER_STATUS_FROZEN = 2;
    /**
     * 注销
     */
    public static final int MEMBER_STATUS_INVALIDATE = 3;
    /**
     * 微会员客户ID
     */
    public String customerId;
    public int type;

    /**
     * 会员卡号
     */
    public String memberNo;
    /**
     * 微会员卡号
     */
    public String customerNo;
    /**
     * 手机号码
     */
    public String mobile;

    /**
     * 姓名
     */
    public String name;

    /**
     * 会员生日,毫秒时间戳
     */
    public Long birthday;

    /**
     * 1：先生，2：女士
     */
    public Integer gender;

    /**
     * 会员等级 id
     */
    public Integer memberLevel;

    /**
     * (会员等级)折扣
     */
    public int discount;

    /**
     * 是否使用会员价
     */
    public boolean useMemberPrice;

    /**
     * 权益列表
     */
    public List<String> rights = null;

    /**
     * 会员创建门店ID
     */
    public String createPoiId;

    /**
     * 创建时间(客户),毫秒时间戳
     */
    public long createCustomerTime;

    /**
     * 创建时间(会员),毫秒时间戳
     */
    public long createMemberTime;

    /**
     * 会员等级描述
     */
    public String memberLevelDesc;

    /**
     * 累计消费次数
     */
    public String consumeCount;

    /**
     * 累计消费金额，单位为分
     */
    public long consumeSumMoney;

    /**
     * 创建门店名称
     */
    public String createPoiName;

    /**
     * 上次消费时间,毫秒时间戳
     */
    public long lastConsumeTime;

    /**
     * 会员申请状态
     * 0:审核中
     * 1:通过
     * -1:驳回
     * -100:系统审核中
     * -101:系统审核未通过
     */
    public int memberApplyStatus;

    /**
     * 会员余额
     */
    public long asset;

    /**
     * 等级排序
     */
    public int levelSort;

    /**
     * 会员类型：计次、储值、期卡
     */
    public int memberType;

    /**
     * 透支额度
     */
    public long assetLimit;

    /**
     * 状态 1-正常 2-冻结  3-注销
     */
    public int status;

    /**
     * 会员等级推广语
     */
    public String campaignDesc;

    /**
     * 成长值
     */
    public long experience;

    /**
     * 微信号
     */
    public String wechatNo;

    /**
     * 身份证号
     */
    public String idCard;

    /**
     * 邮箱
     */
    public String email;

    /**
     * 职业
     */
    public String career;

    /**
     * 地址
     */
    public String addr;

    /**
     * 修改时间，毫秒时间戳
     */
    public long modifyTime;

    /**
     * 修改人
     */
    public String modifier;

    /**
     * 修改人姓名
     */
    public String modifierName;

    /**
     * 实体卡卡号（仅在实体卡浏览会员信息时返回）
     */
    public String physicalCardNo;

    /**
     * Makes an independent copy by serializing this object to JSON with the shared Gson from
     * MemberGsonUtils and parsing it back, so nested values such as the rights list become new
     * objects; any field that this Gson configuration leaves out comes back with its default.
     */
    public MemberDetail getClone() {
        final Gson gson = MemberGsonUtils.getInstance().getGson();
        return gson.fromJson(gson.toJson(MemberDetail.this), MemberDetail.class);
    }

    /**
     * 是否为 计次 会员
     */
    public boolean isCardMember() {
        // True only when memberType is exactly 2; any other value, including 0 from an unset
        // field, gives false.
        return 2 == memberType;
    }

    public MemberDetail() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; a Parcel has no field names, so a
     * missing, extra or reordered read shifts every later value, for example reading an int where
     * a long was written.
     */
    protected MemberDetail(Parcel in) {
        customerId = in.readString();
        type = in.readInt();
        memberNo = in.readString();
        customerNo = in.readString();
        mobile = in.readString();
        name = in.readString();
        // birthday, gender and memberLevel are boxed and may be null, so they go through readValue
        // and writeValue, which store a type tag and keep null intact instead of failing on
        // unboxing.
        birthday = (Long) in.readValue(Long.class.getClassLoader());
        gender = (Integer) in.readValue(Integer.class.getClassLoader());
        memberLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        discount = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        useMemberPrice = in.readByte() != 0;
        // A null rights list written by writeStringList comes back as null here, not as an empty
        // list.
        rights = in.createStringArrayList();
        createPoiId = in.readString();
        createCustomerTime = in.readLong();
        createMemberTime = in.readLong();
        memberLevelDesc = in.readString();
        consumeCount = in.readString();
        consumeSumMoney = in.readLong();
        createPoiName = in.readString();
        lastConsumeTime = in.readLong();
        memberApplyStatus = in.readInt();
        asset = in.readLong();
        levelSort = in.readInt();
        memberType = in.readInt();
        assetLimit = in.readLong();
        status = in.readInt();
        campaignDesc = in.readString();
        experience = in.readLong();
        wechatNo = in.readString();
        idCard = in.readString();
        email = in.readString();
        career = in.readString();
        addr = in.readString();
        modifyTime = in.readLong();
        modifier = in.readString();
        modifierName = in.readString();
        physicalCardNo = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position, for example by appending it after physicalCardNo in both methods.
        dest.writeString(customerId);
        dest.writeInt(type);
        dest.writeString(memberNo);
        dest.writeString(customerNo);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeValue(birthday);
        dest.writeValue(gender);
        dest.writeValue(memberLevel);
        dest.writeInt(discount);
        dest.writeByte((byte) (useMemberPrice ? 1 : 0));
        dest.writeStringList(rights);
        dest.writeString(createPoiId);
        dest.writeLong(createCustomerTime);
        dest.writeLong(createMemberTime);
        dest.writeString(memberLevelDesc);
        dest.writeString(consumeCount);
        dest.writeLong(consumeSumMoney);
        dest.writeString(createPoiName);
        dest.writeLong(lastConsumeTime);
        dest.writeInt(memberApplyStatus);
        dest.writeLong(asset);
        dest.writeInt(levelSort);
        dest.writeInt(memberType);
        dest.writeLong(assetLimit);
        dest.writeInt(status);
        dest.writeString(campaignDesc);
        dest.writeLong(experience);
        dest.writeString(wechatNo);
        dest.writeString(idCard);
        dest.writeString(email);
        dest.writeString(career);
        dest.writeString(addr);
        dest.writeLong(modifyTime);
        dest.writeString(modifier);
        dest.writeString(modifierName);
        dest.writeString(physicalCardNo);
    }

    /**
     * Android rebuilds instances through this object, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MemberDetail> CREATOR = new Parcelable.Creator<MemberDetail>() {
        @Override
        public MemberDetail createFromParcel(Parcel source) {
            return new MemberDetail(source);
        }

        @Override
        public MemberDetail[] newArray(int size) {
            return new MemberDetail[size];
        }
    };
}
