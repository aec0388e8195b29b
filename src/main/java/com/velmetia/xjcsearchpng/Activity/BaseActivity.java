package com.velmetia.xjcsearchpng.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velmetia.xjcsearchpng.AD.MyApp;

/**
 * Base of every screen but FirstActivity: hands itself to MyApp so that exit() can finish it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so MyApp only ever gets a fully created screen.
        MyApp.getInstance().addActivity(this);
    }
}
