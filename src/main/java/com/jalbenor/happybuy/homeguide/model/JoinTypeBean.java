/*
 * Getter and setter bean for one join type option, with every value kept as a String; WinJoinType
 * shows getGard_name as the row text and reports the picked row by position.
 */
package com.jalbenor.happybuy.homeguide.model;

public class JoinTypeBean {

    private String gard_id;
    private String gard_name;
    /**
     * gard_price and gard_credit_rate are stored as text, so any arithmetic needs parsing by the
     * caller, which must also handle null when a field was never set.
     */
    private String gard_price;
    private String gard_credit_rate;
    private String gard_code;
    private String gard_open;

    public String getGard_id() {
        return gard_id;
    }

    public void setGard_id(String gard_id) {
        this.gard_id = gard_id;
    }

    public String getGard_name() {
        return gard_name;
    }

    public void setGard_name(String gard_name) {
        this.gard_name = gard_name;
    }

    public String getGard_price() {
        return gard_price;
    }

    public void setGard_price(String gard_price) {
        this.gard_price = gard_price;
    }

    public String getGard_credit_rate() {
        return gard_credit_rate;
    }

    public void setGard_credit_rate(String gard_credit_rate) {
        this.gard_credit_rate = gard_credit_rate;
    }

    public String getGard_code() {
        return gard_code;
    }

    public void setGard_code(String gard_code) {
        this.gard_code = gard_code;
    }

    public String getGard_open() {
        return gard_open;
    }

    public void setGard_open(String gard_open) {
        this.gard_open = gard_open;
    }
}
