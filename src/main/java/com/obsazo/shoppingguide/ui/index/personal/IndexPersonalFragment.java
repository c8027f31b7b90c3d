/*
 * Shows the personal page: a zooming scroll view with a top image, rows that open trade and
 * personal pages, and rows for cache, sharing and two kinds of update check. The work behind those
 * rows goes to a PersonalPresenter built in initPresenter. The presenter receives this fragment as
 * its PersonalView and reaches the bound views through the getters below. After onCreateView binds
 * the views, initView sizes the header, registers click listeners, initialises the presenter,
 * marks the page prepared and tries lazyLoad. Page statistics start on resume and end on pause.
 */
package com.obsazo.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.fragment.base.BaseFragment;
import com.obsazo.shoppingguide.ui.index.personal.presenter.PersonalPresenter;
import com.obsazo.shoppingguide.ui.index.personal.presenter.PersonalPresenterImpl;
import com.obsazo.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.obsazo.shoppingguide.util.common.DensityUtil;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.core.StatSdkLogger;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {
    /**
     * ButterKnife.bind in onCreateView fills each of these fields and ButterKnife.unbind in
     * unbindViews clears it. They are package-private so the binder in this package can assign
     * them.
     */
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    /**
     * Assigned only in initPresenter; initView, lazyLoad and onClick all dereference it, so
     * initPresenter must have run before any of them.
     */
    private PersonalPresenter mPersonalPresenter;

    /**
     * 获取Fragment实例
     */
    public static IndexPersonalFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under the key "tag", which the framework keeps
        // when it re-creates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks at the key code alone and ignores event: for example, KEYCODE_MENU gives true and
     * KEYCODE_BACK gives false.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        // Page-end stats are sent only while isResumed is set. Errors from either stats call
        // are logged and swallowed, so leaving the page never throws.
        if (isResumed) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatSdkLogger.onPageEnd();
            } catch (Exception e) {
                LogUtil.print("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    // 仅在视图已准备好且可见时加载数据
    @Override
    protected void lazyLoad() {
        // Data loads only when the page is both visible and prepared. initView sets isPrepared
        // and then calls this, so a page that was already visible before its views existed still
        // loads.
        if (isVisible && isPrepared) {
            try {
                mPersonalPresenter.loadData();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView() {
        // 顶部图片参数修改
        ViewGroup.LayoutParams lp = imagePersonalTopLogo.getLayoutParams();
        // The header image's own layout params are edited and then passed to
        // setHeaderLayoutParams, so the zoom header fills the width and is 150 dp tall, converted
        // to pixels for the current screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dp2px(getActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(lp);
        // 监听
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // init runs before isPrepared is set. This way loadData can never run on a presenter that
        // has not been initialised.
        mPersonalPresenter.init();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passing this fragment as the PersonalView lets the presenter reach the host Activity and
        // the bound views through the getters here.
        mPersonalPresenter = new PersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view the base class returns, so every @Bind id must be present in it
        // or bind throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getVersionNameOld() {
        // Like the other getters, this returns the bound field as it stands, which is null after
        // unbindViews.
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        // Runs on every resume. The second logger gets the class's simple name, an underscore,
        // then the page name, giving for example IndexPersonalFragment followed by that suffix.
        StatService.onPageStart(getActivity(), "我的页面");
        StatSdkLogger.onPageStart(getClass().getSimpleName() + "_我的页面");
    }

    @Override
    public TextView getCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the framework adds
        // the view later. The result is stored in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public void unbindViews() {
        super.unbindViews();
        // Clears all bound fields after the base class's own unbinding; from here on the presenter
        // must not use the view getters.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The four trade rows pass 30001 to 30004 to
        // toTradePage, so tapping linear_to_mycar calls toTradePage(30001). The foot, suggestion,
        // service and about-us rows pass 20005 to 20008 to toPersonalPage. The other four rows
        // each call their own presenter method, and any other id is ignored.
        switch (v.getId()) {
            case R.id.linear_to_myorder:
                mPersonalPresenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                mPersonalPresenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                mPersonalPresenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                mPersonalPresenter.toTradePage(30004);
                break;
            case R.id.linear_personal_foot:
                mPersonalPresenter.toPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                mPersonalPresenter.toPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                mPersonalPresenter.toPersonalPage(20007);
                break;
            case R.id.linear_personal_about_us:
                mPersonalPresenter.toPersonalPage(20008);
                break;
            case R.id.linear_personal_clear_cache:
                mPersonalPresenter.clearCache();
                break;
            case R.id.linear_personal_share:
                mPersonalPresenter.shareApp();
                break;
            case R.id.linear_personal_update_old:
                mPersonalPresenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro:
                mPersonalPresenter.checkUpdatePro();
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public ImageView getTopLogo() {
        return imagePersonalTopLogo;
    }
}
