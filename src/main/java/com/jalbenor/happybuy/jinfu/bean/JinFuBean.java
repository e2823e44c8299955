package com.jalbenor.happybuy.jinfu.bean;

/**
 * One payment channel from the Jinfu calls. tag is set by the client, not the server: it names
 * the kind of channel ("yin" bank, "ali" Alipay, "we"/"wec" WeChat) and picks the row icon.
 */
public class JinFuBean {

    private String id;
    private String card_name;
    private String card_biaoshi;//标识
    private String card_edu;//额度
    private String card_tishi;//提示
    private String feilv;//费率
    private String tag;
    private String card_code;
    private String payment_jiesuan;//结算方式

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_biaoshi() {
        return card_biaoshi;
    }

    public void setCard_biaoshi(String card_biaoshi) {
        this.card_biaoshi = card_biaoshi;
    }

    public String getCard_edu() {
        return card_edu;
    }

    public void setCard_edu(String card_edu) {
        this.card_edu = card_edu;
    }

    public String getCard_tishi() {
        return card_tishi;
    }

    public void setCard_tishi(String card_tishi) {
        this.card_tishi = card_tishi;
    }

    public String getFeilv() {
        return feilv;
    }

    public void setFeilv(String feilv) {
        this.feilv = feilv;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public String getPayment_jiesuan() {
        return payment_jiesuan;
    }

    public void setPayment_jiesuan(String payment_jiesuan) {
        this.payment_jiesuan = payment_jiesuan;
    }
}
