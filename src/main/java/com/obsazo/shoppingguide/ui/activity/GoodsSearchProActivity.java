package com.obsazo.shoppingguide.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The search page's host.
 */
public class GoodsSearchProActivity extends AppCompatActivity {
}
