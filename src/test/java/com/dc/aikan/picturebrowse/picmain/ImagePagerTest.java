/*
 * Drives the picture browser from a plain host activity through ImageConfig's entry points, then
 * checks its page counter, dots, title bar, saved files and returned path list. Each test lays out
 * a row of thumbnails on the host as the animation anchor, follows the ImagePagerActivity the host
 * started, and acts on the gesture image of the current ImageDetailFragment. Saved pictures are
 * found as the files new in the public Pictures folder and compared with the bytes the test server
 * serves for the same URLs. Deleting is checked through the "image_urls" list the pager sets as
 * its result. setUp resets the app's static state and turns on display-bound activity contexts,
 * and tearDown turns them off again.
 */
package com.dc.aikan.picturebrowse.picmain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.R;
import com.dc.aikan.Screens;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.imagedetail.ImageDetailFragment;
import app.toast.ImageConfig;

/** Picture browser: swipe a post's pictures, save one or all, delete picked photos. */
@RunWith(AppRunner.class)
public class ImagePagerTest {

    @Before
    public void setUp() {
        // The reset has to come before any activity is built, so no database, event bus,
        // preference or cache from an earlier test reaches this one.
        Screens.freshApp();
        // as on a device, activities get a display-bound context (the gesture view asks it for the display size)
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so clearing it keeps display-bound contexts out of test
        // classes that run later.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** Laid-out thumbnails on the calling screen, where the zoom animation starts and ends. */
    private static List<ImageView> thumbnails(Activity host, int count) {
        // The row becomes the host's whole content, and each thumbnail gets a fixed 100x100 size,
        // so every view has real bounds once layout has run.
        LinearLayout row = new LinearLayout(host);
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(host);
            row.addView(view, new LinearLayout.LayoutParams(100, 100));
            views.add(view);
        }
        host.setContentView(row);
        // Idling 100 ms lets the layout pass run before the views are handed to the browser.
        Screens.idle(100);
        return views;
    }

