/*
 * Binds rows of type 9 to layout_publish_location. convert is empty, so the layout appears as it
 * is whatever the VideoEntity holds.
 */
package app.home.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class PublishLocationProvider extends BaseItemProvider<VideoEntity> {

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_publish_location;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {

    }
}
