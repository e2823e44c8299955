package com.jalbenor.happybuy.main.bean;

/**
 * One entry of the home category grid. sc_image is a remote image; image_id is the local
 * mipmap used for the built-in entries (0 when none).
 */
public class MainTabBean {

    private String sc_id;
    private String sc_name;
    private String sc_image;
    private String sc_sort;
    private int image_id;

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public String getSc_image() {
        return sc_image;
    }

    public void setSc_image(String sc_image) {
        this.sc_image = sc_image;
    }

    public void setSc_sort(String sc_sort) {
        this.sc_sort = sc_sort;
    }

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }
}
