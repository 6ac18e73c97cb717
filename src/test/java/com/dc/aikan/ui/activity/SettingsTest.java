/*
 * Tests the settings screen and the pages it leads to, against the test server in
 * AppRunner.server: the account rows and cache clearing, the stored download type, the update
 * check at the same and at a newer version, and the legal and feedback web pages. Each test keeps
 * the Application in a field for its cache folder, package manager and shadow lookups. The update
 * test publishes version 2 and restores version 1 in a finally block, so later tests see no
 * update. It then runs DownloadService twice with the same intent: first with no matching archive
 * signature, so the file is refused, then with signatures equal to the installed package's, so an
 * install intent is started.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.dc.aikan.ui.apkupdate.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.StorageConfig;

/** Settings, download type, update, legal pages and feedback. */
@RunWith(AppRunner.class)
public class SettingsTest {

    /**
     * Set in setUp for every test; used for the cache folder, the package manager shadow, granted
     * permissions, and started services and activities.
     */
    private Application app;

    @Before
    public void setUp() {
        Screens.freshApp();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Settles after setup so the rows are filled before a test reads them.
     */
    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.settle();
        return settings;
    }

    /**
     * Works for any dialog whose layout holds a btn_sure button.
     */
    private static void sure(Dialog dialog) {
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void settingsShowTheAccountAndClearTheCache() throws Exception {
        Screens.login("13800000002", "abc12345");
        Files.write(new File(app.getCacheDir(), "cached.bin").toPath(), new byte[4096]);
        SettingActivity settings = openSettings();
        // The phone row masks the middle digits, keeping the first three and the last four.
        assertEquals("138****0002", settings.tvPhone.getText().toString());
        assertEquals(settings.getString(R.string.mine_change), settings.tvPwd.getText().toString());
        // 4096 bytes in the cache folder show as 4096 / 1024 = 4.00KB.
        assertEquals("4.00KB", settings.tvClearCache.getText().toString());

        settings.layoutClearCache.performClick();
        sure(ShadowDialog.getLatestDialog());
        // After confirming, the label reads 0KB and the file written above is gone.
        assertEquals("0KB", settings.tvClearCache.getText().toString());
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());
    }

    @Test
    public void downloadTypeIsStored() {
        SetDownTypeActivity downType = Robolectric.buildActivity(SetDownTypeActivity.class).setup().get();
        // The second option is preselected; the fourth button's label comes from index 3 of
        // strings_down_type.
        assertTrue(downType.rButton2.isChecked());
        assertEquals(app.getResources().getStringArray(R.array.strings_down_type)[3], downType.rButton4.getText().toString());
        downType.rButton4.performClick();
        // The choice is stored as an int under key_down_type.
        assertEquals(864, SPUtils.getInstance().getInt("key_down_type"));
    }

    @Test
    public void noUpdateAtTheSameVersion() {
        // The flag is cleared, and the check that no dialog appeared waits until MainActivity's
        // startup has set it back to true.
        StorageConfig.enabled = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> StorageConfig.enabled);
        assertNull(ShadowDialog.getLatestDialog());

        SettingActivity settings = openSettings();
        // At the published version, only the "no update" label is visible.
        assertEquals(View.VISIBLE, settings.tvNoUpdata.getVisibility());
        assertEquals(View.GONE, settings.tvNeedUpdata.getVisibility());
        // Clicking the hidden label still runs the check, which answers with the up-to-date
        // message in a remind dialog.
        settings.tvNeedUpdata.performClick();
        assertEquals("当前已是最新版本", ((android.widget.TextView) Screens.waitForDialog().findViewById(R.id.remind_content)).getText().toString());
    }

    @Test
    public void aNewerVersionIsDownloadedAndOnlyAMatchingSignatureIsInstalled() throws Exception {
        AppRunner.server.publishVersion(2, 0);
        try {
            downloadAndInstall();
        } finally {
            // Restored even when an assertion fails, so later tests don't see the newer version.
            AppRunner.server.publishVersion(1, 0);
        }
    }

    private void downloadAndInstall() throws Exception {
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.signatures = new Signature[]{new Signature("0102")};
        // the framework caches package info (earlier tests may have read it): drop it so the signature is read anew
        android.content.pm.PackageManager.class.getMethod("invalidatePackageInfoCache").invoke(null);
        // Without this permission the download could not write to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // StorageConfig reads the storage folder once per process; this test's storage must be that folder
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(StorageConfig.externalDir));
        SettingActivity settings = openSettings();
        // With version 2 published, the label asking for an update shows.
        assertEquals(View.VISIBLE, settings.tvNeedUpdata.getVisibility());

        settings.tvNeedUpdata.performClick();
        Dialog dialog = Screens.waitForDialog();
        assertEquals(com.dc.aikan.ui.apkupdate.UpVersionDialog.class, dialog.getClass());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        sure(dialog);
        // Confirming the update dialog starts DownloadService with the download URL under the
        // edtionUrl extra; the test fetches the same URL itself so the bytes can be compared
        // later.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        String url = service.getStringExtra("edtionUrl");
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The expected archive is named after the URL's last path segment, inside
        // StorageConfig.externalDir.
        File apk = new File(StorageConfig.externalDir, url.substring(url.lastIndexOf('/') + 1));

        // An archive signed otherwise is refused: deleted, never handed to the installer.
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        // No archive info has been set for this path yet, so the signature check fails and the
        // file is deleted.
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The archive is given the same signatures as the installed package, so the second run
        // passes the check.
        PackageInfo archive = new PackageInfo();
        archive.signatures = installed.signatures;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        Robolectric.buildIntentService(DownloadService.class, service).create().handleIntent();
        // The kept file holds exactly the bytes the server served.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is opened with a content URI from the app's file provider authority.
        assertEquals("com.dc.aikan.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void legalRowsAndFeedbackOpenTheirPages() throws Exception {
        SettingActivity settings = openSettings();
        settings.layoutYszc.performClick();
        // The start may come later than the click, so the test waits for it before taking the
        // intent.
        Screens.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The privacy row points at the server's privacy page.
        assertEquals(AppRunner.server.baseUrl() + "/page/privacy.html", page.getStringExtra("url"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        main.mineFragment.tvFeedback.performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        String url = AppRunner.server.baseUrl() + "/tool/suggestion.php";
        // Building the activity from the feedback intent loads the feedback page into its WebView.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, feedback).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // the page's form, sent as the WebView sends it, and what the server keeps of it
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"><textarea name=\"(\\w+)\"></textarea><button type=\"submit\">")
                .matcher(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // The WebView shadow doesn't run the page, so the form is posted by hand. The captured
        // action is resolved against the page URL, and the body is the captured field name with
        // the URL-encoded text.
        assertTrue(form.find());
        HttpURLConnection send = (HttpURLConnection) new URL(new URL(url), form.group(1)).openConnection();
        send.setDoOutput(true);
        send.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        send.getOutputStream().write((form.group(2) + "=" + URLEncoder.encode("播放时卡顿", StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        // The server answers with a thank-you, and its snapshot keeps the text as the content of
        // the last feedback entry.
        assertTrue(new String(send.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("感谢您的反馈"));
        com.google.gson.JsonArray kept = AppRunner.server.snapshot().getAsJsonArray("feedback");
        assertEquals("播放时卡顿", kept.get(kept.size() - 1).getAsJsonObject().get("content").getAsString());
    }
}
