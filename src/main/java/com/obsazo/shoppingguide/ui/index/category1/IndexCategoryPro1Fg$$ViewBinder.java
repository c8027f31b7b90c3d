/*
 * Connects IndexCategoryPro1Fg's layout to its eight @Bind fields. bind looks up each view id in
 * the source and casts the view to the field's declared type. unbind sets the same eight fields
 * back to null. The text passed with each lookup names the field, so a failure message can report
 * which field it was.
 */
package com.obsazo.shoppingguide.ui.index.category1;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app892274.R;

/**
 * Description : ButterKnife绑定器
 */
public class IndexCategoryPro1Fg$$ViewBinder<T extends IndexCategoryPro1Fg>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each field goes through two steps. findRequiredView treats an absent id as an error instead
     * of yielding null, and castView then converts the view to the field's type. The id and the
     * field description are passed to both steps, so either one can report the failing field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.relativeSearchKeywordBac =
                finder.castView((View) finder.findRequiredView(source,
                        R.id.relative_search_keyword_bac, "field 'relativeSearchKeywordBac'"),
                        R.id.relative_search_keyword_bac,
                        "field 'relativeSearchKeywordBac'");
        target.tvSearch =
                finder.castView((View) finder.findRequiredView(source, R.id.tv_search_keyword,
                        "field 'tvSearch'"), R.id.tv_search_keyword, "field 'tvSearch'");
        target.linearLoading = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"), R.id.linear_loading, "field 'linearLoading'");
        target.linearCategoryBase = finder.castView((View) finder.findRequiredView(source, R.id.linear_category_base, "field 'linearCategoryBase'"), R.id.linear_category_base, "field 'linearCategoryBase'");
        target.imageErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
    }

    /**
     * Clears exactly the fields that bind sets, so the fragment keeps no view references after
     * ButterKnife.unbind. Any field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.relativeSearchKeywordBac = null;
        target.tvSearch = null;
        target.linearLoading = null;
        target.linearCategoryBase = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
    }
}
