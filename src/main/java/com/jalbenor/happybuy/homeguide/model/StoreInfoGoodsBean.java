/*
 * A plain holder for one goods cell of a store page, carrying id, name, price and image plus three
 * further string fields. The first four fields have getters and setters. goods_ad, s and zy have
 * setters only, so values stored there cannot be read back through this class.
 */
package com.jalbenor.happybuy.homeguide.model;

/**
 * One goods cell of a store page row (Store/store_goods).
 */
public class StoreInfoGoodsBean {

    /**
     * Every value, the price included, is kept as a string, so formatting is left to whoever
     * displays it.
     */
    private String goods_id;
    private String goods_name;
    private String goods_price;
    private String goods_image;
    private String goods_ad;
    private String s;
    private String zy;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public void setGoods_ad(String goods_ad) {
        this.goods_ad = goods_ad;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }
}
