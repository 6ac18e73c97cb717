/*
 * Shows nearby places with a name, an address and a distance. It uses addr with the server's
 * distance when present. Otherwise it uses address with a distance computed from the location set
 * through setLocation. When neither address exists, the address row is hidden. Every branch sets
 * tvAddr and tvDistance, so recycled rows never keep old text.
 */
package app.adapter2;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dc.aikan.R;
import com.dc.aikan.model.Poi;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.CountFormatter;
import app.util.GeoUtils;

public class PoiAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    private BDLocation location;

    /**
     * May be called after rows are bound. Existing rows keep their text until rebound.
     */
    public void setLocation(BDLocation mLocation) {
        location = mLocation;
    }

    public PoiAdapter(List<Poi> data) {
        super(R.layout.item_location, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Poi poi) {
        baseViewHolder.setText(R.id.tvName, poi.getName());
        String address = poi.getAddr();
        String address2 = poi.getAddress();
        if (!TextUtils.isEmpty(address)) {
            baseViewHolder.setGone(R.id.ly_addr, false);
            baseViewHolder.setText(R.id.tvAddr, address);
            baseViewHolder.setText(R.id.tvDistance, CountFormatter.formatDistance(poi.getDistance()));
        } else if (!TextUtils.isEmpty(address2)) {
            baseViewHolder.setGone(R.id.ly_addr, false);
            baseViewHolder.setText(R.id.tvAddr, address2);
            if (location != null) {
                double distance = GeoUtils.calculateDistance(location.getLongitude(), location.getLatitude(), poi.getLocation().getLng(), poi.getLocation().getLat());
                String distanceText = CountFormatter.formatDistance(String.valueOf(distance));
                baseViewHolder.setText(R.id.tvDistance, distanceText);
            } else {
                baseViewHolder.setText(R.id.tvDistance, "");
            }
        } else {
            baseViewHolder.setGone(R.id.ly_addr, true);
            baseViewHolder.setText(R.id.tvAddr, "");
            baseViewHolder.setText(R.id.tvDistance, "");
        }
    }
}
