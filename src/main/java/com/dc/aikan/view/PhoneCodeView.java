/*
 * Builds its layout in code: a row of four equal boxes and, added after it so it lies on top in
 * the RelativeLayout, a transparent numeric EditText of the same height that takes the taps and
 * typing. Every text change copies the digits into the boxes and then reports to the listener.
 * getPhoneCode reads that same EditText, and showSoftInput focuses it and asks for the keyboard.
 */
package com.dc.aikan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Input of a 4-digit SMS code: four boxes showing the digits, typed into a hidden EditText laid
 * over them. The listener hears onSucess(code) once all four are typed, onInput() otherwise.
 */
public class PhoneCodeView extends RelativeLayout {
    public static final int CODE_LENGTH = 4;

    public final EditText editText;
    public final TextView[] boxes = new TextView[CODE_LENGTH];
    public OnInputListener onInputListener;

    public PhoneCodeView(Context context) {
        this(context, null);
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 50dp height in pixels, shared by the row and the EditText so they overlap exactly; at
        // density 3 it is 150 px.
        int size = (int) (50 * density);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.LTGRAY);
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row equally among the four boxes, after the 8dp
            // margin on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input at four characters, so the text never holds more digits
        // than there are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Cursor, background and text colour are all hidden, so only the boxes show the digits.
        editText.setCursorVisible(false);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change, so a deletion also clears the trailing
                // boxes; the text "12" fills boxes 0 and 1 and blanks 2 and 3.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (onInputListener != null) {
                    // Fires on every change that leaves exactly four digits, so editing back to a
                    // full code reports it again.
                    if (s.length() == CODE_LENGTH) {
                        onInputListener.onSucess(s.toString());
                    } else {
                        onInputListener.onInput();
                    }
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, size));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public String getPhoneCode() {
        return editText.getText().toString();
    }

    public void showSoftInput() {
        // Focus comes first so that the keyboard request targets this EditText.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
