/*
 * Robolectric tests for choosing media and publishing photo posts and videos, covering the
 * location, visibility and compilation pickers and the results on the user's profile. Media files
 * are written to disk and listed through the Media provider, which registers an in-memory files
 * table under the MediaStore authority for the picker's queries. follow and open record the intent
 * that started each child screen in STARTED. result later uses it to hand the child's result back
 * to its parent, since Robolectric does not deliver results by itself. Uploads land in the server
 * snapshot, which posts reads to check stored fields and bytes.
 */
package com.dc.aikan.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.AppRunner;
import com.dc.aikan.MainActivity;
import com.dc.aikan.Screens;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.picker.ui.PhotoPickerActivity;
import com.dc.aikan.picturebrowse.picmain.ImagePagerActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick media, publish a photo post or a video, location, visibility, compilation. */
@RunWith(AppRunner.class)
public class PublishTest {

    /** The device's MediaStore as the picker queries it: one files table. */
    public static class Media extends ContentProvider {
        /**
         * The table lives only as long as this provider instance; SQLiteDatabase.create(null)
         * makes an in-memory database.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only _id has a type; SQLite stores the other columns with whatever values are
            // inserted, and their names are the MediaStore columns the picker reads.
            db.execSQL("create table files(_id integer primary key, _display_name, mime_type, _size, duration, bucket_id, bucket_display_name, _data, date_added, date_modified)");
            return true;
        }

        /** A content uri ending in an id is one row. */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A uri such as …/files/3 has a numeric last segment and selects "_id=3" with the
            // caller's selection and args ignored; any other uri uses the caller's selection, args
            // and order.
            boolean one = uri.getLastPathSegment().matches("\\d+");
            return db.query("files", p, one ? "_id=" + uri.getLastPathSegment() : s, one ? null : a, null, null, o);
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // The new row id goes back on the uri, as the content resolver's insert contract
            // expects.
            return ContentUris.withAppendedId(uri, db.insert("files", null, v));
        }

        /**
         * The remaining operations do nothing: no type, and delete and update report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Screens.freshApp();
        // "media" is the authority of MediaStore uris, so the app's MediaStore queries reach the
        // Media provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // as on a device, activities get a display-bound context (the preview's gesture view asks it for the display size)
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void tearDown() {
        // Cleared after each test so the property does not leak into later test classes in the
        // same JVM.
        System.clearProperty("robolectric.createActivityContexts");
    }

    /** A file on the device, listed in the MediaStore. */
    static String media(String name, String mime) throws Exception {
        // Each file holds "data of <name>", which lets tests compare uploaded bytes with the
        // original later.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(f.toPath(), ("data of " + name).getBytes());
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("mime_type", mime);
        v.put("_size", f.length());
        // Every file goes into the same bucket, so all of them share one album in the picker.
        v.put("bucket_id", "7");
        v.put("bucket_display_name", "Camera");
        v.put("_data", f.getPath());
        // nanoTime gives each insert a distinct, rising date, and date_modified copies it.
        v.put("date_added", System.nanoTime());
        v.put("date_modified", v.getAsLong("date_added"));
        // The external files uri has authority "media", so the insert lands in the Media
        // provider's table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
        return f.getPath();
    }

    /**
     * Maps each child activity instance to the intent that started it, for result to look up; it
     * is static, so it is shared by all tests in the class.
     */
    static final Map<Activity, Intent> STARTED = new HashMap<>();

    /** Screens.follow, remembering the intent so that the result can be handed back. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // peek leaves the intent queued for Screens.follow, so both can read it.
        Intent request = shadowOf(from).peekNextStartedActivity();
        T child = Screens.follow(from, next);
        STARTED.put(child, request);
        return child;
    }

    /** Follows the screen the activity started, after a tap on the view. */
    static <T extends Activity> T open(Activity from, View tap, Class<T> next) {
        // click idles before the tap, so the screen's loading is done when the tap arrives.
        click(tap);
        return follow(from, next);
    }

    /** Hands the result of the finished child back to the activity that started it. */
    static void result(Activity child, Activity parent) {
        // The child must have finished. receiveResult matches the stored request intent to its
        // request code and passes on the child's result code and data.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(STARTED.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.idle(100);
    }

