/*
 * Callbacks that pass an int flag and a list of AllModel.
 */
package com.jalbenor.happybuy.account.order;

import com.jalbenor.happybuy.homeguide.model.AllModel;

import java.util.List;

public interface PassData {

    void passFlag(int i);

    void setData(List<AllModel> allModels);
}
