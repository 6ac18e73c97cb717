package app.adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.JuBao;

import java.util.List;

public class JuBaoAdapter extends f.h.a.b.a.a<JuBao, BaseViewHolder> {

    public JuBaoAdapter(List<JuBao> data) {
        super(data);
        c0(0, R.layout.item_jubao);
        c0(1, R.layout.item_jubao_title);
    }

    @Override
    public void j(BaseViewHolder baseViewHolder, JuBao juBao) {
        // Both layouts registered in the constructor are bound here, so each must contain a
        // tvTitle view.
        baseViewHolder.setText(R.id.tvTitle, juBao.getCatename());
    }
}
