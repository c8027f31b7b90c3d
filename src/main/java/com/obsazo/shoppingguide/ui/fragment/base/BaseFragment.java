package com.obsazo.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every page fragment. It inflates through initRootView, binds the ButterKnife fields, runs
 * initView and initListener once the views are bound, and turns the support library's visibility
 * hint and the resume state into onVisible, lazyLoad and onInvisible, and onFragmentResume and
 * onFragmentPause.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host of the most recently attached fragment; static methods of the pages read it.
     */
    protected static Activity activity;
    protected Activity mActivity;
    protected View rootView;

    /**
     * Shown to the user: set before onVisible and lazyLoad, cleared after onInvisible, so an end
     * stat sees the flag that its start set.
     */
    protected boolean isVisible;
    /**
     * Views ready; the subclasses set it themselves in their init hooks.
     */
    protected boolean isPrepared;
    /**
     * Resumed and shown: set before onFragmentResume, cleared after onFragmentPause.
     */
    protected boolean isResumed;

    private boolean viewBound;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        viewBound = true;
        if (getUserVisibleHint()) {
            changeVisibility(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewBound) {
            changeVisibility(isVisibleToUser);
            changePageShown(isVisibleToUser && isResumed());
        }
    }

    private void changeVisibility(boolean shown) {
        if (shown == isVisible) {
            return;
        }
        if (shown) {
            isVisible = true;
            onVisible();
            lazyLoad();
        } else {
            onInvisible();
            isVisible = false;
        }
    }

    private void changePageShown(boolean shown) {
        if (shown == isResumed) {
            return;
        }
        if (shown) {
            isResumed = true;
            onFragmentResume();
        } else {
            onFragmentPause();
            isResumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changePageShown(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        changePageShown(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewBound = false;
        changeVisibility(false);
        unbindViews();
    }

    protected void initPresenter() {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void onVisible() {
    }

    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentPause() {
    }

    protected void unbindViews() {
    }
}
