/*
 * Lets the user pick one of four download types, each stored as a fixed int under "key_down_type"
 * in the default SPUtils preferences. On start the stored value, or 1824 if none, checks the
 * matching radio button. Each change of selection asks for permissions through
 * SetDownTypePermissions and then writes the chosen value. Permission results are handed back to
 * that helper, and the remaining methods show toasts or continue the request.
 */
package com.dc.aikan.ui.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;

import com.blankj.utilcode.util.SPUtils;
import app.permission.SetDownTypePermissions;

public class SetDownTypeActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rButton1)
    public RadioButton rButton1;
    @BindView(R.id.rButton2)
    public RadioButton rButton2;
    @BindView(R.id.rButton3)
    public RadioButton rButton3;
    @BindView(R.id.rButton4)
    public RadioButton rButton4;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    public int downType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_down_type;
    }

    @Override
    public void initData(Bundle bundle) {
        setTitle(getStringRes(R.string.title_set_downtype));
        // The string array must hold at least four entries, or indexing throws
        // ArrayIndexOutOfBoundsException.
        String[] typeStr = getResources().getStringArray(R.array.strings_down_type);
        rButton1.setText(typeStr[0]);
        rButton2.setText(typeStr[1]);
        rButton3.setText(typeStr[2]);
        rButton4.setText(typeStr[3]);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initListener() {
        // The default 1824 is the second button's value; a stored value outside the four constants
        // leaves every button unchecked.
        downType = SPUtils.getInstance().getInt("key_down_type", 1824);
        // Once initData has registered the group listener, checking a button here fires
        // onCheckedChanged, which requests permissions and writes the same value back.
        switch (downType){
            case 4224://1
                rButton1.setChecked(true);
                break;
            case 1824://2
                rButton2.setChecked(true);
                break;
            case 1344://3
                rButton3.setChecked(true);
                break;
            case 864://4
                rButton4.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Permissions are requested on every change, before the value is written, and the value is
        // stored whatever the outcome.
        SetDownTypePermissions.requestPermissions(this);
        switch (checkedId){
            case R.id.rButton1:
                // These four constants must match the cases read back in initListener.
                SPUtils.getInstance().put("key_down_type",4224);
                break;
            case R.id.rButton2:
                SPUtils.getInstance().put("key_down_type",1824);
                break;
            case R.id.rButton3:
                SPUtils.getInstance().put("key_down_type",1344);
                break;
            case R.id.rButton4:
                SPUtils.getInstance().put("key_down_type",864);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code and grant results are passed on to SetDownTypePermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SetDownTypePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    //获取权限成功
    public void onPermissionGranted(){
        showToast("我被授权了");
    }

    //需要说明理由时直接继续申请
    public void onShowRationale(permissions.dispatcher.PermissionRequest request) {
        request.proceed();
    }

    //拒绝权限
    public void onPermissionDenied(){
        showToast("您拒绝了授权");
    }

    //拒绝并不再询问
    public void onPermissionNeverAsk(){
        showToast("拒绝后不再询问");
    }
}
