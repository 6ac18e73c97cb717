package com.dc.aikan.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import app.db.session.DatabaseManager;
import app.toast.ToastUtil;

public class BaseApplication extends Application {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SPUtils, ToastUtils, StringUtils... of utilcode read the application from here.
        Utils.init(this);
        // DaoManager needs the database helper before its first use.
        DatabaseManager.getInstance().init(this);
        ToastUtil.init(this);
    }
}
