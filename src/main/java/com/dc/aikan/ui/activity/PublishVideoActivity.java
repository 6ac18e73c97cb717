/*
 * Shows a preview of one local video and collects a title, an intro, an optional place, a
 * visibility type and an optional collection, then uploads the file with OssUploader and posts the
 * publish request using the returned URL. initData wires the click listeners, the title length
 * hint and the player; initListener takes the first path from the "video_list" extra.
 * onSingleClick opens sub-screens with request codes 111, 222 and 0x7b, and onActivityResult
 * stores their answers in poi, permissionType and hejiId, which the publish branch later reads.
 * Location taps go through PublishVideoPermissions, and chooseLocation either reuses the cached
 * BDLocation or starts a Baidu LocationClient to get one. Lifecycle callbacks are forwarded to
 * GSYVideoManager.
 */
package com.dc.aikan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.model.Heji;
import com.dc.aikan.model.Poi;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.api.OssUploader;
import app.permission.PublishVideoPermissions;
import app.util.LogUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布视频
 */
public class PublishVideoActivity extends BaseActivity {

    @BindView(R.id.etTitle)
    public EditText etTitle;
    @BindView(R.id.etIntro)
    public EditText etIntro;
    @BindView(R.id.tvHeji)
    public TextView tvHeji;

    @BindView(R.id.tvTitleErro)
    public TextView tvTitleErro;

    @BindView(R.id.ly_heji)
    public LinearLayout lyHeji;

    /**
     * Created in initDetailPlayer and disabled right away, so device rotation does not drive the
     * player's orientation.
     */
    public OrientationUtils orientationUtils;

    @BindView(R.id.videoView)
    public SampleCoverVideo detailPlayer;

    @BindView(R.id.tvLocation)
    public TextView tvLocation;

    @BindView(R.id.tvPermission)
    public TextView tvPermission;
    @BindView(R.id.ly_permission)
    public LinearLayout lyPermission;
    @BindView(R.id.tvBtn)
    public MediumBoldTextView tvBtn;


    @BindView(R.id.ivDeleteLocation)
    public ImageView ivDeleteLocation;
    //地区
    public Poi poi; //有可能为空

    /**
     * Set only in initListener from the first list entry; the publish branch refuses to continue
     * while it is null.
     */
    public String videoPath;

    /**
     * Caches the first fix; once set, chooseLocation opens the chooser directly without locating
     * again.
     */
    public BDLocation location;

    private List<String> imageList = new ArrayList<>();

    /**
     * Stays null until a collection is picked, and is passed to the request as belong.
     */
    public String hejiId;// 所属合集id

    /**
     * Created lazily by chooseLocation, only when no fix is cached yet.
     */
    public LocationClient locationClient = null;

    /**
     * Holds 0, 1 or 2, mapped to labels in onActivityResult; the default 2 matches both the "open"
     * label and the getIntExtra fallback there.
     */
    public int permissionType = 2;//权限类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarColorType(18);

        initDetailPlayer();

        lyPermission.setOnClickListener(this);
        lyHeji.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        ivDeleteLocation.setOnClickListener(this);
        tvBtn.setOnClickListener(this);

