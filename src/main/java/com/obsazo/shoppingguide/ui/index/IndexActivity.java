package com.obsazo.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.data.prefs.DeployCidStore;
import com.obsazo.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.obsazo.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.obsazo.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.obsazo.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.obsazo.shoppingguide.ui.index.personal.IndexPersonalFragment;
import com.obsazo.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: five index tabs in a bottom bar over a pager that doesn't swipe. The pager's
 * adapter gives each page the support library's visibility hint; the back key goes to the shown
 * page's static key method and, where that doesn't take it, leaves the app.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * Set when the app was started by a push that names a classify; the home page jumps to it
     * once its classifies are loaded, and clears it.
     */
    public static boolean pushJumpPending = false;
    /**
     * The intent extra of a push start: the classify id (as text) that the home page opens.
     */
    public static final String EXTRA_PUSH_CID = "intent_push_cid";

    private final List<Fragment> pages = new ArrayList<>();
    private HackyViewPager viewPager;
    private ViewGroup tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        if (pushCid != null) {
            DeployCidStore.saveCid(this, pushCid);
            pushJumpPending = true;
        }
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        tabBar = (ViewGroup) findViewById(R.id.linear_index_tab_bar);
        pages.add(IndexTodayNewsFragment.newInstance("tab_today"));
        pages.add(IndexCategoryPro1Fg.newInstance());
        pages.add(IndexDdqNewFragment.newInstance("ddq"));
        pages.add(IndexNineNewFragment.newInstance("nine"));
        pages.add(IndexPersonalFragment.newInstance("personal"));
        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int position = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
        selectTab(0);
    }

    private void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (viewPager.getCurrentItem()) {
            case 0:
                handled = IndexTodayNewsFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexCategoryPro1Fg.isNotBack(keyCode, event);
                break;
            case 2:
                handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 4:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                break;
        }
        return (keyCode == KeyEvent.KEYCODE_BACK && handled) || super.onKeyDown(keyCode, event);
    }
}
