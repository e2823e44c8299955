/*
 * Getter and setter bean for a store: name, label, collect and sales counts, service photo,
 * description, working hours, address, seller and phone, plus up to two StoreInfoGoodsBean
 * entries. StoreInfoAdapter uses it in two ways. The bean passed to setDataStore supplies the
 * description, address, hours and phone of the info row, while each bean in the list fills one
 * goods row from goods1 and goods2. Unset fields read as null, which the adapter shows as blank
 * text or a hidden goods slot.
 */
package com.jalbenor.happybuy.homeguide.pager;

import com.jalbenor.happybuy.homeguide.model.StoreInfoGoodsBean;

public class StoreInfoBean {
    // 店铺信息
    private String store_id;
    private String store_nameg;
    private String store_label;
    private String store_collect;
    private String store_sales;
    private String customer_service_photo;
    private String store_description;
    private String store_workingtime;
    private String company_address_detail;
    private String seller_name;
    /**
     * StoreInfoAdapter attaches the dial action only when this is non-empty and dials the value as
     * given.
     */
    private String contacts_phone;

    /**
     * Kept as an int, so an unset value reads as 0.
     */
    private int is_collect;
    /**
     * goods1 fills the left slot of a goods row and goods2 the right; either may be null, in which
     * case that slot is hidden.
     */
    private StoreInfoGoodsBean goods1;
    private StoreInfoGoodsBean goods2;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_nameg() {
        return store_nameg;
    }

    public void setStore_nameg(String store_nameg) {
        this.store_nameg = store_nameg;
    }

    public String getStore_label() {
        return store_label;
    }

    public void setStore_label(String store_label) {
        this.store_label = store_label;
    }

    public String getStore_collect() {
        return store_collect;
    }

    public void setStore_collect(String store_collect) {
        this.store_collect = store_collect;
    }

    public String getStore_sales() {
        return store_sales;
    }

    public void setStore_sales(String store_sales) {
        this.store_sales = store_sales;
    }

    public String getCustomer_service_photo() {
        return customer_service_photo;
    }

    public void setCustomer_service_photo(String customer_service_photo) {
        this.customer_service_photo = customer_service_photo;
    }

    public String getStore_description() {
        return store_description;
    }

    public void setStore_description(String store_description) {
        this.store_description = store_description;
    }

    public String getStore_workingtime() {
        return store_workingtime;
    }

    public void setStore_workingtime(String store_workingtime) {
        this.store_workingtime = store_workingtime;
    }

    public String getCompany_address_detail() {
        return company_address_detail;
    }

    public void setCompany_address_detail(String company_address_detail) {
        this.company_address_detail = company_address_detail;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public void setContacts_phone(String contacts_phone) {
        this.contacts_phone = contacts_phone;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public StoreInfoGoodsBean getGoods1() {
        return goods1;
    }

    public void setGoods1(StoreInfoGoodsBean goods1) {
        this.goods1 = goods1;
    }

    public StoreInfoGoodsBean getGoods2() {
        return goods2;
    }

    public void setGoods2(StoreInfoGoodsBean goods2) {
        this.goods2 = goods2;
    }
}
