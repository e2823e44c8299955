/*
 * Plain data holder for one main-page model entry. Only name and drwId are set when it is built;
 * type, pageTab and the two MainModelGoodsBean slots, goodsL and goodsR, stay null until their
 * setters run.
 */
package com.jalbenor.happybuy.main.bean;

public class MainModelBean {

    private String name;
    private int drwId;
    private String type;
    private String pageTab;
    private MainModelGoodsBean goodsL;
    private MainModelGoodsBean goodsR;

    /**
     * Only these two fields are set here, so getType, getPageTab, getGoodsL and getGoodsR return
     * null on a fresh object.
     */
    public MainModelBean(String name, int drwId) {
        this.name = name;
        this.drwId = drwId;
    }

    public MainModelGoodsBean getGoodsL() {
        return goodsL;
    }

    public void setGoodsL(MainModelGoodsBean goodsL) {
        this.goodsL = goodsL;
    }

    public MainModelGoodsBean getGoodsR() {
        return goodsR;
    }

    public void setGoodsR(MainModelGoodsBean goodsR) {
        this.goodsR = goodsR;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrwId() {
        return drwId;
    }

    public void setDrwId(int drwId) {
        this.drwId = drwId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageTab() {
        return pageTab;
    }

    public void setPageTab(String pageTab) {
        this.pageTab = pageTab;
    }
}
