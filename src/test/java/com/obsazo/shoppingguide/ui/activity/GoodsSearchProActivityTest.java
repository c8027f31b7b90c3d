/*
 * Tests the search screen under Robolectric against the stub backend. start() opens it the way the
 * super category page does, with a hot word in the intent. search() types a keyword and clicks the
 * search icon, and tags() reads the texts of a flow layout's tags in order. The tests cover a
 * search from the related word list and from a hot tag, a history that keeps each word once,
 * newest first, until cleared, blank keywords, and a backend that is down.
 */
package com.obsazo.shoppingguide.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.model.db.Goods_Search_Hot_New;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchProActivityTest {
    private GoodsSearchProActivity activity;

    @Before
    public void setUp() throws Exception {
        // Every test points the app at the stub server first; the down test then replaces this
        // with a dead port.
        StubBackend.up();
    }

    /** Started as the super category page starts it, with its hot word. */
    private void start() {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName("连衣裙");
        word.setAssign(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSearchProActivity.class);
        // The hot word's name becomes the keyword field's hint, as the first test checks.
        intent.putExtra("intent_search_data_from", word);
        activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
    }

    private String screen() {
        return StubBackend.screenText(activity.getWindow().getDecorView());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private List<String> tags(int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup flow = (ViewGroup) view(id);
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void search(String keyword) throws Exception {
        ((EditText) view(R.id.edt_search_keyword)).setText(keyword);
        view(R.id.linear_right_icon_search).performClick();
        // An always-true condition idles the main looper once, so the work posted by the click has
        // run when search() returns.
        StubBackend.waitFor(() -> true);
    }

    @Test
    public void searchFromStartListsTheGoods() throws Exception {
        start();
        assertEquals("连衣裙", ((EditText) view(R.id.edt_search_keyword)).getHint().toString());
        StubBackend.waitFor(() -> view(R.id.linear_hot_list).isShown() && view(R.id.linear_category_list).isShown());
        assertEquals(Arrays.asList("连衣裙", "耳机", "咖啡", "T恤"), tags(R.id.flowlayout_search_hot));
        assertFalse(view(R.id.linear_history_list).isShown());

        ((EditText) view(R.id.edt_search_keyword)).setText("耳");
        // Typing one character opens the related word list, and picking its first entry starts a
        // search.
        StubBackend.waitFor(() -> view(R.id.layout_search_word_relative).isShown());
        ListView words = (ListView) view(R.id.list_relative_search_word);
        assertEquals("耳机", words.getItemAtPosition(0));
        words.performItemClick(null, 0, 0);
        StubBackend.waitFor(() -> screen().contains("耳机 6号"));
        System.out.println("GoodsSearchProActivity shows:\n" + screen());
        // After a search the keyword box gives way to a tappable keyword bar, and the word list
        // closes.
        assertTrue(view(R.id.linear_search_keyword_tv_bac).isShown());
        assertFalse(view(R.id.linear_search_keyword_bac).isShown());
        assertFalse(view(R.id.layout_search_word_relative).isShown());
        assertTrue(screen().contains("耳机 1号"));
        assertFalse(screen().contains("连衣裙 1号"));

        // Tapping the bar returns to editing and hides the results. The third hot tag then
        // searches its own word, which goes to the front of the history.
        view(R.id.linear_search_keyword_tv_bac).performClick();
        assertTrue(view(R.id.edt_search_keyword).isShown());
        assertFalse(view(R.id.frame_search_result).isShown());
        ((ViewGroup) view(R.id.flowlayout_search_hot)).getChildAt(2).performClick();
        StubBackend.waitFor(() -> screen().contains("咖啡 5号"));
        assertFalse(screen().contains("耳机 1号"));
        assertEquals(Arrays.asList("咖啡", "耳机"), tags(R.id.flowlayout_search_history));
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstUntilCleared() throws Exception {
        start();
        search("茶叶");
        search("坚果");
        search("茶叶");
        // A repeated word moves to the front instead of being added twice, so three searches leave
        // two tags.
        assertEquals(Arrays.asList("茶叶", "坚果"), tags(R.id.flowlayout_search_history));

        view(R.id.linear_clear_history).performClick();
        assertFalse(view(R.id.linear_history_list).isShown());
        activity.finish();
        // Restarting shows that clearing empties the stored history, not just the row on screen.
        start();
        assertFalse(view(R.id.linear_history_list).isShown());
        assertEquals(0, tags(R.id.flowlayout_search_history).size());
    }

    @Test
    public void emptyKeywordSearchesNothing() throws Exception {
        start();
        search("  ");
        ((EditText) view(R.id.edt_search_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Neither the search icon nor the keyboard's search action does anything with a blank
        // keyword: no results and no history.
        assertFalse(view(R.id.linear_search_keyword_tv_bac).isShown());
        assertFalse(view(R.id.frame_search_result).isShown());
        assertFalse(view(R.id.linear_history_list).isShown());
    }

    @Test
    public void backendDownLeavesTheTagRowsHidden() throws Exception {
        StubBackend.down();
        start();
        // Two HTTP_ERROR lines under the LogUtil tag show that both tag loads have failed before
        // the rows are checked.
        StubBackend.waitFor(() -> ShadowLog.getLogsForTag("ShoppingGuide").stream()
                .filter(log -> log.msg.contains("loadTags--HTTP_ERROR")).count() == 2);
        assertFalse(view(R.id.linear_hot_list).isShown());
        assertFalse(view(R.id.linear_category_list).isShown());
        search("耳机");
        assertEquals(Arrays.asList("耳机"), tags(R.id.flowlayout_search_history));
    }
}
