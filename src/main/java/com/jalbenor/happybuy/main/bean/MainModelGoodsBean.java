package com.jalbenor.happybuy.main.bean;

/**
 * One cell of a home row: a goods item (id, name, price, image, store id in desc) or a hot
 * category (id and image only).
 */
public class MainModelGoodsBean {

    private String id;
    private String name;
    private String desc;
    private String price;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
