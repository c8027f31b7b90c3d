package com.obsazo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obsazo.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search page's host. The page's presenter reads the word the opening page sends under
 * "intent_search_data_from" (a Goods_Search_Hot_New) from this activity's intent.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
