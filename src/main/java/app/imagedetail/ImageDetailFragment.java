/*
 * Shows one image of a full-screen pager and drives its enter and exit animation. loadImage runs
 * only once the page is both visible and its activity created. It asks Glide for the URL at
 * original size and compares the pixel size with the screen height and
 * ImageConfig.getMaxImageSize(). It then either shows the image in the gesture view or, through
 * loadLongImage, downloads the file for the subsampling view, and loadState records which of the
 * two is in use. Load progress goes to the host activity through OnDetailListener. setViewPager
 * and setPositionList must be called before the view is created, since onViewCreated starts the
 * enter animation from selectPosition.
 */
package app.imagedetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dc.aikan.R;

import app.dialog2.ActionSheetDialog;
import app.toast.ImageConfig;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailFragment extends Fragment {

    /**
     * Packed view positions, one per pager index, unpacked by animateToPosition and
     * setCurrentPosition; an index at or past the list size is ignored by both.
     */
    public ArrayList<String> viewPositions = new ArrayList<>();
    /**
     * All URLs of the pager, read from the arguments and passed to the long-press menu; null when
     * the arguments lack the key.
     */
    public List<String> images = new ArrayList<>();
    public GestureImageView gestureImage;
    public SubsamplingScaleImageView scaleImage;
    /**
     * Both this flag and isVisibleToUser must be true for loadImage to start a request. Hiding the
     * page resets this one, so a page shown again only reports its last outcome until
     * onActivityCreated sets it again.
     */
    public boolean isActivityCreated = false;
    /**
     * Index into viewPositions used for the enter animation; the adapter gives every page the same
     * value.
     */
    public int selectPosition;
    public boolean isVisibleToUser = false;
    /**
     * Set only when the host activity implements OnDetailListener and cleared on detach; every
     * call on it is guarded against null.
     */
    public OnDetailListener listener;
    /**
     * Set when either load path gives up, so that a later loadImage that does not reload reports
     * onLoadError instead of onLoadComplete.
     */
    public boolean loadFailed = false;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    public int permissionRequestCode = 1;
    public String imageUrl = "";
    public int loadState = 1;//1-手势图，2-长图
    /**
     * Pager shared by all pages, used for touch handling and given a transparent background on
     * dismiss.
     */
    public ViewPager viewPager;
    // The loads in flight, cleared in onDestroyView so that no result reaches a page without views.
    public Target<Drawable> imageTarget;
    public Target<File> longImageTarget;

    public void setPositionList(ArrayList<String> viewPosition, int selectPosition) {
        this.viewPositions = viewPosition;
        this.selectPosition = selectPosition;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Builds a page for url and the full list. images must be an ArrayList because it is cast
     * before going into the bundle, and both values are read back in onCreate.
     */
    public static ImageDetailFragment newInstance(String url, List<String> images) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", url);
        args.putStringArrayList("images", (ArrayList<String>) images);
        f.setArguments(args);
        return f;
    }

    /**
     * Tracks paging visibility: becoming visible tries a load, which runs only if
     * onActivityCreated has already set isActivityCreated, while becoming hidden clears that flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadImage();
        } else {
            isActivityCreated = false;
        }
    }

    /**
     * Lets the gesture view hand horizontal drags to the pager only for loadState 1 with a visible
     * gesture image; any other state removes the pager's touch listener. Without a pager nothing
     * happens.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void updateTouchLock(int loadState) {
        if (loadState == 1) {
            if (viewPager != null) {
                if (gestureImage != null) {
                    if (gestureImage.getVisibility() == View.VISIBLE) {
                        gestureImage.getController().disableViewPager(false);
                        gestureImage.getController().enableScrollInViewPager(viewPager);
                    }
                }
            }
        } else {
            if (viewPager != null) {
                viewPager.setOnTouchListener(null);
            }
        }
    }

    /**
     * Binds the listener only when the host activity implements OnDetailListener; otherwise it
     * stays null and no progress is reported.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof OnDetailListener) {
            listener = (OnDetailListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the URL and list written by newInstance; without arguments imageUrl stays empty
        // and images keeps its empty initial list.
        Bundle bundle = getArguments();
        if (bundle != null) {
            images = bundle.getStringArrayList("images");
            imageUrl = bundle.getString("url", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_detail_fragment, container, false);
    }

    /**
     * Finds both views, applies the ImageConfig limits and makes a tap on the gesture image
     * dismiss. It registers the exit listener before scheduling the enter animation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scaleImage = view.findViewById(R.id.scale_image);
        scaleImage.setMaxScale(ImageConfig.getMaxScale());
        gestureImage = view.findViewById(R.id.gesture_image);
        gestureImage.getController().getSettings().setRestrictRotation(ImageConfig.getGestureSetting());
        gestureImage.getController().getSettings().setPanEnabled(true);
        gestureImage.getController().getSettings().setMaxZoom(ImageConfig.getMaxScale());
        gestureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });

        // When the exit animation has fully left, the view is hidden, its tap and bounds are
        // switched off and the animator is reset. The activity then finishes without a transition;
        // while entering or mid-exit the view stays visible.
        gestureImage.getPositionAnimator().addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float animationPosition, boolean isLeaving) {
                if (gestureImage.getVisibility() == View.VISIBLE) {
                    final boolean isLeft = animationPosition == 0f; // Fully left
                    boolean finishedLeaving = isLeaving && isLeft;
                    gestureImage.setVisibility(finishedLeaving ? View.INVISIBLE : View.VISIBLE);
                    if (finishedLeaving) {
                        gestureImage.setOnClickListener(null);
                        gestureImage.getController().getSettings().disableBounds();
                        gestureImage.getPositionAnimator().setState(0, false, false);
                        if (getActivity() != null) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        });
        // Uses the selectPosition handed over by the adapter, not this page's own index in the
        // pager.
        setupPreDrawAnimation(savedInstanceState, selectPosition);
    }

    /**
     * Unpacks the stored position at the given index and enters from it. For example, with three
     * packed positions index 3 is out of range, so nothing happens and the view gets no enter
     * animation.
     */
    public final void animateToPosition(boolean animate, int positions) {
        if (viewPositions != null && viewPositions.size() > positions) {
            com.alexvasilkov.gestures.animation.ViewPosition position = com.alexvasilkov.gestures.animation.ViewPosition.unpack(viewPositions.get(positions));
            gestureImage.getPositionAnimator().enter(position, animate);
        }
    }

    /**
     * Defers the enter animation until the gesture view is laid out and has its final size. It
     * animates only on a fresh start; a restored state jumps straight to the position.
     * invalidate() makes sure a draw pass, and with it the pre-draw callback, takes place.
     */
    public final void setupPreDrawAnimation(final Bundle savedInstanceState, final int position) {
        gestureImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, right before the first draw
                gestureImage.getViewTreeObserver().removeOnPreDrawListener(this);
                animateToPosition(savedInstanceState == null, position);
                return true;
            }
        });
        gestureImage.invalidate();
    }

    public void dismissWithAnimation() {
        if (viewPager != null) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        }
        // The exit animation is used only when gestureImage exists, is visible and isLeaving() is false.
        // Otherwise the activity finishes at once with no transition.
        if (gestureImage != null && !gestureImage.getPositionAnimator().isLeaving() && gestureImage.getVisibility() == View.VISIBLE) {
            gestureImage.getPositionAnimator().exit(true);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Puts the animator in its entered state without animation and replaces its source position
     * with the one stored at the index. It then reapplies the pager touch rule for the current
     * loadState. The view must exist and the index must be in range.
     */
    public void setCurrentPosition(int positions) {
        if (gestureImage != null && viewPositions.size() > positions) {
            gestureImage.getPositionAnimator().enter(false);
            gestureImage.getPositionAnimator().update(com.alexvasilkov.gestures.animation.ViewPosition.unpack(viewPositions.get(positions)));
            updateTouchLock(loadState);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        loadImage();
        gestureImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The menu opens only when there is at least one URL and ImageConfig enables it;
                // the long press is consumed either way.
                if (images != null && images.size() > 0 && ImageConfig.isLongPressMenuEnabled()) {
                    showImageMenu(images);
                }
                return true;
            }
        });

        scaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });

        scaleImage.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (images != null && images.size() > 0 && ImageConfig.isLongPressMenuEnabled()) {
                    showImageMenu(images);
                }
                return true;
            }
        });
    }

    /**
     * Asks for the storage permission and shows the action sheet at once, with all URLs and this
     * page's URL; the dialog does not wait for the permission answer.
     */
    public void showImageMenu(List<String> images) {
        requestStoragePermission();
        ActionSheetDialog imgSelectDialog = new ActionSheetDialog(getActivity());
        imgSelectDialog.setImages(images);
        imgSelectDialog.setSingleImage(imageUrl);
        imgSelectDialog.show();
    }

    /**
     * Runtime permission checks exist only from Android 6.0 (M); earlier versions grant at
     * install, so nothing is asked there.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
    }

    /**
     * A denial for this request code asks for the permission again; a grant, an empty result or
     * another code changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Starts the main load when both gates are open; otherwise it reports the stored outcome so
     * the listener still hears an end state. With useGlideReload the memory cache is skipped, so
     * each call decodes afresh.
     */
    public final void loadImage() {
        if (isVisibleToUser && isActivityCreated) {
            if (listener != null) {
                listener.onLoadStart();
            }
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            if (ImageConfig.useGlideReload()) {
                options.skipMemoryCache(true);
            } else {
                options.skipMemoryCache(false);
            }

            // The custom target asks for the original size and decides in onResourceReady which
            // view shows the image; its request field keeps the request Glide attaches to it.
            imageTarget = com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).apply(options).into(new Target<Drawable>() {
                com.bumptech.glide.request.Request request;

                @Override
                public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {
                }

                @Override
                public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
                    // Integer.MIN_VALUE for both sides asks Glide for the original size. The
                    // intrinsic sizes checked in onResourceReady() are then the source pixel sizes.
                    cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }

                // Releases any postponed enter transition, then retries the URL straight into the
                // gesture view. Two seconds later an empty drawable counts as failure, which sets
                // loadFailed and reports onLoadError; a drawable reports onLoadComplete.
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    androidx.core.app.ActivityCompat.startPostponedEnterTransition(getActivity());
                    com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).into(gestureImage);
                    gestureImage.setVisibility(View.VISIBLE);
                    updateTouchLock(loadState);
                    gestureImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gestureImage != null && gestureImage.getDrawable() == null) {
                                if (listener != null) {
                                    listener.onLoadError();
                                }
                                loadFailed = true;
                            } else {
                                if (listener != null) {
                                    listener.onLoadComplete();
                                }
                            }
                        }
                    }, 2000);
                }

                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    Log.e("pic", resource.getIntrinsicWidth() + "--" + resource.getIntrinsicHeight());
                    // Images within the size limit go to the gesture view, larger ones to the subsampling view
                    if (resource.getIntrinsicHeight() > ImageConfig.getScreenHeight(getActivity()) && resource.getIntrinsicHeight() < ImageConfig.getMaxImageSize() && resource.getIntrinsicWidth()< ImageConfig.getScreenHeight(getActivity())) {
                        // Taller than the screen but inside the limit. With a 2340-pixel screen
                        // height, an 800×3000 image lands here if 3000 is below getMaxImageSize();
                        // its width is also compared with the screen height. The outside fit with
                        // top gravity covers the viewport, so a tall image spans the width and
                        // starts at its top.
                        loadState = 1;
                        gestureImage.getController().getSettings().setFillViewport(true);
                        gestureImage.getController().getSettings().setGravity(Gravity.TOP);
                        gestureImage.getController().getSettings().setFitMethod(com.alexvasilkov.gestures.Settings.Fit.OUTSIDE);
                        // With useGlideReload the decoded drawable is handed back to Glide, and on
                        // an exception the URL is loaded again; otherwise the drawable is set
                        // directly.
                        if (ImageConfig.useGlideReload()) {
                            try {
                                com.bumptech.glide.Glide.with(getActivity()).load(resource).into(gestureImage);
                            } catch (Exception e) {
                                com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).into(gestureImage);
                            }
                        } else {
                            gestureImage.setImageDrawable(resource);
                        }
                        gestureImage.setVisibility(View.VISIBLE);
                        scaleImage.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onLoadComplete();
                        }
                    } else if (resource.getIntrinsicHeight() <= ImageConfig.getMaxImageSize() && resource.getIntrinsicWidth() <= ImageConfig.getMaxImageSize()) {
                        loadState = 1;
                        gestureImage.setVisibility(View.VISIBLE);
                        scaleImage.setVisibility(View.GONE);
                        if (ImageConfig.useGlideReload()) {
                            try {
                                com.bumptech.glide.Glide.with(getActivity()).load(resource).into(gestureImage);
                            } catch (Exception e) {
                                com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).into(gestureImage);
                            }
                        } else {
                            gestureImage.setImageDrawable(resource);
                        }
                        if (listener != null) {
                            listener.onLoadComplete();
                        }
                    } else {
                        // At least one side is beyond the limit: the gesture view is hidden and
                        // the file is downloaded for the subsampling view, which decodes the image
                        // in tiles.
                        loadState = 2;
                        gestureImage.setVisibility(View.GONE);
                        scaleImage.setVisibility(View.VISIBLE);
                        loadLongImage();
                    }
                    // Runs after every branch so pager scrolling follows the chosen view.
                    updateTouchLock(loadState);
                }

                @Override
                public void onLoadCleared(Drawable errorDrawable) {
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {

                }

                @Override
                public com.bumptech.glide.request.Request getRequest() {
                    return request;
                }

                @Override
                public void setRequest(com.bumptech.glide.request.Request request) {
                    this.request = request;
                }

                // Glide forwards the host lifecycle to targets. A start reports onLoadStart only
                // with useGlideReload, and every stop reports onLoadComplete.
                @Override
                public void onStart() {
                    if (ImageConfig.useGlideReload()) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }
                }

                @Override
                public void onDestroy() {

                }

                @Override
                public void onStop() {
                    if (listener != null) {
                        listener.onLoadComplete();
                    }
                }
            });
        } else {
            // The page is hidden or not yet created, so no request is made and only the remembered
            // result is reported.
            if (loadFailed) {
                if (listener != null) {
                    listener.onLoadError();
                }
            } else {
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadLongImage() {
        longImageTarget = com.bumptech.glide.Glide.with(getActivity()).load(imageUrl).downloadOnly(new Target<File>() {
            com.bumptech.glide.request.Request request;

            @Override
            public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {
            }

            @Override
            public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
                // Original size, as in the main load.
                cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }

            @Override
            public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                ImageSource imageSource = ImageSource.uri(Uri.fromFile(resource));
                int sWidth = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                int sHeight = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                Log.e("picLong", sWidth + "-----" + sHeight);

                int width = ImageConfig.getScreenWidth(getActivity());
                int height = ImageConfig.getScreenHeight(getActivity());

                // Scale that makes the image width equal the screen width; only the center-crop
                // branch uses it.
                float scale = (float) width / sWidth;
                // The ratio test compares fractions. A 2000×5000 image on a 1080×2340 screen gives
                // 2.5 against about 2.17, so it is not less. It goes to center crop at scale
                // 1080/2000 = 0.54, starting from the top-left. Landscape sources give less than 1
                // and take the first branch.
                if (sHeight < height || (float) sHeight / sWidth < (float) height / width) {
                    // Short images, or ones relatively wider than the screen, use the custom
                    // minimum scale and a double tap that zooms centred at once.
                    scaleImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    scaleImage.setImage(imageSource);
                    scaleImage.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER_IMMEDIATE);
                } else {
                    scaleImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    scaleImage.setImage(imageSource, new ImageViewState(scale, new PointF(0, 0), 0));
                }
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }

            // Reports the failure and shows the subsampling view anyway. It sets loadFailed so
            // that later loadImage calls report onLoadError.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                androidx.core.app.ActivityCompat.startPostponedEnterTransition(getActivity());
                if (listener != null) {
                    listener.onLoadError();
                }
                scaleImage.setVisibility(View.VISIBLE);
                updateTouchLock(loadState);
                loadFailed = true;
            }

            @Override
            public void onLoadCleared(Drawable errorDrawable) {

            }

            @Override
            public com.bumptech.glide.request.Request getRequest() {
                return request;
            }

            @Override
            public void setRequest(com.bumptech.glide.request.Request request) {
                this.request = request;
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {

            }

            // Unlike the main load, each lifecycle start reports onLoadStart whatever the reload
            // setting, and each stop reports onLoadComplete.
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onLoadStart();
                }
            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onStop() {
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.bumptech.glide.Glide.with(this).clear(imageTarget);
        com.bumptech.glide.Glide.with(this).clear(longImageTarget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onLoadError();
        }
    }

    /**
     * Implemented by the host activity to follow loading: start, success and failure for the page.
     */
    public interface OnDetailListener {
        void onLoadStart();

        void onLoadComplete();

        void onLoadError();
    }
}
