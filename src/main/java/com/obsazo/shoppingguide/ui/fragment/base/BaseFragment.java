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
 * Base of every page fragment. It inflates through the subclass's inflate hook, binds the
 * ButterKnife fields, runs the init hooks once the views are bound, and turns the support
 * library's visibility hint and the resume state into the show/hide hooks and the lazy-load hooks.
 * Each subclass reads the flags under its own names; the flags of one meaning move together.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host of the most recently attached fragment; static methods of the pages read it.
     */
    protected static Activity activity;
    protected Activity mActivity;
    protected View rootView;
    protected View mRootView;

    /**
     * Shown to the user: set before onVisible and the lazy-load hooks, cleared after onInvisible,
     * so an end stat sees the flag that its start set.
     */
    protected boolean visible, isVisible, isVisibleToUser, mIsVisible, isStatEnabled, isStatStarted;
    /**
     * Views ready; the subclasses set these themselves in their init hooks.
     */
    protected boolean isPrepared, mIsPrepared, isViewCreated, isViewReady;
    /**
     * Resumed and shown: set before onFragmentResume and onPageStart, cleared after the pause
     * hooks.
     */
    protected boolean isResumed, isPageShown, mIsPageVisible;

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
        createPresenter();
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateAndFindViews(inflater, container, savedInstanceState);
        initRootView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        inflateContent(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        View view = rootView != null ? rootView : mRootView;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onPrepare();
        initView();
        initViews();
        onViewReady();
        initListeners();
        initListener();
        initData();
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
        if (shown == visible) {
            return;
        }
        if (shown) {
            visible = isVisible = isVisibleToUser = mIsVisible = isStatEnabled = isStatStarted = true;
            onVisible();
            onShow();
            lazyLoad();
            loadDataIfReady();
            loadAdapterIfNeeded();
        } else {
            onInvisible();
            onHidden();
            visible = isVisible = isVisibleToUser = mIsVisible = isStatEnabled = isStatStarted = false;
        }
    }

    private void changePageShown(boolean shown) {
        if (shown == isPageShown) {
            return;
        }
        if (shown) {
            isResumed = isPageShown = mIsPageVisible = true;
            onFragmentResume();
            onPageStart();
        } else {
            onFragmentPause();
            onPageEnd();
            onPauseStat();
            isResumed = isPageShown = mIsPageVisible = false;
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

    protected void createPresenter() {
    }

    protected void initPresenter() {
    }

    protected void inflateAndFindViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void onPrepare() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void onViewReady() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void onVisible() {
    }

    protected void onShow() {
    }

    protected void lazyLoad() {
    }

    protected void loadDataIfReady() {
    }

    protected void loadAdapterIfNeeded() {
    }

    protected void onInvisible() {
    }

    protected void onHidden() {
    }

    protected void onFragmentResume() {
    }

    protected void onPageStart() {
    }

    protected void onFragmentPause() {
    }

    protected void onPageEnd() {
    }

    protected void onPauseStat() {
    }

    protected void unbindViews() {
    }
}
