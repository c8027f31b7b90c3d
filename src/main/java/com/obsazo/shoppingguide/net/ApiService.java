/*
 * Declares each backend call as a GET on the root path. The calls differ only in their query
 * parameters, whose "r" entry names the route. Each returns an RxJava Observable that sends
 * nothing until subscribed, and Gson turns the body into the declared type.
 */
package com.obsazo.shoppingguide.net;

import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.model.response.ResponseData;
import com.obsazo.shoppingguide.model.response.ResponseGoods;
import com.obsazo.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.obsazo.shoppingguide.ui.index.ddq.bean.ResponseDdqRounds;
import com.obsazo.shoppingguide.ui.index.nine.bean.ResponseNineCategory;
import com.obsazo.shoppingguide.ui.index.personal.bean.ResponseAppConfig;
import com.obsazo.shoppingguide.ui.index.personal.bean.ResponseAppVersion;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The backend's calls. The route goes in the "r" parameter; values come encoded by ParamsUtil.
 */
public interface ApiService {

    /**
     * The leading slash resolves against the host root, so any path in the base address is
     * dropped. encoded = true sends keys and values exactly as given, so values must already be
     * encoded by ParamsUtil.encode; encoding twice would turn "%" into "%25".
     */
    @GET("/")
    Observable<ResponseGoods> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseCategoryPro> getCategories(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> getSearchWords(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseDdqRounds> getDdqRounds(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseNineCategory> getNineCategories(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseAppVersion> getAppVersion(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseAppConfig> getAppConfig(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseData<List<Today_Classify>>> getTodayClassify(@QueryMap(encoded = true) Map<String, String> params);

    /**
     * The float ad's data arrives as a plain map of strings rather than a bean.
     */
    @GET("/")
    Observable<ResponseData<Map<String, String>>> getFloatAd(@QueryMap(encoded = true) Map<String, String> params);
}
