/*
 * Lets the user pick one of three visibility options and hands the choice back to the caller.
 * initData reads the incoming code and an optional position, and initListener checks the matching
 * radio button. A tap on any button stores its code, and returnResult sends it back with the
 * unchanged position as RESULT_OK, then closes the screen.
 */
package com.dc.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;

public class ChosePermissionActivity extends BaseTitleActivity {

    @BindView(R.id.rButton1)
    public RadioButton rButton1;

    @BindView(R.id.rButton2)
    public RadioButton rButton2;

    @BindView(R.id.rButton3)
    public RadioButton rButton3;

    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;

    public int permissionType = 0;
    /**
     * Echoed back unchanged; it stays -1 when the intent carries none, as with createIntent.
     */
    public int position = -1;

    public static Intent createIntent(Context context, int permissionType) {
        Intent intent = new Intent(context, ChosePermissionActivity.class);
        intent.putExtra("activity_type", permissionType);
        return intent;
    }

    public static Intent createIntentWithPosition(Context context, int permissionType, int position) {
        Intent intent = new Intent(context, ChosePermissionActivity.class);
        intent.putExtra("activity_type", permissionType);
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_permission;
    }

    @Override
    public void initData(Bundle bundle) {
        setTitle(getStringRes(R.string.text_who_can_see));
        permissionType = getIntent().getIntExtra("activity_type", 0);
        position = getIntent().getIntExtra("position", -1);
        
        rButton1.setOnClickListener(this);
        rButton2.setOnClickListener(this);
        rButton3.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Codes map to buttons in reverse order: 2 checks rButton1, 1 checks rButton2 and 0 checks
        // rButton3. Any other code leaves no button checked.
        switch (permissionType) {
            case 1:
                radioGroup.check(R.id.rButton2);
                break;
            case 2:
                radioGroup.check(R.id.rButton1);
                break;
            case 0:
                radioGroup.check(R.id.rButton3);
                break;
        }
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        // Each button sets the code that initListener maps back to it, so reopening with the
        // returned code checks the same button.
        switch (v.getId()) {
            case R.id.rButton1:
                permissionType = 2;
                returnResult();
                break;
            case R.id.rButton2:
                permissionType = 1;
                returnResult();
                break;
            case R.id.rButton3:
                permissionType = 0;
                returnResult();
                break;
        }
    }

    /**
     * Both extras go back under the same keys that the launch intents used.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("activity_type", permissionType);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
