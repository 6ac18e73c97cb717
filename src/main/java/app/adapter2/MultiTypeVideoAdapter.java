/*
 * Shows video items through two providers, with each item's type choosing between them. Taps on
 * the edit and delete buttons of any row go to the child-click listener.
 */
package app.adapter2;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;

import app.home.adapter.PublishLocationProvider;
import app.home.adapter.PublishNetProvider;

import java.util.List;

public class MultiTypeVideoAdapter extends BaseProviderMultiAdapter<VideoEntity> {

    public MultiTypeVideoAdapter(List<VideoEntity> data) {
        super(data);
        addItemProvider(new PublishLocationProvider());
        addItemProvider(new PublishNetProvider());
        addChildClickViewIds(R.id.btnEdit, R.id.btnDelete);
    }

    @Override
    protected int getItemType(List<? extends VideoEntity> list, int position) {
        // The item's getType must equal the type of one of the two registered providers.
        return list.get(position).getType();
    }
}
