/*
 * Shared centered short toast with an icon and text. init builds it once, and showError and
 * showSuccess reuse it, swapping the icon image and message before showing it again. init must run
 * before either show method, because until then the static views and toast are null.
 */
package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dc.aikan.R;

public class ToastUtil {

    public static Context context;
    public static Toast toast = null;
    public static ImageView icon;
    public static TextView content;

    public static void init(Context context) {
        ToastUtil.context = context;
        // Inflated with a null parent, so the layout parameters of the layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_item,
                null);//获取xml布局文件的view
        icon = view.findViewById(R.id.img);//找到布局中的ImageView
        content = view.findViewById(R.id.content_tx);

        toast = new Toast(context);//创建一个Toast
        toast.setGravity(Gravity.CENTER,0, 0);//设置 Toast的显示位置
        toast.setDuration(Toast.LENGTH_SHORT);//设置持续时间
        toast.setView(view);//调入view
    }

    // 错误信息提示
    public static void showError(String text) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.mipmap.tishi_shibai_icon);
        content.setText(text);
        toast.show();
    }
    // 成功信息提示
    public static void showSuccess(String text) {
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(R.mipmap.tishi_wancheng_icon);
        content.setText(text);
        toast.show();
    }
}
