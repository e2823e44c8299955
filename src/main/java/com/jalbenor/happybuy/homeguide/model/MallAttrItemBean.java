package com.jalbenor.happybuy.homeguide.model;

/**
 * One option of a spec level. id is the spec-value id joined into Goods/getprice's sp_val.
 */
public class MallAttrItemBean {

    private String id;
    private String name;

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
}
