/*
 * Plain holder pairing a page number, kept as a String, with a list of MainTabBean entries; both
 * are null until their setters run.
 */
package com.jalbenor.happybuy.main.bean;

import java.util.List;

public class MainTabAryBean {

    private String pageNumber;
    private List<MainTabBean> tab;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<MainTabBean> getTab() {
        return tab;
    }

    public void setTab(List<MainTabBean> tab) {
        this.tab = tab;
    }
}
