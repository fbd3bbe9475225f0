/*
 * Base for activities built on JPush's InstrumentedActivity that must expose the
 * FireWaiterApplication instance to their callers.
 */
package com.elnolin.firewaiter.activity;

import android.os.Bundle;

import cn.jpush.android.api.InstrumentedActivity;

import com.elnolin.firewaiter.FireWaiterApplication;

public abstract class BaseActivity extends InstrumentedActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public abstract FireWaiterApplication getFireWaiterApplication();
}
