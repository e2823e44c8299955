package com.jalbenor.happybuy.homeguide.model;

import java.util.List;

/**
 * One spec level of a goods (e.g. colour), with its options in content.
 */
public class MallAttrBean {

    private String name;
    private List<MallAttrItemBean> content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MallAttrItemBean> getContent() {
        return content;
    }

    public void setContent(List<MallAttrItemBean> content) {
        this.content = content;
    }
}
