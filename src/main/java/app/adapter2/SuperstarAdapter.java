/*
 * Shows actor cards with name, role line and avatar. The role is prefixed with "饰 " when present
 * and blanked when empty, so a recycled row never keeps another actor's role.
 */
package app.adapter2;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeSuperstar;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

public class SuperstarAdapter extends BaseQuickAdapter<HomeSuperstar, BaseViewHolder> {

    public SuperstarAdapter(List<HomeSuperstar> data) {
        super(R.layout.item_superstar_intro, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeSuperstar homeSuperstar) {
        baseViewHolder.setText(R.id.tvName, homeSuperstar.getActor_name());
        if (TextUtils.isEmpty(homeSuperstar.getActor_des())) {
            baseViewHolder.setText(R.id.tvNickname, "");
        } else {
            baseViewHolder.setText(R.id.tvNickname, "饰 "+homeSuperstar.getActor_des());
        }
        ImageView ivPicture = baseViewHolder.getView(R.id.ivSuperstarAvatar);
        // Falls back to default_avatar while the picture loads or if it cannot be loaded.
        ImageLoader.loadAvatar(homeSuperstar.getActor_pic(), ivPicture, R.mipmap.default_avatar);
    }
}
