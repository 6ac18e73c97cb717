/*
 * Runs the screen for publishing a photo post: the user arranges up to nine picked pictures in a
 * three-column grid, adds an optional title, location and visibility setting, and sends it all
 * through ApiRequests.uploadVideo. The list photoPaths drives the grid and ends with the sentinel
 * "add" while it holds fewer than nine pictures. Start-up, picker results, resume and drag-delete
 * each re-append that sentinel under nine pictures and then call notifyDataSetChanged. While a
 * tile is dragged, a delete bar shows at the bottom: onChildDrawOver flags when the tile reaches
 * it, onSelectedChanged turns that flag into removeReady on release, and onItemDragEnd removes the
 * tile. Results come back through onActivityResult under request codes 111 (location), 546
 * (picker), 222 (visibility) and 9 (a replacement path list).
 */
package com.dc.aikan.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.model.Poi;
import com.sunhapper.x.spedit.view.SpXEditText;

import app.adapter2.PhotoPublishAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.core.UserSession;
import app.permission.PublishPhotoPermissions;
import app.toast.ImageConfig;
import app.util.LogUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zhihu.matisse.SelectionCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPhotoActivity extends BaseActivity {
    /**
     * Packs the picked paths under "photo_list", which initListener reads back; pictures must
     * really be an ArrayList, since the cast throws otherwise.
     */
    public static Intent newIntent(Context mContext, List<String> pictures) {
        Intent intent = new Intent(mContext, PublishPhotoActivity.class);
        intent.putStringArrayListExtra("photo_list", (ArrayList<String>) pictures);
        return intent;
    }

    @BindView(R.id.et_title)
    public SpXEditText etTitle;
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.rl_left1)
    public RelativeLayout rlLeft;
    @BindView(R.id.rl_right1)
    public LinearLayout rlRight;
    @BindView(R.id.recycler_photo)
    public RecyclerView recyclerPhoto;
    @BindView(R.id.layout_edit)
    public FrameLayout layoutEdit;
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.ivDeleteLocation)
    public ImageView ivDeleteLocation;
    @BindView(R.id.layout_title)
    public LinearLayout layoutTitle;
    @BindView(R.id.ly_permission)
    public LinearLayout lyPermission;
    @BindView(R.id.tv_permission)
    public TextView tvPermission;
    @BindView(R.id.iv_left_img)
    public ImageView ivLeftImg;
    @BindView(R.id.tvSend)
    public TextView tvSend;

    /**
     * Created lazily by chooseLocation on the first request that finds no cached fix.
     */
    public LocationClient locationClient = null;
    /**
     * Place chosen on the location screen; null means no location, and then both address and
     * coordinate are sent as empty strings.
     */
    public Poi selectedPoi;
    public PhotoPublishAdapter photoAdapter;
    /**
     * Paths backing the grid, handed to the adapter at construction; the code edits this list
     * directly and then refreshes the adapter, and the literal "add" marks the add tile.
     */
    public List<String> photoPaths = new ArrayList<>();

    public TranslateAnimation showDeleteAnim;
    public TranslateAnimation hideDeleteAnim;
    @BindView(R.id.ly_delete)
    public RelativeLayout lyDelete;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.ly_manager)
    public LinearLayout lyManager;
    /**
     * First fix reported by the location client; once set, later fixes are ignored and
     * chooseLocation opens the chooser right away.
     */
    public BDLocation location;
    /**
     * Set on release over the delete bar and read by onItemDragEnd; reset at each drag start so
     * one drop never deletes on a later drag.
     */
    public boolean removeReady = false;
    /**
     * True while the dragged tile is drawn over the delete bar, as computed in onChildDrawOver.
     */
    public boolean overDelete;

    /**
     * Filled in initListener: screen height minus 60dp, the threshold that the tile's bottom must
     * pass to count as over the delete bar.
     */
    public int screenHeight;
    /**
     * Width of one of the three grid columns, also used as the tile's vertical extent when
     * checking its bottom against the delete bar.
     */
    public int itemWidth;

    /**
     * Adapter position of the dragged tile, first its start position and then each move target, so
     * it names the slot the tile occupies when released.
     */
    public int dragPosition;
    /**
     * Visibility choice sent with the upload: 0, 1 and 2 select the only, fans and open labels in
     * onActivityResult; it starts at 2, matching the open choice.
     */
    public int permissionType = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets 21dp side margins on the grid in code, before the adapter and layout manager are
        // attached in initRecyclerView.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) recyclerPhoto.getLayoutParams();
        params1.leftMargin = SizeUtils.dp2px(21);
        params1.rightMargin = SizeUtils.dp2px(21);
        recyclerPhoto.setLayoutParams(params1);

        rlLeft.setOnClickListener(this);
        lyPermission.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ivDeleteLocation.setOnClickListener(this);


        // Show slides the delete bar up from one own height below; hide slides it back down.
        // The bar is made visible as the show starts (a gone view does not run it) and gone at
        // the hide's end.
        showDeleteAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showDeleteAnim.setRepeatMode(Animation.REVERSE);
        showDeleteAnim.setDuration(200);
        hideDeleteAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        hideDeleteAnim.setDuration(200);

        showDeleteAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lyDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideDeleteAnim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lyDelete.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Stops parent containers from intercepting touches that begin in the title field, so it
        // can scroll its own text; returning false still lets the field handle the event normally.
        etTitle.setOnTouchListener((v, event) -> {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Builds the adapter that initListener later refreshes, so this must run before
        // initListener.
        initRecyclerView();
    }

    /**
     * Wires the grid: a three-column layout, drag support through the adapter's draggable module
     * with a custom callback that detects the delete bar, a layout listener that keeps lyManager
     * below the grid, and item clicks that either open the picker or a preview.
     */
    public final void initRecyclerView() {
        GridLayoutManager mgr = new GridLayoutManager(activity, 3);
        mgr.setOrientation(RecyclerView.VERTICAL);
        recyclerPhoto.setLayoutManager(mgr);
        ((ViewGroup) recyclerPhoto.getParent()).setClipChildren(false);
        photoAdapter = new PhotoPublishAdapter(photoPaths);
        OnItemDragListener listener = new OnItemDragListener(){
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                // Resets both delete flags before each drag so that state left from an earlier
                // drag cannot trigger a removal.
                Log.d(className, "drag start");
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                removeReady = false;
                overDelete = false;
                dragPosition = i;
                // 999 is the view type of the "add" item
                if (viewHolder.getItemViewType() == 999) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Grows the tile from 1.0 to 1.1 over 200ms as lift feedback; onItemDragEnd
                    // runs the reverse.
                    ValueAnimator va = ValueAnimator.ofFloat(1.0f, 1.1f);

                    //给ValueAnimator添加监听器
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ImageView view = holder.getView(R.id.ivPicture);
                            holder.itemView.setScaleX((Float) animation.getAnimatedValue());
                            holder.itemView.setScaleY((Float) animation.getAnimatedValue());
                        }
                    });
                    va.setDuration(200);
                    va.start();
                }
                // Made visible before the slide-in starts, because an animation does not run on a
                // gone view.
                lyDelete.setVisibility(View.VISIBLE);
                lyDelete.startAnimation(showDeleteAnim);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to) {
                Log.d(className, "move from: " + viewHolder.getAdapterPosition() + " to: " + target.getAdapterPosition());
                // Tracks the slot the tile now occupies, since the adapter swaps items as it moves
                // and the start index is no longer where the tile is.
                dragPosition = to;
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                Log.d(className, "drag end");
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                if (viewHolder.getItemViewType() == 999) {
                    return;
                }
                // removeReady is set by onSelectedChanged on release; this relies on that call
                // happening before the drag-end callback.
                if (removeReady){
                    photoAdapter.remove(dragPosition);
                    // Moves the add tile to the end, or brings it back: after deleting from a full
                    // list of nine, eight remain and "add" is appended again; remove first keeps a
                    // single copy.
                    if (photoPaths.size() < 9){
                        photoPaths.remove("add");
                        photoPaths.add("add");
                    }

                    photoAdapter.notifyDataSetChanged();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator va = ValueAnimator.ofFloat(1.1f, 1.0f);

                    //给ValueAnimator添加监听器
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ImageView view = holder.getView(R.id.ivPicture);
                            holder.itemView.setScaleX((Float) animation.getAnimatedValue());
                            holder.itemView.setScaleY((Float) animation.getAnimatedValue());
                        }
                    });
                    va.setDuration(200);
                    va.start();
                }
                // Slides the bar out whatever the outcome; the hide listener sets it gone once the
                // slide ends.
                lyDelete.startAnimation(hideDeleteAnim);

            }
        };
         final com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback callback = new com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback(photoAdapter.getDraggableModule()) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return super.onMove(recyclerView, viewHolder, target);
            }


            // Only logs the offsets; drawing is left to the library callback.
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Log.d("onChildDraw", "拖动 DX ==> " + dX + "  DY ==> " + dY + "  actionState ==> " + actionState + "  isCurrentlyActive ==>" + isCurrentlyActive);
            }


            // Decides on every frame of a drag whether the tile is over the delete bar, and
            // updates the bar's text, icon and colour to match.
            @Override
            public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Log.d("onChildDraw", "拖动 DX ==> " + dX + "  DY ==> " + dY + "  actionState ==> " + actionState + "  isCurrentlyActive ==>" + isCurrentlyActive);
                BaseViewHolder holder = (BaseViewHolder) viewHolder;

                ImageView ivPicture = holder.getView(R.id.ivPicture);
                int[] location = new int[2];
                // Window coordinates of the picture's top-left, so location[1] is its top edge in
                // the same space as screenHeight.
                ivPicture.getLocationInWindow(location);
                Log.d("onChildDraw", location[0] + "  " + location[1]);
                int nav = 0;
                if (com.blankj.utilcode.util.BarUtils.isNavBarVisible(activity))
                    nav = com.blankj.utilcode.util.BarUtils.getNavBarHeight();
                // Compares the tile's bottom with the usable height. Example: a 2000px screen at
                // density 3 gives screenHeight 1820, a 120px nav bar leaves 1700, a 1080px width
                // gives itemWidth 300, and a top of 1450 puts the bottom at 1750, so the tile
                // counts as over the bar.
                if ((screenHeight-nav) < location[1] + itemWidth){
                    if (holder.getItemViewType() != 999){
                        updateDeleteView(true);
                        overDelete = true;
                        // After release the tile is still drawn while it settles; hiding its
                        // picture keeps a tile marked for deletion from visibly flying back into
                        // the grid.
                        if (!isCurrentlyActive){
                            ivPicture.setVisibility(View.GONE);
                        }

                    }else{
                        // The add tile never counts as over the bar, so it cannot be deleted.
                        overDelete = false;
                    }

                }else{
                    updateDeleteView(false);
                    overDelete = false;
                }
            }

            // Release turns the over-bar state into removeReady for onItemDragEnd; any other state
            // means a drag has just begun, and the device vibrates for 70ms as feedback.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {// 手指松开
                    if (overDelete){
                        overDelete = false;
                        removeReady = true;
                    }
                } else {// 手指按压
                    Vibrator vibrator = (Vibrator) recyclerPhoto.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // Drag is enabled and the same callback and touch helper are given to the module, so the
        // module starts drags through this helper and reports them to the listener above.
        photoAdapter.getDraggableModule().setDragEnabled(true);
        photoAdapter.getDraggableModule().setItemTouchHelperCallback(callback);
        photoAdapter.getDraggableModule().setItemTouchHelper(itemTouchHelper);
        photoAdapter.getDraggableModule().setOnItemDragListener(listener);
        // drag in all four directions
        photoAdapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(15);
        recyclerPhoto.setAdapter(photoAdapter);
        recyclerPhoto.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps lyManager's top margin at the grid's measured height plus 24dp.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lyManager.getLayoutParams();
                // Runs on every layout pass, so lyManager's top margin follows the grid as rows
                // are added or removed.
                if (params.topMargin == SizeUtils.getMeasuredHeight(recyclerPhoto) + SizeUtils.dp2px(24)) return; // else it lays out again forever
                params.topMargin = SizeUtils.getMeasuredHeight(recyclerPhoto) + SizeUtils.dp2px(24);
                lyManager.setLayoutParams(params);
            }
        });

        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The add tile opens the picker for the free slots only: photoPaths.size() counts
                // the add tile too, so 4 pictures plus "add" give 9 - 5 + 1 = 5.
                if (baseQuickAdapter.getItemViewType(i) == 999) {
                    openPhotoPicker(9 - photoPaths.size()+1);
                }else{
                    // Gathers the image views of all picture tiles in order; since "add" is always
                    // last, index i of a picture matches its index in photoPaths and in this list.
                    List<ImageView> imageViews = new ArrayList<>();
                    for (int pos = 0; pos < baseQuickAdapter.getItemCount(); pos++) {
                        String p =  (String) baseQuickAdapter.getItem(pos);
                        if (!"add".equals(p)){
                            ImageView imageView = (ImageView) baseQuickAdapter.getViewByPosition(pos, R.id.ivPicture);
                            imageViews.add(imageView);
                        }

                    }

                    // The preview receives the list without the sentinel; onResume appends it
                    // again when the screen comes back.
                    photoPaths.remove("add");
                    ImageConfig.openPreview(activity, photoPaths, imageViews, i,true, 9);
                }
            }
        });
        if (recyclerPhoto.getItemAnimator() != null) {
            recyclerPhoto.getItemAnimator().setMoveDuration(200);
            recyclerPhoto.getItemAnimator().setChangeDuration(200);
        }
    }

    /**
     * Switches the delete bar between its "release to delete" look, with an open trash icon and
     * open colour, and its default look, with a closed icon and closed colour.
     */
    public final void updateDeleteView(boolean overDelete) {
        if (overDelete){
            tvDelete.setText(getStringRes(R.string.text_delete_letgo));
            tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_trash_open, 0,0);
            lyDelete.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.photo_delete_open));
        }else{
            tvDelete.setText(getStringRes(R.string.text_delete_where));
            tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.icon_trash_close, 0,0);
            lyDelete.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.photo_delete_close));
        }
    }

    @Override
    public void initListener() {
        // Screen metrics are read here and then used by onChildDrawOver on every drag frame.
        screenHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(60);
        itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(60)) / 3;

        ArrayList<String> paths = getIntent().getStringArrayListExtra("photo_list");
        if (paths != null){
            photoPaths.addAll(paths);
        }
        // The add tile appears only below nine pictures, so a full list offers no way to add more.
        if (photoPaths.size() < 9){
            photoPaths.add("add");
        }
        // The adapter already exists because initData built it; this only shows the paths just
        // added.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.rl_left1:
                finish();
                break;
            case R.id.ly_permission:
                startActivityForResult(ChosePermissionActivity.createIntent(activity, permissionType), 222);
                break;
            case R.id.tvLocation:
                PublishPhotoPermissions.requestPermissions(this);
                break;
            case R.id.ivDeleteLocation:
                if (selectedPoi != null){
                    // Clearing the place also resets the icon to an arrow and the text to the
                    // add-location prompt, so the row looks as it did at start.
                    selectedPoi = null;
                    ivDeleteLocation.setImageResource(R.mipmap.arrow_right);
                    tvLocation.setText(getStringRes(R.string.text_add_location));
                } else {
                    PublishPhotoPermissions.requestPermissions(this);
                }
                break;
            case R.id.tvSend:
                String title = etTitle.getText().toString();
                // Coordinates are sent as "lat,lng" when the place has a location, otherwise as
                // "x,y" from its point, and as an empty string when neither is present.
                String address = selectedPoi != null ? selectedPoi.getName() : "";
                String coordinate = "";
                if (selectedPoi != null) {
                    if (selectedPoi.getLocation() != null) {
                        coordinate = selectedPoi.getLocation().getLat() + "," + selectedPoi.getLocation().getLng();
                    } else if (selectedPoi.getPoint() != null) {
                        coordinate = selectedPoi.getPoint().getX() + "," + selectedPoi.getPoint().getY();
                    }
                }
                List<File> files = new ArrayList<>();
                int videoType = 4;
                // The "add" sentinel is skipped, so only real picture paths become files.
                if (photoPaths != null && photoPaths.size() != 0){
                    for (String path: photoPaths){
                        if (!"add".equals(path))
                            files.add(new File(path));
                    }
                }
                String call_userid = "";
                String belong = "";
                // A post needs a title or at least one picture; with neither, a toast asks for one
                // and nothing is sent.
                if (TextUtils.isEmpty(title) && files.size() == 0){
                    showToast("请输入内容或选择图片");
                    return;
                }

                // The upload starts only when requireLogin returns true; on false this branch
                // sends nothing.
                if (UserSession.requireLogin()) {
                    uploadPhoto(UserSession.getMobile(), files, videoType, title, address, permissionType, call_userid, belong, null, coordinate);
                }
                break;
        }
    }

    public final void uploadPhoto(String mobile, List<File> files, int videoType, String title, String address,
                             int permissionType, String call_userid, String belong, String context_url,String coordinate ){
        // A loading dialog covers the screen during upload; the success path dismisses it and
        // closes the screen, while an error only dismisses it, keeping the draft so the user can
        // send again.
        showLoadingDialog( "上传中,请勿操作", false);
        ApiRequests.uploadVideo(mobile, files, videoType, title, null,
                address, permissionType, call_userid,
                belong, context_url, coordinate, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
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

    // open the image picker allowing up to size photos
    public final void openPhotoPicker(int size) {
        // Images only, with numbered selection and a four-column grid; the result returns to
        // onActivityResult under request code 546.
        SelectionCreator selector = com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage());
        selector.showSingleMediaType(true);
        selector.countable(true);
        selector.maxSelectable(size);
        selector.theme(R.style.Matisse_Aikan);
        selector.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selector.thumbnailScale(0.85f);
        selector.spanCount(4);
        selector.imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine());
        selector.showPreview(true);
        selector.forResult(546);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location chooser: a non-null place becomes selectedPoi, its name fills the row, and the
        // icon switches to the delete icon so the next tap clears it.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK){
            if (data != null){
                Poi poi = (Poi) data.getSerializableExtra("poi");
                if (poi != null){
                    selectedPoi = poi;
                    tvLocation.setText(poi.getName());
                    ivDeleteLocation.setImageResource(R.mipmap.icon_location_delete);
                }
            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_OK){
            if (data != null) {
                List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);

                if (paths != null) {

                    // New picks go after the existing pictures, and the sentinel goes back on the
                    // end only while under nine. Example: 3 pictures plus 6 picks make 9, so no
                    // add tile.
                    photoPaths.remove("add");
                    photoPaths.addAll(paths);

                }
                if (photoPaths.size() < 9) {
                    photoPaths.add("add");
                }
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 222 && resultCode == Activity.RESULT_OK){
            if (data != null){
                // Missing extras fall back to 2; a value outside 0 to 2 is kept but leaves the
                // label unchanged.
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
            }
        }else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("image_urls");
                if (paths != null) {
                    photoPaths.clear();
                    photoPaths.addAll(paths);
                }
                if (photoPaths.size() < 9) {
                    photoPaths.add("add");
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands grant results to PublishPhotoPermissions, which decides whether to continue the
        // location flow.
        PublishPhotoPermissions.onPermissionResult(PublishPhotoActivity.this, requestCode, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Strips and re-appends the sentinel, so the add tile is back after the preview removed
        // it, and it stays single and last under nine pictures.
        if (photoPaths != null) {
            photoPaths.remove("add");
            if (photoPaths.size() < 9) {
                photoPaths.add("add");
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the location chooser under code 111 with a cached fix, or first starts a location
     * client set for nearby POIs, an address and bd09ll coordinates, and opens the chooser from
     * the first fix it reports.
     */
    public void chooseLocation() {
        if (location != null) {
            startActivityForResult(LocationChoseActivity.newIntent(activity, location), 111);
        } else {
            locationClient = new LocationClient(getApplicationContext());

            //设置选项
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedLocationPoiList(true);//选择设置是否需要附近POI列表
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            option.setIsNeedAddress(true); // true:需要获得经纬度的详细地址信息

            locationClient.setLocOption(option);

            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {//定位回调监听
                    LogUtils.log("onReceiveLocation");
                    // Only the first fix is used and opens the chooser; later callbacks see a
                    // non-null location and do nothing.
                    if (location == null) {
                        location = bdLocation;
                        startActivityForResult(LocationChoseActivity.newIntent(activity, location), 111);
                    }
                }

                @Override
                public void onLocDiagnosticMessage(int i, int i1, String s) {
                    super.onLocDiagnosticMessage(i, i1, s);
                    //定位诊断相关信息回调函数
                }
            });

            locationClient.start();

        }

    }

    /**
     * Continues a pending permission request from the permissions.dispatcher library without
     * showing a rationale first.
     */
    public void proceedPermissionRequest(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    /**
     * A denied or never-ask permission leaves the screen as it is, with no location added.
     */
    public void onPermissionDenied() {
    }

    public void onPermissionNeverAsk() {
    }
}
