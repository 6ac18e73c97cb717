/*
 * Shows a bottom-anchored popup with details of one CinemaEntity: title, score, an info line, a
 * description and a horizontal row of cast entries. The constructor inflates the layout, binds the
 * views and sets up the empty cast list and its adapter. bindData then copies the entity into the
 * views and must be called before showWithHeight for them to show content. While the popup is open
 * the activity window is dimmed to 65% alpha, and any dismissal restores it.
 */
package com.dc.aikan.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.HomeSuperstar;
import com.dc.aikan.view.MediumBoldTextView;

import app.adapter2.SuperstarAdapter;
import app.util.CinemaFormatter;

import java.util.ArrayList;
import java.util.List;

public class DetailIntroPop extends PopupWindow {
    public View contentView;
    @BindView(R.id.tvTitle)
    public MediumBoldTextView tvTitle;
    @BindView(R.id.layoutTop)
    public RelativeLayout layoutTop;
    @BindView(R.id.tvFen)
    public TextView tvFen;
    @BindView(R.id.tvInfo)
    public TextView tvInfo;
    @BindView(R.id.recyclerrView)
    public RecyclerView recyclerrView;
    @BindView(R.id.tvIntro)
    public TextView tvIntro;

    public BaseActivity activity;
    public CinemaEntity cinema;
    /**
     * Backing list handed to the adapter in setupViews; bindData refills it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    public List<HomeSuperstar> superstars = new ArrayList<>();
    public SuperstarAdapter adapter;

    public DetailIntroPop(Context context, CinemaEntity cinema) {
        super(context);
        // The context must be a BaseActivity, whose window setBackgroundAlpha changes and whose
        // context builds the layout manager.
        activity = (BaseActivity) context;
        this.cinema = cinema;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_intro, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.showPopupAnimation);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Runs last because it needs the views that ButterKnife bound just above.
        setupViews();
    }

    public final void setupViews() {
        // Tapping the top bar closes the popup, which also restores the window alpha.
        layoutTop.setOnClickListener(view -> dismiss());

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerrView.setLayoutManager(manager);

        adapter = new SuperstarAdapter(superstars);
        recyclerrView.setAdapter(adapter);
    }

    /**
     * Does nothing when cinema is null, so the views keep whatever they held.
     */
    public void bindData() {
        if (cinema != null) {
            tvTitle.setText(cinema.getCinema_name());
            CinemaFormatter.setScoreText(cinema.getCinema_score(), tvFen);
            tvInfo.setText(CinemaFormatter.buildInfoLine(cinema));
            tvIntro.setText(cinema.getCinema_desc());
            // A null or empty cast list hides the row. Otherwise the list is replaced and the row
            // made visible again, so a later bind that has cast shows the row after an earlier one
            // hid it.
            if (cinema.getYanyuan() == null || cinema.getYanyuan().size() == 0) {
                recyclerrView.setVisibility(View.GONE);
            } else {
                superstars.clear();
                superstars.addAll(cinema.getYanyuan());
                if (adapter != null) {
                    recyclerrView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A positive height fixes the popup height in pixels; zero or a negative value falls back to
     * WRAP_CONTENT.
     */
    public void showWithHeight(int height) {
        if (height > 0) setHeight(height);
        else setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(0.65f);
        // Pinned to the bottom edge and centred horizontally with no offset, using the
        // showPopupAnimation style set in the constructor.
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets the alpha of the whole activity window: 0.65f dims the screen behind, and 1f restores
     * it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

}
