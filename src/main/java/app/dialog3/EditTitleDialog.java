/*
 * Bottom-anchored dialog for editing a title of at most 55 characters. Callers prefill it with
 * setTitleInfo, register an OnTextSendListener and call show. The save button trims the text,
 * checks the limit and passes itemId and the text to the listener before dismissing; the close
 * icon clears the stored state before dismissing. A layout listener records the keyboard gap in
 * keyboardHeight and dismisses once the gap drops to zero after being positive, and dismiss resets
 * the gap so the next show starts fresh.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.dc.aikan.R;

import common.util.ToastHelper;
import app.util.text.EditTextFilter;

public class EditTitleDialog extends AppCompatDialog {

    private EditText editText;
    private Context context;
    private InputMethodManager inputMethodManager;
    private OnTextSendListener sendListener;

    private LinearLayout outsideView;

    /**
     * Last gap in pixels between the root view height and the bottom of the visible frame; dismiss
     * sets it back to 0.
     */
    int keyboardHeight = 0;

    private int maxLength = 55;
    /**
     * Id sent back with the saved title; it stays null until setTitleInfo or clearInput sets it.
     */
    private String itemId;

    public EditTitleDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        getWindow().setWindowAnimations(R.style.showPopupAnimation);//添加动画

        initViews();
        initWindow();
    }


    private void initViews() {
        setContentView(R.layout.dialog_edit_title);
        editText = findViewById(R.id.et_input_message);
        EditTextFilter.attach(editText);

        RelativeLayout rldlgview = findViewById(R.id.rl_inputdlg_view);
        final ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvSave = findViewById(R.id.tvSave);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //键盘按下发送键监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                    if (editText.getText().length() > maxLength) {
                        Toast.makeText(context, String.format(context.getResources().getString(R.string.text_comment_overflow), maxLength), Toast.LENGTH_LONG).show();
                    } else {
                        if (editText.getText().length() > 0) {
                            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            dismiss();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.text_input_content), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Consuming the action stops the editor's default handling of the key.
                    return true;
                } else if (actionId == KeyEvent.KEYCODE_BACK) {
                    EditTitleDialog.this.dismiss();
                }
                return false;
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        outsideView = findViewById(R.id.rl_outside_view);

        rldlgview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //判断窗口可见区域大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // With a 2400 px root and a visible bottom of 1500, the gap is 900; a later pass
                // measuring 0 after that means the keyboard closed, so the dialog hides input and
                // dismisses.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference <= 0 && keyboardHeight > 0) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                }
                // Stored on every pass, so each comparison is against the previous layout; a reset
                // to 0 makes the first pass after showing harmless.
                keyboardHeight = heightDifference;
            }
        });

        //按返回键监听
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first event of a back press acts; returning false leaves the dialog's
                // own back handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                }
                return false;
            }
        });
        //发送
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString().trim();
                // An over-long title stays in the field for editing, and only a toast is shown.
                if (msg.length() > maxLength) {
                    ToastHelper.show(String.format("标题不得超过%1d个字符", maxLength));
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        // Called without a null check, so setOnTextSendListener must run before
                        // the first save.
                        sendListener.onTextSend(itemId, msg);//传输数据
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);//强制显示键盘
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.setText("");
                        dismiss();
                    } else {
                        ToastHelper.show(context.getResources().getString(R.string.text_input_content));
                        // Whitespace-only input trims to empty, so the field is cleared along with
                        // the prompt.
                        editText.setText("");
                    }
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means a reopened dialog shows the hint and an empty item id
                // rather than the abandoned text.
                clearInput();
                dismiss();
            }
        });
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // Bottom gravity with full width and wrapped height places the dialog as a strip along the
        // bottom edge, with the keyboard requested on focus.
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        m.getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;                    //宽度设置为全屏
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;                    //高度自适应
        this.getWindow().setAttributes(p);     //设置生效
        this.setCancelable(true);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//显示软键盘
    }

    /**
     * 回调
     *
     * @param onTextSendListener
     */
    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.sendListener = onTextSendListener;
    }

    /**
     * 发送文字内容 接口
     */
    public interface OnTextSendListener {
        public void onTextSend(String itemId, String text);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        //需要重置软键盘的状态否则没法再次弹出软件盘
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        // Focus is taken before the window appears, so the visible soft-input mode targets this
        // field.
        editText.setFocusable(true);//获取焦点
        editText.requestFocus();//请求焦点
        super.show();
    }


    /**
     * Sets the item id and the hint. A non-empty title is put in the field with the cursor after
     * its last character, so "Trip" leaves the cursor at 4. An empty title leaves the field's
     * current text untouched. Returns this for chaining.
     */
    public EditTitleDialog setTitleInfo(String cid, String titleName) {
        itemId = cid;
        editText.setHint("请输入合集标题");
        if (!TextUtils.isEmpty(titleName)) {
            editText.setText(titleName);
            editText.setSelection(titleName.length());
        }
        return this;
    }

    /**
     * Resets the dialog to an empty item id, empty text and the default hint.
     */
    public void clearInput() {
        itemId = "";
        editText.setText("");
        editText.setHint("请输入合集标题");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no inner view consumed reach this method. Those outside outsideView's
        // bounds, widened by 10 px on the left, top and right and by 20 px at the bottom, hide the
        // keyboard before the default handling runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!(event.getX() >= -10.0f && event.getY() >= -10.0f && event.getX() < outsideView.getWidth() + 10 && event.getY() < outsideView.getHeight() + 20)) {
                //隐藏软件盘
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }


}
