/*
 * A plain Activity that only sets activity_sao_miao_pay as its content when created, with no
 * further logic.
 */
package com.jalbenor.happybuy.main;

import android.app.Activity;
import android.os.Bundle;

import com.jalbenor.happybuy.R;

public class SaoMiaoPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sao_miao_pay);
    }
}
