/*
 * Shows each HomeSuperstar as an item_superstar row. The actor name goes in tvSuperstar, whose
 * selected state follows the model's selected flag, and the actor picture is loaded as an avatar
 * with the default avatar image.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.HomeSuperstar;

import java.util.List;

import app.util.ImageLoader;

//最顶部明星采用RecycleOview的适配器
public class HomeSuperstarAdapter extends BaseQuickAdapter<HomeSuperstar, BaseViewHolder> {
    public HomeSuperstarAdapter(List<HomeSuperstar> data){
        super(R.layout.item_superstar,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HomeSuperstar homeSuperstar) {
        baseViewHolder.setText(R.id.tvSuperstar, homeSuperstar.getActor_name());
        // The highlight is read from the entity on each bind, so changing the selection means
        // updating isSelected and rebinding the row.
        baseViewHolder.getView(R.id.tvSuperstar).setSelected(homeSuperstar.isSelected());
        ImageView ivPicture = baseViewHolder.getView(R.id.ivSuperstarAvatar);
        ImageLoader.loadAvatar(homeSuperstar.getActor_pic(), ivPicture, R.mipmap.default_avatar);
    }
}