        // Stops the parent from intercepting drags so the multi-line field can scroll its own
        // text; returning false still lets the EditText handle the touch itself.
        etTitle.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);//false是解除父View的禁止拦截
            return false;
        });
        etIntro.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);//false是解除父View的禁止拦截
            return false;
        });

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                // Only the lower bound is hinted live: "abcd" (4 chars) shows the error and
                // "abcde" hides it, and an empty field also hides it. The 55-char upper limit is
                // enforced only on publish.
                if (!TextUtils.isEmpty(inputStr) && inputStr.length() > 0 && inputStr.length() < 5)
                    tvTitleErro.setVisibility(View.VISIBLE);
                else
                    tvTitleErro.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Configures the preview player: no title or fullscreen button, and a back button that closes
     * the screen.
     */
    public final void initDetailPlayer() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        detailPlayer.getFullscreenButton().setVisibility(View.GONE);

        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailPlayer.setAutoFullWithSize(true);
        orientationUtils = new OrientationUtils(this, detailPlayer);

        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);

        // The callback adds nothing to the default behaviour beyond calling super.
        detailPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) objects[1];
            }
        });

    }

    @Override
    public void initListener() {
        // A null extra or an empty list returns without setting videoPath, which leaves the player
        // unset and makes publishing stop at the video check.
        ArrayList<String> listExtra = getIntent().getStringArrayListExtra("video_list");
        if (listExtra != null) {
            if (listExtra.size() == 0) return;
            videoPath = listExtra.get(0);
            detailPlayer.loadCoverImage(listExtra.get(0), R.mipmap.banner);
            // setUpLazy defers the actual player setup until playback starts, and the same path
            // also feeds the cover image.
            detailPlayer.setUpLazy(listExtra.get(0), true, null, null, "");
        }
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        int id = v.getId();
        // Dispatches by comparing view ids; each branch matches one of the views registered in
        // initData.
        if (id == lyPermission.getId()) {

            Intent intent = ChosePermissionActivity.createIntent(activity, permissionType);
            // Request code 222 must match the branch in onActivityResult that reads
            // "activity_type".
            startActivityForResult(intent, 222);

        } else if (id == tvLocation.getId()) {

            // Location is reached through the runtime-permission helper rather than by calling
            // chooseLocation directly.
            PublishVideoPermissions.requestPermissions(this);

        } else if (id == lyHeji.getId()) {

            startActivityForResult(HejiChoseActivity.createIntent(activity, true), 0x7b);

        } else if (id == ivDeleteLocation.getId()) {
            // The same icon serves as a clear button when a place is set and as an add arrow
            // otherwise; onActivityResult swaps it back to the delete icon after a pick.
            if (poi != null) {
                poi = null;
                ivDeleteLocation.setImageResource(R.mipmap.arrow_right);
                tvLocation.setText(getStringRes(R.string.text_add_location));
            } else {
                PublishVideoPermissions.requestPermissions(this);
            }
        } else if (id == tvBtn.getId()) {
            String title = etTitle.getText().toString();
            String video_desc = etIntro.getText().toString();
            String address = poi != null ? poi.getName() : "";
            String coordinate = "";
            // Prefers the poi's location as "lat,lng" and falls back to its point as "x,y"; for
            // example, lat 39.9 and lng 116.4 give "39.9,116.4", and with no poi the coordinate
            // stays "".
            if (poi != null) {
                if (poi.getLocation() != null) {
                    coordinate = poi.getLocation().getLat() + "," + poi.getLocation().getLng();
                } else if (poi.getPoint() != null) {
                    coordinate = poi.getPoint().getX() + "," + poi.getPoint().getY();
                }
            }
            String call_userid = "";
            int type = 0;
            String belong = hejiId;//所属合集id

            // Without a video (no or an empty "video_list") there is nothing to upload.
            if (videoPath == null) {
                showToast("请选择视频");
                return;
            }

            List<File> files = new ArrayList<>();
            files.add(new File(videoPath));

            if (TextUtils.isEmpty(title)) {
                showToast("请输入标题");
            }

            // Accepts 5 to 55 characters inclusive: 4 is rejected and 55 passes. An empty title
            // also returns here, because its length 0 is below 5.
            if (title.length() < 5 || title.length() > 55) {
                showToast(getStringRes(R.string.text_video_title_size));
                return;
            }

            // The intro is optional; when present it may be at most 400 characters.
            if (!TextUtils.isEmpty(video_desc)) {
                if (video_desc.length() > 400) {
                    showToast("简介不得超过400个字符");
                    return;
                }
            }

            // Nothing past this point runs unless requireLogin returns true.
            if (UserSession.requireLogin()) {
                OssUploader ossHelper = new OssUploader(activity);
                // objectKey is null when the video file no longer exists at videoPath.
                String objectKey = buildRemotePath(videoPath);
                ossHelper.upload(objectKey, videoPath);
                showLoadingDialog("上传中,请勿操作", false);
                // This copy is needed because coordinate is reassigned above, and the anonymous
                // listener can only capture an effectively final local.
                String finalCoordinate = coordinate;
                ossHelper.setListener(new OssUploader.UploadListener() {
                    @Override
                    public void onUploaded(String url) {
                        // An empty URL means the upload failed: the loading dialog is dismissed
                        // and the form stays open so the user can retry.
                        if (TextUtils.isEmpty(url)) {
                            runOnUiThread(() -> showToast("上传失败,请重试")); // the OSS SDK calls back on its own thread
                            dismissLoading();
                        } else {
                            // The video reaches the server as the uploaded URL, and permissionType
                            // is sent in the viewType slot.
                            submitPublish(UserSession.getMobile(), null, type, title, video_desc, address, permissionType, call_userid, belong, url, finalCoordinate);
                        }
                    }
                });
            }
        }
    }

    /**
     * The object key is the TimeUtils.getNowMills() prefix followed by the file name, so "/x/clip.mp4" becomes
     * prefix + "clip.mp4". Returns null if the file is missing.
     */
    public final String buildRemotePath(String localPath) {
        File f = new File(localPath);
        if (!f.exists()) return null;
        String prefix = String.valueOf(TimeUtils.getNowMills());
        return prefix + f.getName();
    }

    /**
     * Forwards all fields to ApiRequests.uploadVideo. On success it closes the dialog and finishes
     * the screen; on error it only closes the dialog, so the user stays on the filled form.
     */
    public final void submitPublish(String mobile, List<File> files, int type, String title, String video_desc, String address, int viewType, String call_userid, String belong, String url, String coordinate) {
        ApiRequests.uploadVideo(mobile, files, type, title, video_desc, address, viewType, call_userid, belong, url, coordinate,  new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                showToast("发布完成");
                finish();
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                dismissLoading();
            }
        });
    }

    /**
     * Opens the place chooser with request code 111, either immediately from the cached fix or
     * after the Baidu client delivers its first location.
     */
    public void chooseLocation() {
        if (location != null) {
            startActivityForResult(LocationChoseActivity.newIntent(activity, location), 111);

        } else {

            locationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // Asks for nearby POIs and an address, and uses Baidu's bd09ll lat/lng coordinate
            // system for the fix passed to LocationChoseActivity.
            option.setIsNeedLocationPoiList(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);

            BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    LogUtils.log("onReceiveLocation");
                    // Only the first fix is kept and opens the chooser; later callbacks from the
                    // still-running client find location set and do nothing.
                    if (location == null) {
                        location = bdLocation;
                        startActivityForResult(LocationChoseActivity.newIntent(activity, location), 111);
                    }
                }
            };
            locationClient.registerLocationListener(mLocationListener);
            locationClient.start();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PublishVideoPermissions decides from grantResults which permission outcome to act on.
        PublishVideoPermissions.onPermissionResult(PublishVideoActivity.this, requestCode, grantResults);
    }

    /**
     * Continues a PermissionsDispatcher request that was paused, re-issuing the system permission
     * prompt.
     */
    public void proceedPermissionRequest(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the place chooser: a non-null "poi" replaces the current place and turns the
        // arrow into the delete icon.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            Poi chosenPoi = (Poi) data.getSerializableExtra("poi");
            if (chosenPoi != null) {
                poi = chosenPoi;
                tvLocation.setText(poi.getName());
                ivDeleteLocation.setImageResource(R.mipmap.icon_location_delete);
            }
        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra falls back to 2. A value outside 0 to 2 is still stored for
            // publishing but leaves the label unchanged.
            permissionType = data.getIntExtra("activity_type", 2);
            switch (permissionType) {

                case 0:
                    tvPermission.setText(getStringRes(R.string.text_permission_only));
                    break;
                case 1:
                    tvPermission.setText(getStringRes(R.string.text_permission_fans));
                    break;
                case 2:
                    tvPermission.setText(getStringRes(R.string.text_permission_open));
                    break;
            }

        } else if (requestCode == 0x7b && resultCode == Activity.RESULT_OK && data != null) {
            // Result of the collection chooser: its id becomes the belong value of the request,
            // and its title is shown in the form.
            Heji heji = (Heji) data.getSerializableExtra("data");
            if (heji != null) {
                hejiId = heji.getId();
                tvHeji.setText(heji.getCon_title());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY player so the preview does not keep playing or hold resources after
        // the screen is gone.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSY playback together with the activity, and onResume restarts it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public int getStatusBarColor() {
        return ColorUtils.getColor(R.color.black);
    }

    /**
     * The cast requires an ArrayList; passing any other List type throws ClassCastException. Only
     * the first entry is used by initListener.
     */
    public static Intent newIntent(Context context, List<String> videoList) {
        Intent i = new Intent(context, PublishVideoActivity.class);
        i.putStringArrayListExtra("video_list", (ArrayList<String>) videoList);
        return i;
    }
}
