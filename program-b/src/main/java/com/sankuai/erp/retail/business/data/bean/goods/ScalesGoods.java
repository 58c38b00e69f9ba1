/*
 * Database row linking a scale (scalesId) to a goods (goodsId), with a flag for whether the goods
 * has been sent to that scale.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

/**
 * 条码秤上的商品，对应表SCALES_GOODS（见ScalesGoodsDao）。goods不入库，由ScalesManager按goodsId填入。
 */
public class ScalesGoods {

    private Long id;

    /**
     * 所属秤的id
     */
    private Long scalesId;

    /**
     * 是否已下发到秤
     */
    private boolean status;

    private Long goodsId;

    private String userInfo;

    /**
     * Transient, so Java serialization skips it. getGoods returns null until setGoods has been
     * called on this instance.
     */
    private transient Goods goods;

    public ScalesGoods() {
    }

    /**
     * Takes every stored column and leaves goods null.
     */
    public ScalesGoods(Long id, Long scalesId, boolean status, Long goodsId, String userInfo) {
        this.id = id;
        this.scalesId = scalesId;
        this.status = status;
        this.goodsId = goodsId;
        this.userInfo = userInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getScalesId() {
        return scalesId;
    }

    public void setScalesId(Long scalesId) {
        this.scalesId = scalesId;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }
}
