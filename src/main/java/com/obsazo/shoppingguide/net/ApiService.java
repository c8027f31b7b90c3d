package com.obsazo.shoppingguide.net;

import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.model.db.Today_Classify;
import com.obsazo.shoppingguide.model.response.ResponseData;
import com.obsazo.shoppingguide.model.response.ResponseGoods;
import com.obsazo.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The backend's calls. The route goes in the "r" parameter; values come encoded by ParamsUtil.
 */
public interface ApiService {

    @GET("/")
    Observable<ResponseGoods> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseCategoryPro> getCategories(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseData<List<Today_Classify>>> getTodayClassify(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseData<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseData<Map<String, String>>> getFloatAd(@QueryMap(encoded = true) Map<String, String> params);
}
