package com.jalbenor.happybuy.mall.adapter;

/**
 * One row of a search result: a goods item, or a store (id, name, company type in desc,
 * sales in price, avatar in img).
 */
public class SearchFindBean {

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