    /** Screens.waitFor with twice the time, for uploads on a busy machine. */
    static void await(java.util.function.BooleanSupplier condition) {
        // A first timeout is retried once, so the condition gets two full waits; a second
        // AssertionError propagates to the test.
        try {
            Screens.waitFor(condition);
        } catch (AssertionError slow) {
            Screens.waitFor(condition);
        }
    }

    static void click(View v) {
        // The long idle lets earlier work on the screen finish before the tap; the short one lets
        // the tap's effects run.
        Screens.idle(2000);
        v.performClick();
        Screens.idle(100);
    }

    /** Drags the photo tile onto another (to >= 0) and then dy pixels down, then lets go. */
    static void drag(PublishPhotoActivity a, int from, int to, float dy) {
        RecyclerView rv = a.recyclerPhoto;
        ItemTouchHelper.Callback cb = a.photoAdapter.getDraggableModule().getItemTouchHelperCallback();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(from);
        // The callback is driven in ItemTouchHelper's own order: select for drag, then an optional
        // move, draw at the offset, release to idle and clearView.
        cb.onSelectedChanged(h, ItemTouchHelper.ACTION_STATE_DRAG);
        // The move is applied only when onMove accepts it; with to = -1 the tile just hovers dy
        // pixels down, which the photo test uses to reach the delete area.
        if (to >= 0 && cb.onMove(rv, h, rv.findViewHolderForAdapterPosition(to))) {
            cb.onMoved(rv, h, from, rv.findViewHolderForAdapterPosition(to), to, 0, 0);
        }
        cb.onChildDraw(new Canvas(), rv, h, 0, dy, ItemTouchHelper.ACTION_STATE_DRAG, true);
        cb.onChildDrawOver(new Canvas(), rv, h, 0, dy, ItemTouchHelper.ACTION_STATE_DRAG, true);
        cb.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        cb.clearView(rv, h);
        Screens.idle(500);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup takes the activity through create, start and resume.
        T a = Robolectric.buildActivity(c, i).setup().get();
        Screens.idle(500);
        return a;
    }

    static ArrayList<String> list(String... s) {
        // Returns a modifiable ArrayList holding the given strings in order.
        return new ArrayList<>(Arrays.asList(s));
    }

    /** Ticks the grid cell of the picker (its corner badge). */
    static void check(RecyclerView grid, int position) {
        ((ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView).getChildAt(1).performClick();
        Screens.idle(100);
    }

    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle(100);
    }

    /** All texts the view shows. */
    static String texts(View v) {
        // Each TextView, EditText included, contributes its text plus "|". Groups are walked
        // depth-first and other views add nothing, so three labels A, B, C give "A|B|C|".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    static void tab(Activity profile, int page) {
        ((androidx.viewpager.widget.ViewPager) profile.findViewById(R.id.viewPager)).setCurrentItem(page);
        Screens.idle(500);
    }

    /** The user's items the server stored. */
    static List<JsonObject> posts(UserEntity me) {
        List<JsonObject> l = new ArrayList<>();
        // Keeps the "videos" entries whose userid matches, in snapshot order, so get(0) is the
        // user's first stored item.
        AppRunner.server.snapshot().getAsJsonArray("videos").forEach(v -> {
            if (v.getAsJsonObject().get("userid").getAsString().equals(me.getUserId())) {
                l.add(v.getAsJsonObject());
            }
        });
        return l;
    }

