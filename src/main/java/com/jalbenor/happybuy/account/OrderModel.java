/*
 * Plain serializable holder of ten strings, eight boolean flags and a list of AllModel. list
 * starts empty, never null. Serializing it requires every AllModel in the list to be serializable
 * too.
 */
package com.jalbenor.happybuy.account;

import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable {

    public ArrayList<AllModel> list = new ArrayList<>();
    public String storeId;
    public String orderStyle;
    public String downStatus;
    public String xiaoliang;
    public String number;
    public String id;
    public String name;
    public String type;
    public String path;
    public String fensi;
    public boolean daifu;
    public boolean daishou;
    public boolean daifa;
    public boolean wancheng;
    public boolean shenhe;
    public boolean daiping;
    public boolean delete1;
    public boolean delete2;

}
