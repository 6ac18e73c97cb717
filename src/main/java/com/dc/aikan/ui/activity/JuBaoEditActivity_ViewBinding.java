/*
 * Copies four views from the inflated layout into the report-editing activity's fields: two
 * labels, the text input and the photo list.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;

public class JuBaoEditActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
     * view has another type, so binding stops at that view.
     */
    public JuBaoEditActivity_ViewBinding(JuBaoEditActivity target, View view) {
        target.tvType = Utils.findRequiredViewAsType(view, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.etContant = Utils.findRequiredViewAsType(view, R.id.etContant, "field 'etContant'", EditText.class);
        target.recyclerPhoto = Utils.findRequiredViewAsType(view, R.id.recyclerPhoto, "field 'recyclerPhoto'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
