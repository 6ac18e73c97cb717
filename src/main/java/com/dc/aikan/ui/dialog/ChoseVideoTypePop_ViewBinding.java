/*
 * Wires the five option views of a ChoseVideoTypePop. For each id it finds the view in the
 * inflated layout, stores it in the matching public field and routes its clicks to onViewClicked.
 * Views are bound in order from tv1 to tv5. A missing id or a view of the wrong type stops binding
 * with an exception that names the field.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class ChoseVideoTypePop_ViewBinding implements Unbinder {

	/**
	 * source is the popup's inflated content view; the local view variable is reused for each of
	 * the five lookups.
	 */
	public ChoseVideoTypePop_ViewBinding(final ChoseVideoTypePop target, View source) {
		View view;
		view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
		target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", MediumBoldTextView.class);
		// DebouncingOnClickListener filters out clicks that follow another too quickly. It then
		// hands the clicked view to onViewClicked, which tells the options apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
		target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", MediumBoldTextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
		target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", MediumBoldTextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
		target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", MediumBoldTextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
		target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", MediumBoldTextView.class);
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	/**
	 * Unbinding does nothing, so the fields and click listeners stay in place for the popup's
	 * lifetime.
	 */
	@Override
	public void unbind() {
	}
}