    /** The device is in Beijing: a last known GPS fix (no geocoder, so no city). */
    static void inBeijing() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The published coordinate later is the chosen place's, not this fix.
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Location permissions are granted up front, so no permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void middleTabAsksForStorageThenPicksAVideoOrPhotos() throws Exception {
        String photo1 = media("p1.jpg", "image/jpeg"), photo2 = media("p2.png", "image/png"), video = media("v.mp4", "video/mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(500);
        main.rlCategory.performClick();
        Screens.idle(100);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Tapping the middle tab asks for both storage permissions; Robolectric records the
        // request as a started activity with the REQUEST_PERMISSIONS action.
        assertArrayEquals(storage, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The callback is invoked by hand with request code 0 and grant results 0, which is
        // PERMISSION_GRANTED, after the permissions are really granted.
        main.onRequestPermissionsResult(0, storage, new int[]{0, 0});
        PhotoPickerActivity picker = follow(main, PhotoPickerActivity.class);
        // Counts follow the three media rows: one video, two images and three in all.
        Screens.waitFor(() -> picker.videoFragment.mediaAdapter.getItemCount() == 1 && picker.imageFragment.mediaAdapter.getItemCount() == 2
                && picker.allFragment.mediaAdapter.getItemCount() == 3);
        Screens.idle(500);
        check(picker.videoFragment.mRecyclerView, 0);
        picker.applyButton.performClick();
        result(picker, main);
        // Choosing a video leads main to PublishVideoActivity with that file's path.
        assertEquals(video, Screens.follow(main, PublishVideoActivity.class).videoPath);

        PhotoPickerActivity again = open(main, main.rlCategory, PhotoPickerActivity.class);
        Screens.waitFor(() -> again.imageFragment.mediaAdapter.getItemCount() == 2);
        // Tab 1 of the picker is the image tab.
        again.tlTab.setCurrentTab(1);
        Screens.idle(500);
        check(again.imageFragment.mRecyclerView, 1);
        check(again.imageFragment.mRecyclerView, 0);
        again.applyButton.performClick();
        result(again, main);
        PublishPhotoActivity photos = Screens.follow(main, PublishPhotoActivity.class);
        // Photo paths end with the "add" tile entry after the chosen photos.
        assertEquals(Arrays.asList(photo1, photo2, "add"), photos.photoPaths);
    }

    @Test
    public void photoGridAddsReordersDeletesAndPreviews() throws Exception {
        String p1 = media("a.jpg", "image/jpeg"), p2 = media("b.jpg", "image/jpeg"), p3 = media("c.jpg", "image/jpeg");
        Context app = RuntimeEnvironment.getApplication();
        // With nine photos the list has no "add" tile, so nine is the limit.
        assertFalse(start(PublishPhotoActivity.class, PublishPhotoActivity.newIntent(app, list(p1, p1, p1, p1, p1, p1, p1, p1, p1))).photoPaths.contains("add"));
        PublishPhotoActivity a = start(PublishPhotoActivity.class, PublishPhotoActivity.newIntent(app, list(p1, p2)));
        tapRow(a.recyclerPhoto, 2);
        MatisseActivity more = follow(a, MatisseActivity.class);
        // With two photos taken, the add tile at position 2 opens Matisse allowing 9 - 2 = 7 more.
        assertEquals(7, com.zhihu.matisse.internal.entity.SelectionSpec.getInstance().maxSelectable);
        RecyclerView grid = (RecyclerView) more.getSupportFragmentManager().getFragments().get(0).getView();
        Screens.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        Screens.idle(500);
        check(grid, 0);
        // Matisse's bottom bar is child 1 of the root layout, and its child 1 is the apply button,
        // labelled with the count ticked.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("Apply(1)", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        result(more, a);
        // The new photo is appended before the "add" tile.
        assertEquals(list(p1, p2, p3, "add"), a.photoPaths);

        drag(a, 1, 0, 0);
        // Dragging tile 1 onto tile 0 swaps p1 and p2. Starting a drag vibrates for 70 ms.
        assertEquals(list(p2, p1, p3, "add"), a.photoPaths);
        Vibrator vibrator = a.getSystemService(Vibrator.class);
        assertEquals(70, shadowOf(vibrator).getMilliseconds());
        // Tile 2 (p3) dragged 3000 px down with no target shows the let-go label and is removed on
        // release.
        drag(a, 2, -1, 3000);
        assertEquals(a.getString(R.string.text_delete_letgo), a.tvDelete.getText().toString());
        assertEquals(list(p2, p1, "add"), a.photoPaths);

        // The preview opens at the tapped tile 1 (p1) and lists only real photos, so its delete
        // removes p1.
        tapRow(a.recyclerPhoto, 1);
        ImagePagerActivity preview = follow(a, ImagePagerActivity.class);
        assertEquals(list(p2, p1), preview.imageUrls);
        click(preview.findViewById(R.id.ivDelete));
        click(preview.findViewById(R.id.ivBack));
        Screens.idle(1000);
        result(preview, a);
        assertEquals(list(p2, "add"), a.photoPaths);
    }

    @Test
    public void photoPostWithTwoPhotosPlaceAndVisibilityShowsOnTheProfile() throws Exception {
        UserEntity me = Screens.newUser("13927000001");
        inBeijing();
        String p1 = media("x.jpg", "image/jpeg"), p2 = media("y.png", "image/png");
        PublishPhotoActivity a = start(PublishPhotoActivity.class, PublishPhotoActivity.newIntent(RuntimeEnvironment.getApplication(), list(p1, p2)));
        a.etTitle.setText("周末逛公园");
        ChosePermissionActivity who = open(a, a.lyPermission, ChosePermissionActivity.class);
        assertTrue(who.rButton1.isChecked());
        who.rButton2.performClick();
        result(who, a);
        // The second radio button maps to the fans-only text, and the first is checked by default.
        assertEquals(a.getString(R.string.text_permission_fans), a.tvPermission.getText().toString());

        LocationChoseActivity where = open(a, a.tvLocation, LocationChoseActivity.class);
        // Five places are listed around the GPS fix.
        Screens.waitFor(() -> where.pois.size() == 5);
        assertEquals("王府井步行街", where.pois.get(0).getName());
        click(where.tvSearch);
        // An empty search only shows the toast.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // a place that isn't there, pulled up for more while it is searched: the load-more ends
        where.etSearch.setText("无此地");
        Screens.idle(2000);
        where.tvSearch.performClick();
        where.refreshLayout.autoLoadMore();
        // Each poll idles before it reads the state, so the refresh layout's callbacks keep
        // running until it returns to None.
        Screens.waitFor(() -> {
            Screens.idle(100);
            return where.refreshLayout.getState() == RefreshState.None;
        });
        assertTrue(where.pois.isEmpty());
        where.etSearch.setText("公园");
        click(where.tvSearch);
        Screens.waitFor(() -> where.pois.size() == 1);
        Screens.idle(500);
        // Each place row reads name, distance and address.
        assertEquals("景山公园|1.3km|北京市西城区景山西街44号|", texts(where.recyclerView));
        tapRow(where.recyclerView, 0);
        result(where, a);
        assertEquals("景山公园", a.tvLocation.getText().toString());

        click(a.tvSend);
        await(() -> "发布完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject post = posts(me).get(0);
        // A photo post is stored with type 4, the chosen place's address and coordinate, and
        // view_type 1 for the second visibility button.
        assertEquals("4|周末逛公园|景山公园|39.9254,116.3967|1", String.join("|", post.get("type").getAsString(), post.get("video_title").getAsString(),
                post.get("address").getAsString(), post.get("coordinate").getAsString(), post.get("view_type").getAsString()));
        String[] pics = post.get("pic_url").getAsString().split(",");
        assertEquals(2, pics.length);
        // The second uploaded url serves y.png's bytes, so the pictures keep their grid order.
        assertEquals("data of y.png", new String(new URL(pics[1]).openStream().readAllBytes()));

        UserInfoActivity profile = start(UserInfoActivity.class, UserInfoActivity.createIntent(a, me.getUserId()));
        // Fragment 4 is the posts page; its view is taken before switching to it.
        View posts = profile.getSupportFragmentManager().getFragments().get(4).getView();
        tab(profile, 4);
        Screens.waitFor(() -> texts(posts).contains("周末逛公园|"));
        assertTrue(texts(posts).contains("景山公园|"));
    }

    @Test
    public void videoWithTitleCompilationAndVisibilityShowsOnTheProfile() throws Exception {
        UserEntity me = Screens.newUser("13927000002");
        String clip = media("clip.mp4", "video/mp4");
        PublishVideoActivity a = start(PublishVideoActivity.class, PublishVideoActivity.newIntent(RuntimeEnvironment.getApplication(), list(clip)));
        a.etTitle.setText("abc");
        // A three-character title shows the error line, and sending is refused with
        // text_video_title_size.
        assertEquals(View.VISIBLE, a.tvTitleErro.getVisibility());
        click(a.tvBtn);
        assertEquals(a.getString(R.string.text_video_title_size), ShadowToast.getTextOfLatestToast());
        a.etTitle.setText("北海公园的秋天");
        assertEquals(View.GONE, a.tvTitleErro.getVisibility());
        a.etIntro.setText("湖边散步");

        HejiChoseActivity heji = open(a, a.lyHeji, HejiChoseActivity.class);
        heji.layoutBtn.performClick();
        TextView name = heji.dialog.findViewById(R.id.et_input_message);
        // A 56-character name goes one past the 55-character limit the toast states.
        name.setText(new String(new char[56]).replace('\0', '长'));
        heji.dialog.findViewById(R.id.tvSave).performClick();
        assertEquals("标题不得超过55个字符", ShadowToast.getTextOfLatestToast());
        name.setText("秋天合集");
        heji.dialog.findViewById(R.id.tvSave).performClick();
        // Saving a valid name creates the compilation, which becomes row 0.
        Screens.waitFor(() -> heji.list.size() == 1);
        Screens.idle(500);
        tapRow(heji.recyclerView, 0);
        result(heji, a);
        assertEquals("秋天合集", a.tvHeji.getText().toString());

        ChosePermissionActivity who = open(a, a.lyPermission, ChosePermissionActivity.class);
        who.rButton3.performClick();
        result(who, a);
        assertEquals(a.getString(R.string.text_permission_only), a.tvPermission.getText().toString());

        click(a.tvBtn);
        await(() -> "发布完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        JsonObject video = posts(me).get(0);
        // A video is stored with type 0, view_type 0 for the third visibility button, and belong
        // set to the chosen compilation's id.
        assertEquals("0|北海公园的秋天|湖边散步|0|" + a.hejiId, String.join("|", video.get("type").getAsString(), video.get("video_title").getAsString(),
                video.get("video_desc").getAsString(), video.get("view_type").getAsString(), video.get("belong").getAsString()));
        assertEquals("data of clip.mp4", new String(new URL(video.get("play_url").getAsString()).openStream().readAllBytes()));

        UserInfoActivity profile = start(UserInfoActivity.class, UserInfoActivity.createIntent(a, me.getUserId()));
        // Fragments 2 and 3 are the videos and compilations pages of the profile.
        View videos = profile.getSupportFragmentManager().getFragments().get(2).getView(), sets = profile.getSupportFragmentManager().getFragments().get(3).getView();
        tab(profile, 2);
        Screens.waitFor(() -> texts(videos).contains("北海公园的秋天|"));
        tab(profile, 3);
        Screens.waitFor(() -> texts(sets).contains("秋天合集|"));
    }

    @Test
    public void sendingNeedsContentAndLoginAndAFailedVideoUploadSaysSo() throws Exception {
        PublishPhotoActivity a = start(PublishPhotoActivity.class, PublishPhotoActivity.newIntent(RuntimeEnvironment.getApplication(), list()));
        click(a.tvSend);
        // With neither text nor photos, sending only shows the toast.
        assertEquals("请输入内容或选择图片", ShadowToast.getTextOfLatestToast());
        a.etTitle.setText("只有文字");
        click(a.tvSend);
        // Text alone is enough, but without a login sending starts LoginActivity from the
        // application.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UserEntity me = Screens.newUser("13927000003");
        click(a.tvSend);
        await(() -> "发布完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("只有文字", posts(me).get(0).get("video_title").getAsString());
        // The video screen with no video refuses to send and stays open.
        PublishVideoActivity none = start(PublishVideoActivity.class, PublishVideoActivity.newIntent(RuntimeEnvironment.getApplication(), list()));
        none.etTitle.setText("没有视频的标题");
        click(none.tvBtn);
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        String oss = System.getProperty("aikan.oss.url");
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // The OSS url points at a port that was bound and then released, so connecting there fails
        // and the video upload cannot succeed.
        System.setProperty("aikan.oss.url", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        try {
            PublishVideoActivity v = start(PublishVideoActivity.class, PublishVideoActivity.newIntent(RuntimeEnvironment.getApplication(), list(media("f.mp4", "video/mp4"))));
            v.etTitle.setText("上传不了的视频");
            click(v.tvBtn);
            await(() -> "上传失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(v.isFinishing());
            // The failed upload stores nothing, so the user still has only the text post.
            assertEquals(1, posts(me).size());
        } finally {
            // Restores the OSS url for the tests that follow.
            System.setProperty("aikan.oss.url", oss);
        }
    }
}
