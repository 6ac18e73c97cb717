/*
 * Shows a web page in a screen with a title bar, started from one of two intents: one carries a
 * URL string, the other a CinemaEntity whose play URL is used. initData uses the URL extra first,
 * then the entity. If neither gives a non-empty address, it shows a toast and closes the screen.
 * Each non-empty page title reported by the web view replaces the bar's title.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseWebTitleActivity;
import com.dc.aikan.model.CinemaEntity;

public class WebViewActivity extends BaseWebTitleActivity {
    /**
     * Stores the entity under the key "cinema", which initData reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context mContext, CinemaEntity cinemaEntity) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("cinema", cinemaEntity);
        return intent;
    }

    public static Intent newIntent(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void initData() {
        // The left title button shows a close icon, matching onLeftClick, which closes the screen.
        setLeftIcon(R.mipmap.icon_tltle_close);
        CinemaEntity cinemaEntity = (CinemaEntity) getIntent().getSerializableExtra("cinema");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            loadWebData(url, 556);
        } else {
            // A null entity or an empty play URL both fall through to the failure branch.
            if (cinemaEntity != null && !TextUtils.isEmpty(cinemaEntity.getPlayUrl())) {
                loadWebData(cinemaEntity.getPlayUrl(), 556);
            } else {
                showToast("获取失败");
                finish();
            }
        }


    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Whatever the base handler does first, the screen is then closed.
        finish();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty title keeps the current bar text.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }
}
