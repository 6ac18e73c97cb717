package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;

import java.util.List;

import f.h.a.b.a.c_2;
import f.h.a.b.a.j.d_2;
import app.util.ImageLoader;

public class PhotoPublishAdapter extends c_2<String, BaseViewHolder> implements d_2 {
    private List<String> photos;

    public PhotoPublishAdapter(List<String> data) {
        super(R.layout.item_photo_publish, data);
        photos = data;
    }


    @Override
    public int s(int position) {
        // 1. 加号的
        if ("add".equals(photos.get(position))) {
            // Entries equal to "add" get view type 999; every other entry keeps the base type.
            return 999;
        }
        // 2. 默认的
        return super.s(position);
    }

    @Override
    public f.h.a.b.a.j.a f(c_2<?, ?> baseQuickAdapter) {
        return super.f(baseQuickAdapter);
    }

    @Override
    public void j(BaseViewHolder baseViewHolder, String s) {
        ImageView ivPicture = baseViewHolder.getView(R.id.ivPicture);
        ivPicture.setVisibility(View.VISIBLE);

        // Side of the square tile: a third of (t.a() minus u.a(60.0f)), e.g. (1080 - 180) / 3 =
        // 300. It is replaced by u.c(ivPicture) whenever that is non-zero.
        int imageWidth = (f.f.a.a.t.a() - f.f.a.a.u.a(60.0f)) / 3;
        if (f.f.a.a.u.c(ivPicture)!=0){
            imageWidth = f.f.a.a.u.c(ivPicture);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPicture.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageWidth;
        ivPicture.setLayoutParams(layoutParams);

        ImageLoader.loadImage(s, ivPicture, R.mipmap.icon_photo_add);

    }


}
