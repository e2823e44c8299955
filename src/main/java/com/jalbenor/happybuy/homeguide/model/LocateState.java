/*
 * Integer codes marking location progress: still locating, succeeded or failed.
 */
package com.jalbenor.happybuy.homeguide.model;

/**
 * 定位状态
 */
public class LocateState {

    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
