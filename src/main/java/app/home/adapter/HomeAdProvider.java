/*
 * Shows an ad row in the home feed, built from the AdEntity held by a HomeData item. convert fills
 * in the ad's description and picture. Tapping the row opens the ad's URL in WebViewActivity.
 * Tapping the ivX icon opens a bottom dialog with a single close entry, and choosing that entry
 * removes the row from the adapter. The dialog is stored in deleteDialog before it is shown,
 * because the selection listener dismisses it through that field.
 */
package app.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.AdEntity;
import com.dc.aikan.model.DailogItem;
import com.dc.aikan.model.HomeData;
import com.dc.aikan.ui.activity.WebViewActivity;

import app.dialog3.BottomListDialog;
import app.util.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页广告
 */
public class HomeAdProvider extends BaseItemProvider<HomeData> {
    /**
     * Holds the dialog most recently opened by onChildClick, so the item listener can dismiss it after
     * removing the row.
     */
    public BottomListDialog deleteDialog;

    /**
     * Registering ivX routes taps on that icon to onChildClick, so they do not reach onClick.
     */
    public HomeAdProvider() {
        addChildClickViewIds(R.id.ivX);
    }

    /**
     * mType is ignored and the provider is returned unchanged, because getItemViewType fixes the
     * row type.
     */
    public HomeAdProvider setViewType(int mType) {
        return this;
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter hands rows of type 5 to this provider.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_home_ad;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeData homeData) {
        AdEntity adEntity = homeData.getAdEntity();
        // When there is no AdEntity, the title and picture views are left as they were.
        if (adEntity != null) {
            baseViewHolder.setText(R.id.tvAdTitle, adEntity.getDes());
            ImageView ivPicture = baseViewHolder.getView(R.id.ivAd);
            ImageLoader.loadImage(adEntity.getPic(), ivPicture,R.mipmap.defult_16_9);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, HomeData data, int position) {
        super.onClick(helper, view, data, position);
        AdEntity adEntity = data.getAdEntity();
        if (adEntity != null){
            getContext().startActivity(WebViewActivity.newIntent(getContext(),adEntity.getUrl()));
        }
    }

    @Override
    public void onChildClick(BaseViewHolder helper, View view, HomeData data, int position) {
        super.onChildClick(helper, view, data, position);

        // The dialog's only entry uses the close-text resource id as its id, and onItemSelected
        // compares against that same id.
        List<DailogItem> deleteList = new ArrayList<>();
        deleteList.add(new DailogItem(com.dc.aikan.R.string.text_ad_close, StringUtils.getString(com.dc.aikan.R.string.text_ad_close)));

        BottomListDialog dialog = new BottomListDialog(getContext(), deleteList);
        dialog.setListener(new BottomListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                if (id == R.string.text_ad_close){
                    //删除item
                    Objects.requireNonNull(getAdapter()).removeAt(position);
                    //关闭dialog
                    deleteDialog.dismiss();
                }
            }
        });
        // This is assigned before show() so the listener's dismiss call reaches this dialog. A
        // later onChildClick replaces it.
        this.deleteDialog = dialog;
        dialog.show();
    }
}
