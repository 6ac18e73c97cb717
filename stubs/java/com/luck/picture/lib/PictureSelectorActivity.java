// Stand-in for PictureSelector v2's PictureSelectorActivity (library not served): a grid of the device's pictures (or the system camera); the chosen picture is centre-cropped to the ratio and returned as a LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_RATIO_X = "ratio_x";
    static final String EXTRA_RATIO_Y = "ratio_y";
    static final String EXTRA_RESULT = "extra_result_media";
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (savedInstanceState == null) {
                // No EXTRA_OUTPUT is passed, so the camera hands back only the small thumbnail
                // bitmap in the "data" extra, which onActivityResult delivers; the library has the
                // camera save a full-size photo to a file.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
            return;
        }
        final List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PictureSelectionModel.imageEngine.loadGridImage(getContext(), getItem(position), image);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> deliver(BitmapFactory.decodeFile(paths.get(position))));
        setContentView(grid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            deliver((Bitmap) data.getExtras().get("data"));
        } else {
            finish();
        }
    }

    private void deliver(Bitmap bitmap) {
        String cutPath = null;
        if (getIntent().getBooleanExtra(EXTRA_CROP, false)) {
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                centreCrop(bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                finish();
                return;
            }
            cutPath = file.getPath();
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(new LocalMedia(cutPath));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private Bitmap centreCrop(Bitmap bitmap) {
        int x = getIntent().getIntExtra(EXTRA_RATIO_X, 0);
        int y = getIntent().getIntExtra(EXTRA_RATIO_Y, 0);
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = w * y / x;
        if (ch > h) {
            ch = h;
            cw = h * x / y;
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
