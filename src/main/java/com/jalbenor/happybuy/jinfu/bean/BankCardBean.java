package com.jalbenor.happybuy.jinfu.bean;

/**
 * A bank the user can bind a card of (Bank/add bank_list): its id and name.
 */
public class BankCardBean {

    private String id;
    private String bank_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
