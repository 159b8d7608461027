/*
 * Fills the four view fields of an ImageUploadActivity list row from the row's inflated layout,
 * and clears them again on unbind. ButterKnife.bind in the MyViewHolder constructor creates it
 * with the row's item view as the source.
 */
package com.teltezo.claimit.presentation.imageupload;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.teltezo.claimit.R;

public class ImageUploadActivity$ImageUploadAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private ImageUploadActivity.ImageUploadAdapter.MyViewHolder target;

	@UiThread
	public ImageUploadActivity$ImageUploadAdapter$MyViewHolder_ViewBinding(
			ImageUploadActivity.ImageUploadAdapter.MyViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType looks up the view and casts it in one step. It throws
		// IllegalStateException if the id is missing or the view has the wrong type. No click
		// handlers are attached here, because the adapter sets the listener on tapToViewImage
		// itself during binding.
		target.timelineView = Utils.findRequiredViewAsType(source, R.id.timelineView, "field 'timelineView'", TimelineView.class);
		target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tvTypeName, "field 'tvTypeName'", AppCompatTextView.class);
		target.tvTimeAgo = Utils.findRequiredViewAsType(source, R.id.tvTimeAgo, "field 'tvTimeAgo'", AppCompatTextView.class);
		target.tapToViewImage = Utils.findRequiredViewAsType(source, R.id.tapToViewImage, "field 'tapToViewImage'",
				AppCompatTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageUploadActivity.ImageUploadAdapter.MyViewHolder target = this.target;
		// A second call throws, because the first one set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.timelineView = null;
		target.tvTypeName = null;
		target.tvTimeAgo = null;
		target.tapToViewImage = null;
	}
}