    /** Long press on the current page, then one entry of the action sheet; waits until the download dialog closes. */
    private static List<File> save(ImagePagerActivity pager, int option) {
        // The files already in the folder are recorded first, so only the ones this save adds are
        // returned; a folder that does not exist yet counts as empty.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        List<File> before = dir.exists() ? Arrays.asList(dir.listFiles()) : List.of();
        ((ImageDetailFragment) pager.adapter.getItem(pager.pager.getCurrentItem())).gestureImage.performLongClick();
        // The long press opened the action sheet; option is the id of its entry, R.id.save_layout
        // for the current picture or R.id.save_all_layout for all of them.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // Each check also advances the looper clock by 50 ms, so delayed messages posted during
        // the download run before the dialog's state is read.
        Screens.waitFor(() -> {
            Screens.idle(50);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        // Sorting by path gives the files of a save-all a fixed order, and the test compares them
        // with the URL list by position.
        List<File> added = new ArrayList<>(Arrays.asList(dir.listFiles()));
        added.removeAll(before);
        added.sort(null);
        return added;
    }

    /** Waits until the current page shows its picture, as a user would before acting on it. */
    private static void shown(ImagePagerActivity pager) {
        // A drawable on the gesture image means the current page's picture has been loaded and
        // set.
        Screens.waitFor(() -> ((ImageDetailFragment) pager.adapter.getItem(pager.pager.getCurrentItem())).gestureImage.getDrawable() != null);
    }

    private static String toast() {
        // The app's toasts use a custom layout, so the text is read from its R.id.content_tx view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tx)).getText().toString();
    }

    private static byte[] served(String url) throws Exception {
        // The URL is fetched directly, giving the bytes the server returns without going through
        // the app's download code.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void longPressSavesOneOrAllPicturesOfAPostWithTheServedBytes() throws Exception {
        // The pic_url of entry 6 in the server's "videos" list is a comma-separated list of
        // picture URLs; the test expects two of them.
        String pics = AppRunner.server.snapshot().getAsJsonArray("videos").get(6).getAsJsonObject().get("pic_url").getAsString();
        List<String> urls = Arrays.asList(pics.split(","));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening at index 1 makes the counter read "2/2"; setCurrentItem(0) below moves to the
        // first page, which changes it to "1/2" and enables the first dot.
        ImageConfig.previewImages(host, urls, thumbnails(host, 2), 1);
        ImagePagerActivity pager = Screens.follow(host, ImagePagerActivity.class);
        assertEquals(1, pager.pager.getCurrentItem());
        assertEquals("2/2", pager.countText.getText().toString());
        // Browsing a post's pictures keeps the title bar hidden, while the delete-mode preview
        // shows it.
        assertEquals(View.GONE, pager.findViewById(R.id.ly_title).getVisibility());
        pager.pager.setCurrentItem(0);
        assertEquals("1/2", pager.countText.getText().toString());
        assertTrue(pager.dotLayout.getChildAt(0).isEnabled());

        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before the first save so the app's permission check
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric creates no service on bindService: as the system would, start FileDownloader's own
        // service (here in this process instead of ":filedownloader") and hand its binder to the app.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));

        // Page 0 is current, so saving one picture must add exactly one file holding the first
        // URL's bytes.
        List<File> one = save(pager, R.id.save_layout);
        assertEquals(1, one.size());
        assertArrayEquals(served(urls.get(0)), Files.readAllBytes(one.get(0).toPath()));
        assertEquals("图片已保存到相册", toast());

        // Save-all adds one file per URL: after sorting, file 0 matches URL 0 and file 1 matches
        // URL 1.
        List<File> all = save(pager, R.id.save_all_layout);
        assertEquals(2, all.size());
        assertArrayEquals(served(urls.get(0)), Files.readAllBytes(all.get(0).toPath()));
        assertArrayEquals(served(urls.get(1)), Files.readAllBytes(all.get(1).toPath()));

        // With a single URL the server does not have, the browser hides its dot row, and saving
        // adds no file and shows "保存失败".
        ImageConfig.previewImage(host, AppRunner.server.baseUrl() + "/files/missing.png", thumbnails(host, 1).get(0), false);
        ImagePagerActivity missing = Screens.follow(host, ImagePagerActivity.class);
        assertEquals(View.GONE, missing.dotLayout.getVisibility());
        assertEquals(0, save(missing, R.id.save_layout).size());
        assertEquals("保存失败", toast());
    }

    /** Photos picked from the phone's storage, as the publish screen hands them to the preview. */
    private static ArrayList<String> picked(int count) throws Exception {
        // Each photo is a temp file filled with the PNG the server serves at /img/p0, /img/p1 and
        // so on, so the preview gets real local paths.
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("picked" + i, ".png");
            Files.write(f.toPath(), served(AppRunner.server.baseUrl() + "/img/p" + i + "_4fc3f7.png"));
            picked.add(f.getPath());
        }
        return picked;
    }

    @Test
    public void deleteModeRemovesPickedPhotosAndReturnsTheRest() throws Exception {
        ArrayList<String> picked = picked(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageConfig.openPreview(host, picked, thumbnails(host, 3), 1, true, 9);
        // Reading the started intent removes it from the shadow's list, so openPreview is called a
        // second time to give follow an intent to find.
        assertEquals(9, shadowOf(host).getNextStartedActivityForResult().requestCode);
        ImageConfig.openPreview(host, picked, thumbnails(host, 3), 1, true, 9);
        ImagePagerActivity pager = Screens.follow(host, ImagePagerActivity.class);
        // In delete mode the title bar with ivDelete and ivBack is visible.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ly_title).getVisibility());
        shown(pager);

        // Deleting page 1 of three removes picked 1, so the result holds picked 0 and picked 2
        // with RESULT_OK, and the counter becomes "1/2"; the 2 s idle lets the removal finish.
        pager.findViewById(R.id.ivDelete).performClick();
        Screens.idle(2000);
        assertEquals(Arrays.asList(picked.get(0), picked.get(2)), shadowOf(pager).getResultIntent().getStringArrayListExtra("image_urls"));
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        assertEquals("1/2", pager.countText.getText().toString());

        // The new current page has to show its picture before back is pressed.
        shown(pager);
        pager.findViewById(R.id.ivBack).performClick();
        Screens.idle(1000);
        // Back finishes the pager, and the result it leaves still lists the two remaining paths.
        assertTrue(pager.isFinishing());
        assertEquals(2, shadowOf(pager).getResultIntent().getStringArrayListExtra("image_urls").size());
    }

    @Test
    public void aPhotoDeletedBeforeItHasLoadedLeavesTheNextOneShowing() throws Exception {
        ArrayList<String> picked = picked(2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageConfig.openPreview(host, picked, thumbnails(host, 2), 1, true, 9);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        // The pager is built straight from the intent, without waiting for its picture, so the
        // delete below happens while the load is still under way.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        // deleted at once, while the picture's load is still under way
        pager.findViewById(R.id.ivDelete).performClick();
        Screens.idle(2000);
        // After page 1 of two is deleted, the remaining page still gets its picture, the counter
        // reads "1/1", and only picked 0 is returned.
        shown(pager);
        assertEquals("1/1", pager.countText.getText().toString());
        assertEquals(List.of(picked.get(0)), shadowOf(pager).getResultIntent().getStringArrayListExtra("image_urls"));
    }
}
