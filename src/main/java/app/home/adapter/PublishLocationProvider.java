package app.home.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import f.h.a.b.a.k.a;

public class PublishLocationProvider extends a<VideoEntity> {

    @Override
    public int i() {
        return 9;
    }

    @Override
    public int j() {
        return R.layout.layout_publish_location;
    }

    /**
     * Binds nothing, so the row looks the same for every VideoEntity.
     */
    @Override
    public void b(BaseViewHolder baseViewHolder, VideoEntity videoEntity) {

    }
}
