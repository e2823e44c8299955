/*
 * Getter and setter bean for one mall product: identifiers, name, price, stock, description body,
 * a store flag and a list of MallAttrBean entries. Every field except spec is a String or a list,
 * so numbers such as price and stock arrive as text and need parsing before arithmetic. Unset
 * fields read as null, and spec reads as 0.
 */
package com.jalbenor.happybuy.homeguide.model;

import java.util.List;

public class MallGoodsBean {

    private String goodsImg;
    private String goods_id;
    private String goods_price;
    private String goods_name;
    private String store_id;
    private String is_keep;
    private String hql_time;
    private String goods_storage;
    private String goods_body;
    /**
     * The only numeric field, so an unset spec reads as 0 rather than null.
     */
    private int spec;
    /**
     * Held by reference: the setter keeps the list it is given and the getter returns that same
     * list, so changes made through either side show in the bean.
     */
    private List<MallAttrBean> arySp;
    private String store_ziying; // 自营标签

    public String getStore_ziying() {
        return store_ziying;
    }

    public void setStore_ziying(String store_ziying) {
        this.store_ziying = store_ziying;
    }

    public List<MallAttrBean> getArySp() {
        return arySp;
    }

    public void setArySp(List<MallAttrBean> arySp) {
        this.arySp = arySp;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getIs_keep() {
        return is_keep;
    }

    public void setIs_keep(String is_keep) {
        this.is_keep = is_keep;
    }

    public String getHql_time() {
        return hql_time;
    }

    public void setHql_time(String hql_time) {
        this.hql_time = hql_time;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }
}
