/*
 * Fragment that only supplies the fragment_circle layout to its base class; its view setup, data
 * loading, lazy-load and invisibility hooks all do nothing.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dc.aikan.R;

import app.fragment.BaseFragment;

public class CircleFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInvisible() {

    }
}
