/*
 * Binds one image-and-text post (VideoEntity) into a feed row: author name and avatar, title, post
 * time, comment and like counts, an optional location and up to nine pictures. A single picture is
 * shown in one large ImageView, while two or more go into a nested grid whose column count depends
 * on how many there are; tapping either opens a preview through ImageConfig. When setUserEntity
 * has supplied a user, that user's name and avatar replace the post's own and are written back
 * onto the item. A favourite flag stored locally through IdFlagStore can also overwrite the item's
 * is_fav.
 */
package app.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.view.RecycleGridDivider;

import app.adapter2.ImageGridAdapter;
import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.IdFlagStore;
import app.util.ImageLoader;
import app.toast.ImageConfig;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleTeletextAdapter extends BaseItemProvider<VideoEntity> {
    public final Activity activity;
    public UserEntity userEntity ;
    public CircleTeletextAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_circle_teletext;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoEntity item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickname = helper.getView(R.id.tvNickname);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvZan = helper.getView(R.id.tvZan);
        TextView tvComment = helper.getView(R.id.tvComment);

        // A fixed remote image is loaded into the avatar first; both branches below then load
        // another avatar into the same view.
        ImageLoader.load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1599211211546&di=a5a7de1caebea68bced00781e2136969&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201503%2F11%2F20150311075933_kxwYr.jpeg",ivAvatar,R.mipmap.default_avatar);

        if(userEntity!=null){
            // Copying the user's name and picture onto the item keeps the item in step with what
            // this row displays.
            item.setNickname(userEntity.getNickname());
            item.setPic(userEntity.getPic());
            tvNickname.setText(userEntity.getNickname());
            ImageLoader.load(userEntity.getPic(), ivAvatar, R.mipmap.default_avatar);
        }else{
            tvNickname.setText(item.getNickname());
            ImageLoader.load(item.getPic(), ivAvatar, R.mipmap.default_avatar);
        }
        tvTitle.setText(item.getVideo_title());
        tvTime.setText(CinemaFormatter.formatPostTime(item.getCreatetime()));
        tvComment.setText(CountFormatter.formatCommentCount(Integer.valueOf(item.getComments_num())));
        if(TextUtils.isEmpty(item.getAddress())){
            // The location row is hidden when the address is null or empty, and shown with the
            // text otherwise.
            helper.setGone(R.id.tvLocation,true);
        }else{
            helper.setGone(R.id.tvLocation,false);
            helper.setText(R.id.tvLocation,item.getAddress());
        }

        ImageView ivOne = helper.getView(R.id.ivOne);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Both picture views start hidden on every bind because a recycled row keeps the
        // visibility left by its previous item.
        ivOne.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        GridLayoutManager manager=null;
        List<String> pics=new ArrayList<>();
        if (!TextUtils.isEmpty(item.getPic_url())) {
            // Picture URLs arrive as one comma-separated string; more than nine are cut to the
            // first nine, so eleven URLs keep indexes 0 to 8.
            String[] images = item.getPic_url().split(",");
            Collections.addAll(pics,images);
            if(pics.size()>9){
                pics=pics.subList(0,9);
            }
        }

        int size = pics.size();
        if(size==1){
            ivOne.setVisibility(View.VISIBLE);
            int displayWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20.0F);
            // The single picture is capped at a 16:9 height of the usable width; for example a
            // 1080px screen at density 3 gives 1080 - 60 = 1020 and 1020 * 9 / 16 = 573px.
            int maxHeight = displayWidth * 9 / 16;

            ivOne.setAdjustViewBounds(true);
            ivOne.setMaxHeight(maxHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
            lp.height = maxHeight;
            ivOne.setLayoutParams(lp);
            String url = pics.get(0);
            ImageLoader.loadImage(url,ivOne);
            ivOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageConfig.previewImage(activity,url,ivOne,false);
                }
            });
        }else if(size==2||size==4){
            manager=new GridLayoutManager(getContext(),2);
        }else if(size==3){
            manager=new GridLayoutManager(getContext(),3);
        }else{
            manager=new GridLayoutManager(getContext(),3);
        }

        // The manager stays null only in the single-picture case, and then the grid is left
        // hidden.
        if(manager!=null){
            recyclerView.setVisibility(View.VISIBLE);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);

            RecycleGridDivider divider=new RecycleGridDivider(SizeUtils.dp2px(2.0F));
            // convert runs again each time a row is rebound, so the divider is added only to a
            // grid that has none; otherwise the spacing would pile up.
            if(recyclerView.getItemDecorationCount()==0){
                recyclerView.addItemDecoration(divider);
            }

            ImageGridAdapter imageAdapter=new ImageGridAdapter(pics,size);
            recyclerView.setAdapter(imageAdapter);
            // pics may have been reassigned to a sublist above, so an effectively final reference
            // is needed inside the anonymous listener.
            List<String> finalPics = pics;

            imageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Gathers the image view of every grid cell, in order, so the preview receives
                    // one view per picture together with the tapped position.
                    List<ImageView> viewList = new ArrayList<>();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ImageView imageView = (ImageView) adapter.getViewByPosition(i,R.id.ivPic);
                        viewList.add(imageView);
                    }
                    ImageConfig.previewImages(activity,finalPics,viewList,position);
                }
            });

        }else{
            recyclerView.setVisibility(View.GONE);
        }


        // The locally stored favourite state overrides is_fav only when a record exists for this id.
        if(IdFlagStore.hasFavoriteRecord(item.getId())){
            if(IdFlagStore.isFavorite(item.getId())){
                item.setIs_fav(1);
            }else{
                item.setIs_fav(0);
            }
        }

        tvZan.setText(CountFormatter.formatCount(item.getLikes()));
        // The like count is highlighted from is_like alone; the favourite override above only
        // updates the item.
        if (item.getIs_like()==1) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
