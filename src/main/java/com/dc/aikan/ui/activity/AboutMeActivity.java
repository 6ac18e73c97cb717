/*
 * Lets the signed-in user edit their profile (avatar, nickname, signature, gender and birthday)
 * and submit it to the server. initData binds the views and builds the avatar, gender and birthday
 * pickers, and initListener then fills the views from the session user or closes the screen if
 * there is none. The gender and birthday pickers and the avatar upload write straight into the
 * shared user object. The right title action copies the two text fields into that same object and
 * sends the whole user in one update request. Permission results and activity results are told
 * apart by numeric request codes that must match between the request sites and the two result
 * callbacks.
 */
package com.dc.aikan.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.DailogItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.core.UserSession;
import app.api.ApiRequests;
import app.api.ApiCallback;
import app.api.ApiException;
import app.db.session.SessionProvider;
import app.dialog3.BottomListDialog;
import app.util.EventBusHelper;
import app.util.KeyboardResizer;
import app.util.CinemaFormatter;
import app.util.ImageLoader;
import app.util.PictureEngines;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class AboutMeActivity extends BaseTitleActivity {
    private ImageView avatarView;
    private TextView genderText;
    private TextView birthdayText;
    private EditText nicknameEdit;
    private TextView nicknameCountText;
    private EditText signatureEdit;
    private TextView signCountText;
    private RelativeLayout avatarLayout;
    private LinearLayout genderLayout;
    private LinearLayout birthdayLayout;
    private com.bigkoo.pickerview.view.TimePickerView birthdayPicker;
    private BottomListDialog avatarPicker;
    private BottomListDialog genderPicker;
    /**
     * Session user being edited; it stays null until initListener runs, and every picker callback
     * and the submit path write into it.
     */
    private UserEntity user;
    private File photoFile;
    /**
     * Holds the crop output location set in cropImage (or the PictureSelector cut file); the 333
     * result branch reads it back after the crop screen returns.
     */
    Uri imageUri;
    /**
     * Built once when the activity is created; cropImage always writes to the same file name in
     * this folder, so each crop replaces the previous one.
     */
    String photoDirectory = Environment.getExternalStorageDirectory() + "/aikan_photo/";

    /**
     * Formats only the date part with dots, for example 5 March 2000 becomes "2000.03.05"; the
     * same string is shown and stored as the birthday.
     */
    private  String formatDate(Date time) {
        Log.d("getTime()", "choice date millis: " + time.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(time);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        KeyboardResizer.assistActivity(this);

        setTitle(getStringRes(R.string.text_about_me));
        setRightTextWithStyle("提交审核", 15,R.color.color_333);
        avatarView = findViewById(R.id.ivAvatar);
        nicknameEdit = findViewById(R.id.tvNickname);
        genderText = findViewById(R.id.tvGender);
        birthdayText = findViewById(R.id.tvBirthday);
        nicknameCountText = findViewById(R.id.tvNicknameNum);
        signCountText = findViewById(R.id.tvSignNum);
        signatureEdit = findViewById(R.id.tvSignature);

        avatarLayout = findViewById(R.id.llAvatar);
        avatarLayout.setOnClickListener(this);
        genderLayout = findViewById(R.id.llGender);
        genderLayout.setOnClickListener(this);
        birthdayLayout = findViewById(R.id.llBirthday);
        birthdayLayout.setOnClickListener(this);

        // The counters show the current length against the limits 10 and 60 on every edit, for
        // example typing "abc" shows "3/10".
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                nicknameCountText.setText(charSequence.length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                signCountText.setText(charSequence.length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //各种弹框的init
        initPickers();
        initBirthdayPicker();
    }

    private void initPickers() {
        List<DailogItem> avatarList = new ArrayList<>();
        avatarList.add(new DailogItem(R.string.text_take_photos, getStringRes(R.string.text_take_photos)));
        avatarList.add(new DailogItem(R.string.text_select_from_album, getStringRes(R.string.text_select_from_album)));
        avatarPicker = new BottomListDialog(activity, avatarList);
        // Items are keyed by their string resource ids, so the switch matches on the same ids that
        // were used when building the list; the dialog is dismissed before any permission prompt
        // or picker opens.
        avatarPicker.setListener(id -> {
            avatarPicker.dismiss();
            switch (id) {
                case R.string.text_take_photos:
                    // Runtime permissions exist only from Android M, so older versions go straight
                    // to the camera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(AboutMeActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(AboutMeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Asks for camera and both storage permissions under code 111; the
                            // answer arrives in onRequestPermissionsResult, which opens the camera
                            // only if both of the first two are granted.
                            ActivityCompat.requestPermissions(AboutMeActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                    break;
                case R.string.text_select_from_album:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // Gallery needs only storage permissions; code 222 routes the answer
                            // to the gallery branch of onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(AboutMeActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    222);
                        } else {
                            openGallery();
                        }
                    } else {
                        openGallery();
                    }

                    break;
            }
        });

        List<DailogItem> genderList = new ArrayList<>();
        genderList.add(new DailogItem(R.string.text_gender_men, getStringRes(R.string.text_gender_men)));
        genderList.add(new DailogItem(R.string.text_gender_women, getStringRes(R.string.text_gender_women)));
        genderPicker = new BottomListDialog(activity, genderList);
        genderPicker.setListener(id -> {
            genderPicker.dismiss();
            switch (id) {
                case R.string.text_gender_men:
                    genderText.setText(getStringRes(R.string.text_gender_men));
                    // Gender is stored as a code, "0" for men and "1" for women; it is sent only
                    // when the profile is submitted.
                    user.setGender("0");
                    break;
                case R.string.text_gender_women:
                    genderText.setText(getStringRes(R.string.text_gender_women));
                    user.setGender("1");
                    break;
            }
        });
    }

    private void initBirthdayPicker() {
        com.bigkoo.pickerview.builder.TimePickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.i("pvTime", "onTimeSelect");
                // The picked date is shown and written to the user at once, but it reaches the
                // server only through the later submit.
                birthdayText.setText(AboutMeActivity.this.formatDate(date));
                user.setBirthday(AboutMeActivity.this.formatDate(date));
            }
        });
        pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        });
        // Flags are year, month, day, hour, minute, second, so only the three date wheels are
        // shown.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.isDialog(true);
        pickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("pvTime", "onCancelClickListener");
            }
        });

        pickerBuilder.setItemVisibleCount(7);
        pickerBuilder.setLineSpacingMultiplier(2.0f);
        pickerBuilder.isAlphaGradient(true);
        birthdayPicker = pickerBuilder.build();

        // The picker has a dialog only when built with isDialog(true); the null checks keep the
        // layout tweaks from running otherwise.
        Dialog mDialog = birthdayPicker.getDialog();
        if (mDialog != null) {
            // Makes the picker container full width and bottom-aligned, so the dialog slides up
            // from the bottom edge with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @Override
    public void initListener() {

        // When no user is in session, there is nothing to edit: the screen closes before any view
        // is filled.
        user = UserSession.getCurrentUser();
        if(user == null){
            finish();
            return;
        }
        // Nickname and sign are read into locals so the counters and the cursor position below use
        // the same values that were put in the fields.
        String nickName = user.getNickname();
        String sign = user.getSign();
        ImageLoader.loadImage( user.getPic(), avatarView, R.mipmap.default_avatar);
        signatureEdit.setText(user.getSign());
        genderText.setText(UserSession.getGenderLabel(user.getGender()));
        birthdayText.setText(user.getBirthday());
        nicknameEdit.setText(nickName);
        signatureEdit.setText(sign);
        // TextUtils.isEmpty treats null as empty, so a user with no nickname shows "0/10" instead
        // of failing on length().
        nicknameCountText.setText(TextUtils.isEmpty(nickName) ?
                        "0/10" : (nickName.length() + "/10"));
        signCountText.setText(TextUtils.isEmpty(sign) ?
                        "0/60" : (sign.length() + "/60"));
        // Puts the cursor after the last character so further typing appends to the existing
        // nickname.
        if (!TextUtils.isEmpty(nickName))
            nicknameEdit.setSelection(nickName.length());

    }

    @Override
    public void onRightAction(View v) {
        super.onRightAction(v);
        // Only nickname and signature are copied here; gender, birthday and picture were already
        // written into the user by their pickers and by the upload.
        String nickName = nicknameEdit.getText().toString();
        String sign = signatureEdit.getText().toString();
        user.setNickname(nickName);
        user.setSign(sign);
        submitProfile();
    }

    private void submitProfile(){
        // Sends the whole user object, so any field changed on this screen goes out in this one
        // request.
        ApiRequests.updateUserInfo(user, new ApiCallback(activity) {
            @Override
            public void onSuccess(String response) {
                // The local user cache is updated only after the server accepts the change; an
                // event with code 18 is then posted and the screen closes.
                SessionProvider.getUserCache().updateUser(user);
                EventBusHelper.post(new EventMsg<>(18));
                showToast("修改完成");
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
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.llAvatar:
                if (avatarPicker != null)
                    avatarPicker.show();
                break;
            case R.id.llGender:
                if (genderPicker != null)
                    genderPicker.show();
                break;
            case R.id.llBirthday:
                // If the birthday picker is missing it is built on demand and then shown, guarded
                // again in case building fails to produce one.
                if (birthdayPicker != null)
                    birthdayPicker.show();
                else {
                    initBirthdayPicker();
                    if (birthdayPicker != null)
                        birthdayPicker.show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // Requires at least two results with camera and write storage both granted; the third,
            // read storage, is not checked.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToast("你拒绝了必要权限");
            }
        } else if (requestCode == 222) {
            // Only the first result, write storage, decides whether the gallery opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                showToast("你拒绝了必要权限");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111: // 拍照
                // Needs a camera file to crop; from Android N the file is shared as a content URI
                // under the package name plus ".fileProvider", and earlier versions use a plain
                // file URI.
                if (resultCode == RESULT_OK && photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropImage(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photoFile));
                    } else {
                        cropImage(Uri.fromFile(photoFile));
                    }
                }
                break;

            case 222: // 从相册里面取相片的返回结果
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image URI in data, which is passed to the
                    // system crop screen.
                    cropImage(data.getData());
                }
                break;
            case 333: // 裁剪头像返回结果
                // Uses the output location that cropImage set before launching the crop, so the
                // upload reads the cropped file.
                if (imageUri != null) {
                    BitmapFactory.decodeFile(imageUri.getPath());
                    uploadAvatar(imageUri.getPath());
                }
                break;
            // Camera and gallery results from PictureSelector are handled the same way; single
            // selection means only the first item matters, and its cropped path is uploaded and
            // shown at once.
            case 188: //PictureSelector获取到图片
            case 909: //PictureSelector获取到图片
                List<LocalMedia> selectedImages  = PictureSelector.obtainMultipleResult(data);
                // An empty or missing selection (for example a cancelled picker) leaves the avatar
                // unchanged.
                if (selectedImages == null || selectedImages.size()==0)
                    return;
                imageUri = Uri.fromFile(new File(selectedImages.get(0).getCutPath()));
                uploadAvatar(imageUri.getPath());
                ImageLoader.loadImage(selectedImages.get(0).getCutPath(), avatarView, R.mipmap.default_avatar);
        }
    }

    /**
     * Shows a loading indicator, uploads the file, and on a success status stores the returned
     * file name as the user's picture and shows it; the new picture is saved to the profile only
     * by a later submit.
     */
    private void uploadAvatar(String imgPath) {
        showLoading();
        ApiRequests.uploadAvatar(new File(imgPath), new ApiCallback(){
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    // The status field decides success; any other status leaves the old avatar in
                    // place without a message.
                    if (CinemaFormatter.isSuccessCode(AboutMeActivity.this.activity, status)) {
                        String path = object.optString("file_name");
                        ImageLoader.loadImage(path, avatarView, R.mipmap.default_avatar);
                        user.setPic(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoading();
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                showToast(e.message);
                dismissLoading();
            }
        });
    }

    private void openGallery() {

        // Single selection with a 1:1 crop and circular overlay; the result comes back with code
        // 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .selectionMode(1)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .isOpenStyleCheckNumMode(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .loadImageEngine(PictureEngines.getImageEngine())
                .forResult(188);
    }

    private void openCamera() {
        // Takes a photo, crops it 1:1 with a circular overlay and returns it with code 909.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .enableCrop(true)
                .circleDimmedLayer(true)//圆形
                .showCropFrame(false)// 是否显示裁剪框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .withAspectRatio(1, 1)
                .loadImageEngine(PictureEngines.getImageEngine())
                .forResult(909);
    }

    /**
     * Starts the system crop screen for a square 300 by 300 image and writes the result to
     * aikan.jpg in photoDirectory. imageUri is set before the launch because the 333 result branch
     * reads that file.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Content URIs from Android N on need explicit read and write grants for the crop app to
        // open the source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        File file = new File(photoDirectory, "aikan.jpg");
        imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 333);
    }

}
