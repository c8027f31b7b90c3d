/*
 * Runs the search page through the view's widgets. initSearchData fills the hot, category and
 * history tag rows. initSearchEvents wires typing, the search key, the search icon, related-word
 * taps, the back bar and the clear button, and each of these hands the chosen word to the view's
 * performSearch. History lives in the search_history table of the shared database and is reread
 * after every change. Network calls run on the IO scheduler, and their results come back on the
 * main thread, where they touch views directly.
 */
package com.obsazo.shoppingguide.presenter.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.GuideApplication;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.obsazo.shoppingguide.model.response.ResponseData;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.net.ParamsUtil;
import com.obsazo.shoppingguide.presenter.fragment.iface.SearchPresenter;
import com.obsazo.shoppingguide.ui.fragment.GoodsLinearListFragment;
import com.obsazo.shoppingguide.ui.fragment.view.SearchView;
import com.obsazo.shoppingguide.util.log.LogUtil;
import com.obsazo.shoppingguide.util.view.InputMethodUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search page's presenter: fills the hot, category and history tag rows (a row with nothing
 * to show stays hidden), shows the words related to the typed keyword, keeps the search history
 * (newest first, each word once) and shows a search's results under the keyword bar.
 */
public class SearchPresenterImpl implements SearchPresenter {
    /**
     * This is the table DbHelper creates. Its AUTOINCREMENT _id records insertion order, which
     * showHistory sorts by.
     */
    private static final String HISTORY_TABLE = "search_history";

    private SearchView view;

    public SearchPresenterImpl(SearchView view) {
        this.view = view;
    }

    /**
     * The word the opening page sent is the box's hint.
     */
    @Override
    public void onViewReady() {
        // The extra may be absent, in which case the box keeps the hint its layout set.
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (from != null) {
            view.getSearchEditText().setHint(from.getName());
        }
    }

    @Override
    public void initSearchData() {
        // The two requests run independently, so either row may fill first, and a failed request
        // leaves its row unchanged.
        loadTags("search/hot-words", view.getHotListLayout(), view.getHotTagLayout());
        loadTags("search/category", view.getCategoryListLayout(), view.getCategoryTagLayout());
        // History is read from the local database synchronously, so it can appear before either
        // tag row's answer arrives.
        showHistory();
    }

