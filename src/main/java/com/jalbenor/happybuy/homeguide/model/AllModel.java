/*
 * Mutable serializable record of one list entry; YuHuiDetialAdapter picks an item layout from its
 * status string.
 */
package com.jalbenor.happybuy.homeguide.model;

import java.io.Serializable;

public class AllModel implements Serializable{

    public String address;

    public String path;
    public String id;
    public String name;
    public String time;
    public String num;
    public String price;

    public long end;
    public long shijian;

    public long jing;
    public long wei;

    public boolean select = false;
    public String status;//什么模式

    public String pinglun;//评论
    public String shopid;

    public boolean zhuangtai ;
    public String style;

    /**
     * Sets only name, id, time, select and status; every other field keeps its default of null, 0
     * or false.
     */
    public AllModel(String name,String id,String time,boolean select,String status){
        this.select = select;
        this.id=id;
        this.name=name;
        this.time=time;
        this.status=status;
    }
    public AllModel(){}

}
