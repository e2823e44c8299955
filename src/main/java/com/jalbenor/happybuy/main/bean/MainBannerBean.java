package com.jalbenor.happybuy.main.bean;

/**
 * One home banner: the image as sent by Show/index and the address it opens.
 */
public class MainBannerBean {

    private String adv_pic;
    private String adv_pic_url;

    public void setAdv_pic(String adv_pic) {
        this.adv_pic = adv_pic;
    }

    public void setAdv_pic_url(String adv_pic_url) {
        this.adv_pic_url = adv_pic_url;
    }
}