    @Override
    public void initSearchEvents() {
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, deletions included, so each edit sends a new
                // related-words request. Emptying the box hides the word list at once.
                showRelatedWords(view.getKeyword());
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so their default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    view.performSearch(view.getKeyword());
                    return true;
                }
                return false;
            }
        });
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.performSearch(view.getKeyword());
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The list's adapter holds the plain strings built in showRelatedWords, hence the
                // cast.
                view.performSearch((String) parent.getItemAtPosition(position));
            }
        });
        view.getSearchTvBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back restores the edit bar and the tag rows and refocuses the box. The
                // results fragment stays in its frame, only hidden.
                showResults(false);
                view.getSearchEditText().requestFocus();
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null where and null arguments delete every row. The history row is then
                // rebuilt from an empty list, which hides it.
                GuideApplication.getDatabase().delete(HISTORY_TABLE, null, null);
                showHistory();
            }
        });
    }

    /**
     * Stores the word in the history, shows the keyword bar in place of the edit bar and the
     * goods whose title holds the word under it.
     */
    @Override
    public void search(Goods_Search_Hot_New data) {
        SQLiteDatabase db = GuideApplication.getDatabase();
        // Deleting the word before inserting it keeps each word once and gives it the newest _id.
        // Searching "a", then "b", then "a" shows a then b.
        db.delete(HISTORY_TABLE, "name = ?", new String[]{data.getName()});
        ContentValues values = new ContentValues();
        values.put("name", data.getName());
        db.insert(HISTORY_TABLE, null, values);
        showHistory();
        InputMethodUtil.hideSoftInput(view.getSearchEditText(), 0);
        view.getRelativeWordLayout().setVisibility(View.GONE);
        // Showing the keyword bar here also makes showRelatedWords drop related-word answers that
        // arrive later.
        showResults(true);
        HashMap<String, String> params = new HashMap<>();
        // The new GoodsLinearListFragment replaces any earlier one in frame_search_result, so only
        // the latest search's list remains.
        params.put("r", "search/goods");
        params.put("keyword", data.getName());
        ((Fragment) view).getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_search_result, GoodsLinearListFragment.newInstance(params))
                .commit();
    }

    /**
     * The keyword bar and the results, or the edit bar and the tag rows.
     */
    private void showResults(boolean shown) {
        // The keyword bar is the back bar. While it is visible, showRelatedWords discards late
        // answers.
        view.getSearchTvBackLayout().setVisibility(shown ? View.VISIBLE : View.GONE);
        ((View) view.getSearchEditText().getParent()).setVisibility(shown ? View.GONE : View.VISIBLE);
        ((Fragment) view).getView().findViewById(R.id.frame_search_result)
                .setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void showHistory() {
        List<Goods_Search_Hot_New> history = new ArrayList<>();
        // Only the name column is read, newest first by _id. An empty table gives an empty list,
        // and showTags then hides the row.
        Cursor cursor = GuideApplication.getDatabase().query(HISTORY_TABLE, new String[]{"name"},
                null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            // Index 0 is name, the only column requested.
            word.setName(cursor.getString(0));
            history.add(word);
        }
        cursor.close();
        showTags(view.getHistoryList(), view.getHistoryTagLayout(), history);
    }

    private void loadTags(String route, final View row, final TagFlowLayout tags) {
        Map<String, String> map = new HashMap<>();
        // The route is encoded here because ApiService sends the query map as already encoded.
        map.put("r", ParamsUtil.encode(route));
        words(map).subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                showTags(row, tags, response.getData());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure is only logged; the row keeps whatever it showed before.
                LogUtil.error("SearchPresenterImpl_loadTags--HTTP_ERROR-->" + throwable);
            }
        });
    }

    private void showTags(View row, TagFlowLayout tags, final List<Goods_Search_Hot_New> words) {
        // An empty list hides the whole row, title included. The adapter is still set, so tags
        // from an earlier list do not remain.
        row.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        tags.setAdapter(new TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word.getName());
                return tag;
            }
        });
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // words is the same final list the adapter was built from, so position picks the
                // tapped tag's word.
                view.performSearch(words.get(position).getName());
                return true;
            }
        });
    }

    /**
     * An empty keyword hides the word list; words that arrive once a search has begun are dropped,
     * so they don't cover its results.
     */
    private void showRelatedWords(String keyword) {
        final View wordLayout = view.getRelativeWordLayout();
        final ListView wordList = view.getRelativeWordList();
        final View keywordBar = view.getSearchTvBackLayout();
        if (keyword.isEmpty()) {
            wordLayout.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("r", ParamsUtil.encode("search/related"));
        map.put("keyword", ParamsUtil.encode(keyword));
        words(map).subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                // The back bar is visible exactly while results are shown, so this drops words
                // that arrive after a search has begun.
                if (keywordBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : response.getData()) {
                    names.add(word.getName());
                }
                wordList.setAdapter(new ArrayAdapter<>(wordList.getContext(), android.R.layout.simple_list_item_1, names));
                // If the backend returns no related words, the list stays hidden.
                wordLayout.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.error("SearchPresenterImpl_showRelatedWords--HTTP_ERROR-->" + throwable);
            }
        });
    }

    private Observable<ResponseData<List<Goods_Search_Hot_New>>> words(Map<String, String> map) {
        // A new service is built on every call, and its address is replaced when the ApiClient
        // system property is set. buildParams adds app_id and ts to the map before it is sent.
        return ApiClient.create("http://mapi.goods-guide.example/")
                .getSearchWords(ParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
