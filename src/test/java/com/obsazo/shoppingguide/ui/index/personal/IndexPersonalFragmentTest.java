/*
 * Robolectric tests of the personal tab: version and update rows, cache size and clearing, and the
 * rows that open other screens. start(shownUpdateRow) taps the fifth child of the tab bar, then
 * waits until the given update row shows and the cache size text is not empty. serve() reads
 * stubs/data.json, lets a test edit its app_version object, writes it to a temp file and serves it
 * with a StubServer, and sets ApiClient.BASE_URL_PROPERTY to that server's address. Every test
 * that calls serve() does so before start(), and tearDown stops the server. Tests without serve()
 * use StubBackend's default data.
 */
package com.obsazo.shoppingguide.ui.index.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app892274.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsazo.shoppingguide.StubBackend;
import com.obsazo.shoppingguide.net.ApiClient;
import com.obsazo.shoppingguide.ui.activity.WebViewActivity;
import com.obsazo.shoppingguide.ui.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalFragmentTest {
    /**
     * Null unless serve() ran, which is why tearDown checks it.
     */
    private StubServer server;
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        StubBackend.up();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Serves the stub data with its latest release edited. */
    private void serve(Consumer<JsonObject> edit) throws Exception {
        // The path is relative to the working directory of the test run.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data.json")), UTF_8))
                .getAsJsonObject();
        edit.accept(data.getAsJsonObject("app_version"));
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(UTF_8));
        server = new StubServer(file);
        server.start(0);
        // The URL uses getPort() rather than the 0 passed to start, so it carries the port the
        // server actually reports.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/");
    }

    /** Starts the app, selects the personal tab and waits for the cache size and the version answer. */
    private void start(int shownUpdateRow) throws Exception {
        activity = Robolectric.setupActivity(IndexActivity.class);
        ((ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(4).performClick();
        // Both parts are needed: the version answer shows the update row, and the cache size is
        // filled in separately.
        StubBackend.waitFor(() -> activity.findViewById(shownUpdateRow).isShown()
                && !text(R.id.tv_personal_cache_size).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent click(int id) throws Exception {
        activity.findViewById(id).performClick();
        // A one-element array lets the lambda store the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so successive click() calls each
        // see their own start.
        StubBackend.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void startShowsVersionNewerReleaseAndCacheSize() throws Exception {
        // 3000 bytes written to the cache dir read as 3.00 kB, so sizes are counted in units of
        // 1000 bytes.
        Files.write(new File(getApplication().getCacheDir(), "page.tmp").toPath(), new byte[3000]);
        start(R.id.linear_personal_update_pro);
        assertFalse(activity.findViewById(R.id.linear_personal_update_old).isShown());
        assertEquals("v1.0.0", text(R.id.tv_personal_version_name_pro));
        assertEquals("发现新版本", text(R.id.tv_personal_version_name_remind_pro));
        // The default data offers 1.0.1 against the app's 1.0.0, so the pro row offers an update.
        assertEquals("v1.0.1 可更新", text(R.id.tv_personal_version_name_notification_pro));
        assertEquals("3.00 kB", text(R.id.tv_personal_cache_size));
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        start(R.id.linear_personal_update_pro);
        Intent trade = click(R.id.linear_to_mycar);
        assertEquals(Intent.ACTION_VIEW + " https://h5.m.shop.example/cart",
                trade.getAction() + " " + trade.getDataString());

        Intent own = click(R.id.linear_personal_about_us);
        assertEquals(WebViewActivity.class.getName(), own.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, own).setup().get();
        // The WebViewActivity content's first child is taken as the WebView, and its last loaded
        // URL is read from its shadow.
        String url = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0))
                .getLastLoadedUrl();
        assertTrue(url, url.endsWith("?r=page/show&type=20008"));

        // The share row starts a chooser; the ACTION_SEND intent is inside it as EXTRA_INTENT.
        Intent share = click(R.id.linear_personal_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The port is matched as any digits because StubBackend picks it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .matches("省钱导购 http://localhost:\\d+/\\?r=app/package"));
    }

    @Test
    public void clearCacheEmptiesCacheAndPictureCache() throws Exception {
        // The picture cache dir sits under the app cache dir, so its 2000 bytes alone give 2.00
        // kB.
        Files.write(new File(Glide.getPhotoCacheDir(getApplication()), "picture.0").toPath(), new byte[2000]);
        start(R.id.linear_personal_update_pro);
        assertEquals("2.00 kB", text(R.id.tv_personal_cache_size));
        activity.findViewById(R.id.linear_personal_clear_cache).performClick();
        StubBackend.waitFor(() -> text(R.id.tv_personal_cache_size).equals("0 B"));
        // Clearing must remove every entry of the cache dir, the picture cache folder included.
        assertEquals(0, getApplication().getCacheDir().list().length);
    }

    @Test
    public void sameVersionLeavesRowAndToastsUpToDate() throws Exception {
        serve(version -> {
            // The same name and code as the app turn the remind text into 检查更新 and leave the
            // notification text empty.
            version.addProperty("version_name", "1.0.0");
            version.addProperty("version_code", 1);
        });
        start(R.id.linear_personal_update_pro);
        assertEquals("检查更新", text(R.id.tv_personal_version_name_remind_pro));
        assertEquals("", text(R.id.tv_personal_version_name_notification_pro));
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        StubBackend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // An up-to-date answer only toasts; the download status row stays hidden.
        assertFalse(activity.findViewById(R.id.linear_download_status).isShown());
    }

    @Test
    public void oldUpdateOpensTheDownloadAddress() throws Exception {
        // update_type 1 selects the old row, which opens the package address instead of
        // downloading it.
        serve(version -> version.addProperty("update_type", 1));
        start(R.id.linear_personal_update_old);
        assertFalse(activity.findViewById(R.id.linear_personal_update_pro).isShown());
        assertEquals("v1.0.1 可更新", text(R.id.tv_personal_version_name_notification_old));
        Intent download = click(R.id.linear_personal_update_old);
        assertEquals(Intent.ACTION_VIEW + " http://localhost:" + server.getPort() + "/?r=app/package",
                download.getAction() + " " + download.getDataString());
    }

    @Test
    public void proUpdateDownloadsShowingProgressThenInstalls() throws Exception {
        start(R.id.linear_personal_update_pro);
        List<String> status = new ArrayList<>();
        TextView statusText = (TextView) activity.findViewById(R.id.tv_personal_app_update_download_status);
        // Records every status text set while the download runs, so the first and last ones can be
        // checked.
        statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }

            public void onTextChanged(CharSequence s, int a, int b, int c) { }

            public void afterTextChanged(Editable s) {
                status.add(s.toString());
            }
        });
        Intent install = click(R.id.linear_personal_update_pro);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The stub package is 40960 bytes, saved under the files dir before the install intent
        // starts.
        assertEquals(40960, new File(activity.getFilesDir(), "download/update.apk").length());
        // Only the first status and the last two are checked, so the number of steps in between
        // may vary.
        assertEquals("[正在下载 0%, 正在下载 100%, 下载完成，正在安装]",
                "[" + status.get(0) + ", " + status.get(status.size() - 2) + ", " + status.get(status.size() - 1) + "]");
    }

    @Test
    public void failedDownloadShowsFailure() throws Exception {
        // Points the package at an address the stub does not serve, so the download fails.
        serve(version -> version.addProperty("package", "?r=app/missing"));
        start(R.id.linear_personal_update_pro);
        activity.findViewById(R.id.linear_personal_update_pro).performClick();
        StubBackend.waitFor(() -> text(R.id.tv_personal_app_update_download_status).equals("下载失败"));
        // A failed download starts no install activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
