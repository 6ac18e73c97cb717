package widget.tab.ids.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.io.Serializable;

/**
 * A text-only tab for FlycoTabLayout: no icons, so both icon ids are 0. Serializable because
 * Selections (a subclass) travels inside CinemaEntity extras.
 */
public class TabEntity implements CustomTabEntity, Serializable {
    public String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
