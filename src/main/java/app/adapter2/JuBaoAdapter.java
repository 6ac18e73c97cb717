/*
 * Binds report entries of two view types, 0 and 1, each with its own layout. Both bind tvTitle to
 * catename, so both layouts need that id.
 */
package app.adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.JuBao;

import java.util.List;

public class JuBaoAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<JuBao, BaseViewHolder> {

    public JuBaoAdapter(List<JuBao> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout from each JuBao's item type.
        addItemType(0, R.layout.item_jubao);
        addItemType(1, R.layout.item_jubao_title);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, JuBao juBao) {
        baseViewHolder.setText(R.id.tvTitle, juBao.getCatename());
    }
}
