/*
 * Adds no behaviour of its own; onCreate just runs BaseActivity's theme setup.
 */
package com.sydavik.fanconnect.activity;

import android.os.Bundle;

public abstract class BaseSingleFragmentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
