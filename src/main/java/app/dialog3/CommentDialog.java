/*
 * Bottom-anchored input dialog for writing a comment or a reply. Callers set the target with
 * setCommentInfo, register an OnCommentSendListener and call show. The send button trims the text,
 * checks it against maxLength, then passes the stored target fields and the text to the listener
 * before dismissing. A layout listener measures the gap between the screen height and the bottom
 * of the visible frame to detect the keyboard closing, and keyboardHeight, which dismiss also
 * resets, holds the last measured gap. The back key and taps outside the input area also hide the
 * keyboard.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.dc.aikan.R;
import com.dc.aikan.model.Comment;

import app.util.text.EditTextFilter;

public class CommentDialog extends AppCompatDialog {


    private EditText editText;
    private TextView confirmButton, countText;//发送按钮
    private Context context;
    private InputMethodManager inputMethodManager;
    private OnCommentSendListener sendListener;

    private LinearLayout outsideView;

    /**
     * Last measured gap in pixels between the root view height and the bottom of the visible
     * frame; it is positive while the keyboard covers part of the screen.
     */
    int keyboardHeight = 0;

    /**
     * Limit in characters: longer text can still be typed, but it turns the counter red and is
     * refused on send.
     */
    private int maxLength = 200;
    private String videoId = "";
    private String replyId = "";
    private String nickname = "";
    private String userId = "";//为空表示非回复
    /**
     * Passed back unchanged to the listener; setCommentInfo sets it and clearInput resets it to 0.
     */
    private int position = 0;

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        getWindow().setWindowAnimations(R.style.showPopupAnimation);//添加动画

        initViews();
        initWindow();
    }


    private void initViews() {
        setContentView(R.layout.dialog_input_text_msg);
        editText = findViewById(R.id.et_input_message);
        EditTextFilter.attach(editText);

        countText = findViewById(R.id.tvNum);

        RelativeLayout rldlgview = findViewById(R.id.rl_inputdlg_view);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The counter shows the raw length, so 201 characters display as "201/200" in red.
                countText.setText(editable.length() + "/" + maxLength);
                if (editable.length() > maxLength) {
                    countText.setTextColor(context.getResources().getColor(R.color.home_red));
                } else {
                    countText.setTextColor(context.getResources().getColor(R.color.color_text_low));
                }
                // This check uses the untrimmed length, so three spaces enable the button, but the
                // click handler trims them to empty and shows the input prompt instead of sending.
                if (editable.length() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });

        // The watcher above reads this field but only runs on text changes, which come after
        // initViews has assigned it.
        confirmButton = findViewById(R.id.confrim_btn);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        //发送按钮监听
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();//获取输入内容并去除首尾空格
                // The overflow path returns early and leaves the text in place so the user can
                // shorten it.
                if (content.length() > maxLength) {
                    Toast.makeText(context, String.format(context.getResources().getString(R.string.text_comment_overflow), maxLength), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (!TextUtils.isEmpty(content)) {
                        // Sends the target stored by setCommentInfo or clearInput; sendListener is
                        // called without a null check, so it must be set before the first send.
                        sendListener.onCommentSend(videoId, replyId, content, nickname, userId, position);//传输数据
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);//强制显示键盘
                        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        editText.setText("");
                        dismiss();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.text_input_content), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after a send and on the empty path, so whitespace-only input is cleared
                // too; the overflow path returns before this line.
                editText.setText(null);
            }
        });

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
                    // Returning true consumes the action so the editor's own handling of the key
                    // does not run.
                    return true;
                } else if (actionId == KeyEvent.KEYCODE_BACK) {
                    CommentDialog.this.dismiss();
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
                // With a 2400 px root and a visible frame ending at 1500, the gap is 900; a later
                // pass that measures 0 after a positive value means the keyboard has closed, so
                // the dialog hides input and dismisses.
                int heightDifference = screenHeight - r.bottom;
                if (heightDifference <= 0 && keyboardHeight > 0) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                }
                // Stored on every pass so the next layout compares against it; after dismiss
                // resets it to 0, the first pass of the next show cannot trigger a dismiss.
                keyboardHeight = heightDifference;
            }
        });

        //按返回键监听
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 limits this to the first event of a held key; returning
                // false leaves the dialog's default back handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 初始化窗口
     */
    private void initWindow() {
        // Bottom gravity with full width and wrapped height lays the dialog out as a strip along
        // the bottom edge, and the visible soft-input state asks for the keyboard when the window
        // gets focus.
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
    public void setOnCommentSendListener(OnCommentSendListener onTextSendListener) {
        this.sendListener = onTextSendListener;
    }

    /**
     * 发送文字内容 接口
     * <p>
     * 参数：1.视频id，2.回复的评论id，3.评论内容，4.昵称，5.用户id（为空表示非回复），6.评论位置
     */
    public interface OnCommentSendListener {
        public void onCommentSend(String videoId, String replyId, String content, String nickname, String userId, int position);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        //需要重置软键盘的状态否则没法再次弹出软件盘
        keyboardHeight = 0;
    }

    @Override
    public void show() {
        // Focus is taken before the window appears, so the keyboard requested by the soft-input
        // mode goes to this field.
        editText.setFocusable(true);//获取焦点
        editText.requestFocus();//请求焦点
        super.show();
    }

    /**
     * Fills in the target for the next send and returns this for chaining. With no comment, the
     * fields reset to a top-level comment on cid and the hint is left as it is.
     */
    public CommentDialog setCommentInfo(String cid, Comment commentItem, int position) {
        if (commentItem == null) {
            videoId = cid;
            replyId = "";
            nickname = "";
            userId = "";
            this.position = position;
        } else {
            videoId = cid;
            // Replies attach to the thread root. A comment whose p_id is empty or "0" is itself
            // the root, so id "57" gives replyId "57"; a comment with p_id "12" gives replyId
            // "12".
            if (TextUtils.isEmpty(commentItem.getP_id()) || "0".equals(commentItem.getP_id())) {
                replyId = commentItem.getId();
            } else {
                replyId = commentItem.getP_id();
            }
            nickname = commentItem.getNickname();
            userId = commentItem.getUserid();
            this.position = position;
            // A non-empty user id turns the hint into the reply prompt followed by the nickname.
            if (!TextUtils.isEmpty(userId)) {//点击回复
                editText.setHint(context.getResources().getString(R.string.text_revert) + nickname);
            } else {
                editText.setHint(context.getResources().getString(R.string.text_input_comment));
            }
        }
        return this;
    }

    /**
     * Resets the target to an empty top-level comment and restores the default hint; any typed
     * text stays in the field.
     */
    public void clearInput() {
        videoId = "";
        replyId = "";
        nickname = "";
        userId = "";
        position = 0;
        editText.setHint(context.getResources().getString(R.string.text_input_comment));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent only receives touches that no inner view consumed. Touches outside
        // outsideView's bounds, widened by 10 px on the left, top and right and by 20 px at the
        // bottom, hide the keyboard. For a 1080×600 view, x 1095 or y 625 counts as outside. The
        // event then still goes to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!(event.getX() >= -10.0f && event.getY() >= -10.0f && event.getX() < outsideView.getWidth() + 10 && event.getY() < outsideView.getHeight() + 20)) {
                //隐藏软件盘
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

}
