/*
 * One campaign applied to a locally stored order, keyed by localId, linked to its order through
 * localOrderId and carrying creation, modification and sync data as longs. Getters and most
 * setters are plain field access. The setters for campaignId, campaignAmount, createdTime,
 * creator, modifyTime, modifier and syncTime, both constructors and the two extra helpers first
 * offer the call to PatchProxy and skip their own body when it is redirected. The extra field
 * keeps an OrderCampaignDetailExtra as a JSON string: setExtraWithObject serializes into it
 * through JsonUtils, and getExtraWithObject parses it back, with an empty or null string meaning
 * no extra.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;

import java.io.Serializable;

public class OrderCampaign implements Serializable {
    /**
     * Static hook passed to every PatchProxy call in this class; a method is diverted only when a
     * redirect is installed through it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed serialization id. Keep it unchanged so serialized instances still read back after
     * edits, and change it only when the serialized form is meant to become incompatible.
     */
    private static final long serialVersionUID = -739117707617596591L;

    /**
     * 本地id
     * localId
     */
    @Expose
    private Long localId;
    /**
     * 本地订单id
     * localorderid
     */
    @Expose
    private String localOrderId;
    // 订单活动信息
    /**
     * 活动id
     * campaignid
     */
    @Expose
    private long campaignId;
    /**
     * 活动来源
     * source
     */
    @Expose
    private int source;
    /**
     * 活动作用对象
     * campaigntarget
     */
    @Expose
    private int campaignTarget;
    /**
     * 活动类型
     * campaigntype
     */
    @Expose
    private int campaignType;
    /**
     * 活动作用金额，单位：分
     * campaignamount
     */
    @Expose
    private long campaignAmount;
    /**
     * 活动其他信息
     * campaignInfo
     */
    @Expose
    private String campaignInfo;
    /**
     * 拓展信息的json
     * extra
     */
    @Expose
    private String extra;
    /**
     * extra 拓展信息json版本
     * extraversion
     */
    @Expose
    private int extraVersion;
    /**
     * 创建时间
     * createdtime
     */
    @Expose
    private long createdTime;
    /**
     * 创建人id
     * creator
     */
    @Expose
    private long creator;
    /**
     * 修改时间
     * modifytime
     */
    @Expose
    private long modifyTime;
    /**
     * 修改人id
     * modifier
     */
    @Expose
    private long modifier;
    /**
     * 同步时间戳
     * synctime
     */
    @Expose
    private long syncTime;

    /**
     * Leaves every field at its default: localId and the strings are null and the numbers are 0,
     * ready to be filled through the setters.
     */
    public OrderCampaign() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ae98fba7a60ffeeb6fed44686c5f838", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ae98fba7a60ffeeb6fed44686c5f838", new Class[0], Void.TYPE);
        }
    }

    /**
     * Assigns all fifteen fields in declaration order. Callers must keep exactly this argument
     * order, because adjacent long parameters such as createdTime, creator and modifyTime would
     * still compile if swapped.
     */
    public OrderCampaign(Long localId, String localOrderId, long campaignId, int source, int campaignTarget,
                         int campaignType, long campaignAmount, String campaignInfo, String extra, int extraVersion,
                         long createdTime, long creator, long modifyTime, long modifier, long syncTime) {
        // Primitive arguments are boxed into the Object[] so PatchProxy can take them, and the
        // Class[] lists their primitive types to identify this overload.
        if (PatchProxy.isSupport(new Object[]{localId, localOrderId, new Long(campaignId), new Integer(source), new Integer(campaignTarget), new Integer(campaignType), new Long(campaignAmount), campaignInfo, extra, new Integer(extraVersion), new Long(createdTime), new Long(creator), new Long(modifyTime), new Long(modifier), new Long(syncTime)}, this, changeQuickRedirect, false, "7979091d3885c5d9c7a70d72a8b38031", 6917529027641081856L, new Class[]{Long.class, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{localId, localOrderId, new Long(campaignId), new Integer(source), new Integer(campaignTarget), new Integer(campaignType), new Long(campaignAmount), campaignInfo, extra, new Integer(extraVersion), new Long(createdTime), new Long(creator), new Long(modifyTime), new Long(modifier), new Long(syncTime)}, this, changeQuickRedirect, false, "7979091d3885c5d9c7a70d72a8b38031", new Class[]{Long.class, String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE);
            // When redirected, the constructor returns before any assignment, so every field keeps
            // its default unless the redirected code sets it.
            return;
        }
        // Values are stored without validation; for example, a negative campaignAmount or a null
        // localOrderId is kept as given.
        this.localId = localId;
        this.localOrderId = localOrderId;
        this.campaignId = campaignId;
        this.source = source;
        this.campaignTarget = campaignTarget;
        this.campaignType = campaignType;
        this.campaignAmount = campaignAmount;
        this.campaignInfo = campaignInfo;
        this.extra = extra;
        this.extraVersion = extraVersion;
        this.createdTime = createdTime;
        this.creator = creator;
        this.modifyTime = modifyTime;
        this.modifier = modifier;
        this.syncTime = syncTime;
    }

    /**
     * Returns a boxed Long that is null until set, unlike the primitive fields, which read 0.
     */
    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getLocalOrderId() {
        return localOrderId;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    /**
     * Unlike setSource or setCampaignType, this setter is guarded by PatchProxy; when redirected,
     * campaignId is not written here.
     */
    public void setCampaignId(long campaignId) {
        if (PatchProxy.isSupport(new Object[]{new Long(campaignId)}, this, changeQuickRedirect, false, "fc3da7a360623a34bd9611ebb9f5c069", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(campaignId)}, this, changeQuickRedirect, false, "fc3da7a360623a34bd9611ebb9f5c069", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.campaignId = campaignId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCampaignTarget() {
        return campaignTarget;
    }

    public void setCampaignTarget(int campaignTarget) {
        this.campaignTarget = campaignTarget;
    }

    public int getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(int campaignType) {
        this.campaignType = campaignType;
    }

    public long getCampaignAmount() {
        return campaignAmount;
    }

    /**
     * The amount is a whole count of the smallest currency unit, so 1250 stands for 12.50, with no
     * rounding or sign check. It is guarded by PatchProxy and left unchanged when redirected.
     */
    public void setCampaignAmount(long campaignAmount) {
        if (PatchProxy.isSupport(new Object[]{new Long(campaignAmount)}, this, changeQuickRedirect, false, "db66adaa961abdc937cffd6a09758056", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(campaignAmount)}, this, changeQuickRedirect, false, "db66adaa961abdc937cffd6a09758056", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.campaignAmount = campaignAmount;
    }

    public String getCampaignInfo() {
        return campaignInfo;
    }

    public void setCampaignInfo(String campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getExtraVersion() {
        return extraVersion;
    }

    public void setExtraVersion(int extraVersion) {
        this.extraVersion = extraVersion;
    }

    /**
     * Writes extraObject into extra as JSON through JsonUtils.toJson2. A null object stores an
     * empty string, which getExtraWithObject reads back as null. extraVersion is not touched, so
     * it must be set separately.
     */
    public void setExtraWithObject(OrderCampaignDetailExtra extraObject) {
        if (PatchProxy.isSupport(new Object[]{extraObject}, this, changeQuickRedirect, false, "fced7738665cbe745a185e6f773d2e59", 4611686018427387904L, new Class[]{OrderCampaignDetailExtra.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{extraObject}, this, changeQuickRedirect, false, "fced7738665cbe745a185e6f773d2e59", new Class[]{OrderCampaignDetailExtra.class}, Void.TYPE);
            return;
        }
        // Handled before serializing, so "no extra" is always saved as an empty string rather than
        // as whatever the JSON helper returns for null.
        if (extraObject == null) {
            setExtra("");
            return;
        }
        setExtra(JsonUtils.toJson2(extraObject));
    }

    /**
     * Parses extra back into an OrderCampaignDetailExtra through JsonUtils.fromJson3. The result
     * is not cached on this object, so edits to it reach the stored string only when passed to
     * setExtraWithObject.
     */
    public OrderCampaignDetailExtra getExtraWithObject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc365152076d9ac59ad86bca113ee60f", 4611686018427387904L, new Class[0], OrderCampaignDetailExtra.class)) {
            return (OrderCampaignDetailExtra) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc365152076d9ac59ad86bca113ee60f", new Class[0], OrderCampaignDetailExtra.class);
        }
        // Null and "" both mean no extra. A campaign from the no-arg constructor (extra null) and
        // one given setExtraWithObject(null) (extra "") therefore both return null here.
        if (TextUtils.isEmpty(getExtra())) {
            return null;
        }
        return JsonUtils.fromJson3(getExtra(), OrderCampaignDetailExtra.class);
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Guarded by PatchProxy like the other timestamp and id setters; when redirected, createdTime
     * is left unchanged here.
     */
    public void setCreatedTime(long createdTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "e274c8c9ff30d4e40183fde9b46a86bc", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createdTime)}, this, changeQuickRedirect, false, "e274c8c9ff30d4e40183fde9b46a86bc", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.createdTime = createdTime;
    }

    public long getCreator() {
        return creator;
    }

    /**
     * When redirected through PatchProxy, creator is not written here.
     */
    public void setCreator(long creator) {
        if (PatchProxy.isSupport(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "bff6dc49d83af1c29a0824bcd5e56943", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(creator)}, this, changeQuickRedirect, false, "bff6dc49d83af1c29a0824bcd5e56943", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.creator = creator;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * When redirected through PatchProxy, modifyTime is not written here.
     */
    public void setModifyTime(long modifyTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "a61b3db5c9be2005bd48e5c990a4bf41", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifyTime)}, this, changeQuickRedirect, false, "a61b3db5c9be2005bd48e5c990a4bf41", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.modifyTime = modifyTime;
    }

    public long getModifier() {
        return modifier;
    }

    /**
     * When redirected through PatchProxy, modifier is not written here.
     */
    public void setModifier(long modifier) {
        if (PatchProxy.isSupport(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "fcc79041e30649ba6aa5e23c05c2b373", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(modifier)}, this, changeQuickRedirect, false, "fcc79041e30649ba6aa5e23c05c2b373", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.modifier = modifier;
    }

    public long getSyncTime() {
        return syncTime;
    }

    /**
     * When redirected through PatchProxy, syncTime keeps its previous value.
     */
    public void setSyncTime(long syncTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "e9a4d5e292fc164df11e029c4c838a0d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(syncTime)}, this, changeQuickRedirect, false, "e9a4d5e292fc164df11e029c4c838a0d", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.syncTime = syncTime;
    }
}
