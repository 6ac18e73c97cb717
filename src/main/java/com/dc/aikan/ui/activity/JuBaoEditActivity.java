/*
 * Collects a report for one video: the chosen reason, free text and up to four images. photoPaths
 * feeds the photo grid and holds the real image paths plus a trailing "add" placeholder whenever
 * it has fewer than four entries. Every path that changes the list re-adds that placeholder.
 * Tapping the placeholder works out how many more images fit and asks JuBaoEditPermissions for
 * permission. openPicker launches the picker with request 546, tapping an image opens a preview
 * with request 9, and onActivityResult merges or replaces paths to match. The right title action
 * drops the placeholder, turns the paths into files and submits them if the login check passes.
 */
package com.dc.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import app.core.UserSession;
import com.dc.aikan.base.activity.BaseTitleActivity;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.toast.ImageConfig;
import com.dc.aikan.model.JuBao;
import app.adapter2.PhotoPublishAdapter;
import app.permission.JuBaoEditPermissions;

import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JuBaoEditActivity extends BaseTitleActivity {

    /**
     * Sends the chosen reason as "key_data", which initData reads back as a serializable extra,
     * and the video id as "key_id".
     */
    public static Intent createIntent(Context context, JuBao bao, String id) {
        Intent intent = new Intent(context, JuBaoEditActivity.class);
        intent.putExtra("key_data", bao);
        intent.putExtra("key_id", id);
        return intent;
    }

    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.recyclerPhoto)
    public RecyclerView recyclerPhoto;
    @BindView(R.id.etContant)
    public EditText etContant;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;

    public JuBao juBao;
    public String videoId;
    public PhotoPublishAdapter adapter;
    /**
     * Holds the image paths plus at most one "add" placeholder. It is given to
     * PhotoPublishAdapter, and every change is followed by notifyDataSetChanged.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * The selection limit passed to the picker, recalculated each time the placeholder is tapped.
     */
    public int maxPhotos = 4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jubao_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        juBao = (JuBao) getIntent().getSerializableExtra("key_data");
        videoId = getIntent().getStringExtra("key_id");
        setTitle(getStringRes(R.string.text_jubao));
        setRightTextWithStyle("提交", 15.0F, R.color.home_red);
        initRecycler();

        etContant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the character count over 200; for example, 57 characters
                // display as "57/200".
                tvNumber.setText(s.length() + "/200");
            }
        });
    }

    @Override
    public void onRightAction(View v) {
        super.onRightAction(v);
        List<File> files = new ArrayList<>();
        if (photoPaths != null && photoPaths.size() != 0) {
            for (String s : photoPaths) {
                // The placeholder is not a file, so it is kept out of the upload.
                if ("add".equals(s)) {
                    continue;
                }

                files.add(new File(s));
            }
        }

        String content = etContant.getText().toString();
        // With no reason extra, an empty string is sent as the category id.
        String cid = juBao != null ? juBao.getId() : "";

        // Submits only when requireLogin returns true; otherwise the form stays as it was filled
        // in.
        if (UserSession.requireLogin()) {
            submit(files, content, videoId, cid);
        }
    }

    public final void submit(List<File> images,
                             String content,
                             String vid,
                             String cid) {
        // The reporter is identified by the mobile number held in UserSession.
        ApiRequests.submitReport(
                UserSession.getMobile(),
                images,
                content,
                vid,
                cid,
                new ApiCallback(activity, "提交中") {
                    @Override
                    public void onSuccess(String resultJson) {
                        showToast("提交完成");
                        // The screen closes only on success. On error the server message is shown
                        // and the form is kept for another try.
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        showToast(e.message);
                    }
                });
    }

    @Override
    public void initListener() {
        if (juBao != null) {
            tvType.setText(juBao.getCatename());
        }

        // On first entry the list is empty, so the placeholder becomes the only cell.
        if (photoPaths.size() < 4) {
            photoPaths.add("add");
        }
        adapter.notifyDataSetChanged();
    }

    public final void initRecycler() {
        // Four columns. Turning off child clipping on the parent lets cells draw beyond the
        // RecyclerView's bounds.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerPhoto.setLayoutManager(gridLayoutManager);
        ViewGroup parent = (ViewGroup) recyclerPhoto.getParent();
        parent.setClipChildren(false);

        adapter = new PhotoPublishAdapter(photoPaths);
        recyclerPhoto.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                // Example for the 999 branch: with one image plus the placeholder, size is 2, so 4
                // - 2 + 1 = 3 more images may be picked.
                if (type == 999) {
                    // remaining slots; the list still holds the "add" placeholder
                    maxPhotos = 4 - photoPaths.size() + 1;
                    JuBaoEditPermissions.requestPermissions(JuBaoEditActivity.this);
                } else {
                    // Gathers the ImageView of each real image, skipping the placeholder, to pass
                    // to the preview along with the paths.
                    List<ImageView> views = new ArrayList<>();
                    for(int i=0; i<adapter.getItemCount(); i++) {
                        String path = (String) adapter.getItem(i);
                        if("add".equals(path)) {
                            continue;
                        }

                        ImageView iv = (ImageView) adapter.getViewByPosition(i, R.id.ivPicture);
                        views.add(iv);
                    }

                    // Removes the placeholder so the preview gets only real paths.
                    // onActivityResult adds it back when request 9 returns OK with data.
                    photoPaths.remove("add");
                    ImageConfig.openPreview(activity, photoPaths, views, position, true, 9);
                }
            }
        });
    }

    public void openPicker() {
        SelectionCreator selector = com.zhihu.matisse.Matisse.from(this).choose(
                com.zhihu.matisse.MimeType.ofImage()
        );
        // maxSelectable uses the remaining slot count worked out on the last placeholder tap.
        selector.showSingleMediaType(true).countable(true).maxSelectable(maxPhotos);
        selector.theme(R.style.Matisse_Aikan);
        selector.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f)
                .spanCount(4);
        selector.imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine());
        selector.showPreview(true);
        // onActivityResult matches 546 to merge the picked paths.
        selector.forResult(546);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the outcome to the permission helper, which decides which of the callbacks
        // below to run.
        JuBaoEditPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    public void onShowRationale(permissions.dispatcher.PermissionRequest request) {
        // No rationale is shown; the request goes ahead at once.
        request.proceed();
    }

    public void onPermissionDenied() {

    }

    public void onPermissionGranted() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: drop the placeholder, append the new paths, and add the placeholder back
        // while under four. For example, two images plus "add", then two more picked, gives four
        // paths and no placeholder.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);
                if (paths != null) {
                    photoPaths.remove("add");
                    photoPaths.addAll(paths);
                }

                if (photoPaths.size() < 4) {
                    photoPaths.add("add");
                }

                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("image_urls");
                if (paths != null) {
                    photoPaths.clear();
                    photoPaths.addAll(paths);
                }

                if (photoPaths.size() < 4) {
                    photoPaths.add("add");
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
