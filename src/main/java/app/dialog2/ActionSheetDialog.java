/*
 * Bottom-anchored, full-width sheet with save-one, save-all and cancel rows for images. setImages
 * fills imageList and hides rows that do not apply, and setSingleImage fills singleImageList.
 * Tapping a save row hands the matching list to DownManagerUtil with type "2" and then dismisses
 * the sheet.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dc.aikan.R;

import app.toast.DownManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends Dialog {

    public LinearLayout saveLayout;    // 保存
    public LinearLayout saveAllLayout; // 保存所有
    public LinearLayout dismissLayout; // 取消

    public List<String> imageList = new ArrayList<>();   // 图片链接
    public List<String> singleImageList = new ArrayList<>();   // 单张图片链接
    public final Context context;

    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        // The content must be set before initViews runs, because its findViewById lookups search
        // this layout.
        setContentView(R.layout.img_info_item);
        this.context = context;
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // MATCH_PARENT width stretches the sheet across the bottom edge of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        initViews();
    }

    public void saveSingle() {
        // Nothing is downloaded when no single link has been set, for example after
        // setSingleImage("") or setSingleImage(null).
        if (singleImageList != null && singleImageList.size() > 0) {
            DownManagerUtil downManagerUtil = new DownManagerUtil(context);
            // Type "2" is the code DownloadDialog compares against when it picks its
            // picture-saving text.
            downManagerUtil.download(singleImageList, "2");
        }
    }

    public void saveAll() {
        if (imageList != null && imageList.size() > 0) {
            DownManagerUtil downManagerUtil = new DownManagerUtil(context);
            downManagerUtil.download(imageList, "2");
        }
    }

    public final void initViews() {

        saveLayout = findViewById(R.id.save_layout);
        saveAllLayout = findViewById(R.id.save_all_layout);
        dismissLayout = findViewById(R.id.dismiss_layout);

        saveLayout.setOnClickListener(new View.OnClickListener() {// 保存
            @Override
            public void onClick(View v) {
                saveSingle();
                dismiss();
            }
        });

        saveAllLayout.setOnClickListener(new View.OnClickListener() {// 保存全部
            @Override
            public void onClick(View v) {
                saveAll();
                dismiss();
            }
        });

        dismissLayout.setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 根据照片数目  设置选项显示
     */
    public void updateVisibility(List<String> images) {

        // Trace: an empty list hides both rows here, and the next check hides Save all again. A
        // one-item list skips this block, and only the next check hides Save all. Two or more
        // items change nothing.
        if (images == null || images.size() == 0) {
            // 隐藏 保存  保存所有
            saveLayout.setVisibility(View.GONE);
            saveAllLayout.setVisibility(View.GONE);
        }

        if (images != null && images.size() < 2) {  // 小于两张图片
            saveAllLayout.setVisibility(View.GONE);
        }
    }

    public void setImages(List<String> images) {
        // Copies the links into the sheet's own list, so later changes to the caller's list do not
        // reach it. images is read by addAll before any null check.
        imageList.clear();
        imageList.addAll(images);
        updateVisibility(images);
    }

    public void setSingleImage(String onePic) {
        singleImageList.clear();
        // Empty or null input leaves the list empty, which makes saveSingle do nothing.
        if (onePic != null && onePic.length() > 0) {
            singleImageList.add(onePic);
        }
    }
}
