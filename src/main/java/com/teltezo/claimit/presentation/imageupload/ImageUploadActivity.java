/*
 * Lists the images recorded for one task and lets the user add another. It acts as the view half
 * of an MVP pair whose presenter is injected through ImageUploadModule. onCreate reads the task id
 * and an optional time from the intent and asks the presenter for the task. Every onResume reloads
 * the list through updateList, and the presenter answers through contract callbacks such as
 * showData, setCategory and showEmptyListMsg. Adding an image runs from a fab click to the
 * presenter, a storage permission check, PhotoCaptureActivity and compression in the presenter,
 * then to onImageCompressed, which opens NewImageActivity or saves directly depending on the
 * category.
 */
package com.teltezo.claimit.presentation.imageupload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.stagetask.TimeTaskImageDetails;
import com.teltezo.claimit.framework.persistance.db.ImageUpload;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.imageupload.dialog.ImagePopupDialog;
import com.teltezo.claimit.presentation.imageupload.newimage.NewImageActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ImageUploadActivity extends BaseActivity implements ImageUploadContract.View {


	/**
	 * The time is optional. "millis" is put only when dateTime is non-null, and onCreate checks
	 * hasExtra, so a missing time leaves dateTime null instead of the epoch.
	 */
	public static Intent getCallingIntent(Context context, long taskId, DateTime dateTime) {
		Intent caller = new Intent(context, ImageUploadActivity.class);
		caller.putExtra("id", taskId);
		if (dateTime != null) {
			caller.putExtra("millis", dateTime.getMillis());
		}
		return caller;
	}

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.fab)
	FloatingActionButton fab;
	@BindView(R.id.tvEmpty)
	TextView tvEmpty;

	/**
	 * Used only to match the PhotoCaptureActivity result in onActivityResult.
	 */
	private static final int REQUEST_CODE_CHOOSE = 1111;
	@BindView(R.id.tvDiaperNotice)
	TextView tvDiaperNotice;

	@Override
	protected void injectView() {
		// presenter must be set by this call before onCreate uses it.
		App.getAppComponent().plus(new ImageUploadModule(this)).inject(this);
	}

	@Inject
	ImageUploadContract.Presenter presenter;

	/**
	 * Defaults to 0 when the intent carries no "id" extra.
	 */
	private long taskID;
	private DateTime dateTime;
	/**
	 * Stays null until the presenter calls setCategory. onImageCompressed reads it to choose
	 * between NewImageActivity and a direct save.
	 */
	private TimeTaskImageDetails.ImageCategory imageCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_upload);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		taskID = getIntent().getLongExtra("id", 0);
		if (getIntent().hasExtra("millis")) {
			dateTime = new DateTime(getIntent().getLongExtra("millis", 0));
		}
		// Loads only the task itself. The image list is loaded separately from onResume, which
		// runs after onCreate.
		presenter.getTask(taskID);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, for example after NewImageActivity finishes, so
		// newly saved images appear.
		updateList();
	}

	@Override
	public void navigateToMainScreen() {
		// The sync flag is set before leaving. onBackPressed then also sets needToCallUpdateAPI to
		// false.
		presenter.setNeedToSync(true);
		onBackPressed();
	}

	@Override
	public void setToolbarTitle(String title) {
		toolbar.setTitle(title);
	}

	@Override
	public void startSync() {
		startService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@OnClick(R.id.fab)
	void onClick() {
		presenter.onAddImage();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// finish closes the screen without going through onBackPressed, so this path does not
			// reset needToCallUpdateAPI.
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void checkPermission() {
		RxPermissions rxPermissions = new RxPermissions(this);
		// requestEachCombined emits one combined result for both storage permissions, and that
		// result is granted only if both are.
		rxPermissions
				.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(permission -> {
					if (permission.granted) {
						pickImage();
					} else if (permission.shouldShowRequestPermissionRationale) {
						Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.allow_storage_image_permission), BaseTransientBottomBar.LENGTH_LONG)
								.setAction(R.string.ok_uppercase, view -> checkPermission());
						((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
						snackbar.show();
					}
				});
	}

	@Override
	public void showError(String error) {
		Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public void showData(List<ImageUpload> imageUploads) {
		// A new layout manager and adapter are created on every call, so the whole list is
		// replaced rather than updated in place.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(new ImageUploadAdapter(imageUploads));
	}

	@Override
	public void showImagePopup(ImageUpload imageUpload) {
		ImagePopupDialog imagePopupDialog = new ImagePopupDialog();
		Bundle bundle = new Bundle();
		// An image with a non-empty file URL goes to the popup under "url". Otherwise its local
		// path goes under "URI".
		if (!TextUtils.isEmpty(imageUpload.getFileURL())) {
			bundle.putString("url", imageUpload.getFileURL());

		} else {
			bundle.putString("URI", imageUpload.getImagePath());
		}
		imagePopupDialog.setArguments(bundle);
		imagePopupDialog.show(getSupportFragmentManager(), imagePopupDialog.getClass().getCanonicalName());
	}

	@Override
	public void showEmptyListMsg(boolean b) {
		tvEmpty.setVisibility(b ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setCategory(TimeTaskImageDetails.ImageCategory category) {
		this.imageCategory = category;
		// The notice is only made visible here and is never hidden again in this class.
		if (category.equals(TimeTaskImageDetails.ImageCategory.diaper_images)) {
			tvDiaperNotice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateList() {
		// Reloads the list through presenter.onCreate with the current task id.
		presenter.onCreate(taskID);
	}

	class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.MyViewHolder> {

		private List<ImageUpload> imageUploads;

		ImageUploadAdapter(List<ImageUpload> imageUploads) {
			this.imageUploads = imageUploads;
		}

		@NonNull
		@Override
		public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			View view = layoutInflater.inflate(R.layout.item_image_upload, parent, false);
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

			final ImageUpload imageUpload = imageUploads.get(position);
			// A row without a type gets a numbered placeholder from its 1-based position, so
			// position 0 shows "Empty Diaper Image 1". Locale.ENGLISH keeps the number format the
			// same on every device locale.
			if (TextUtils.isEmpty(imageUpload.getType())) {
				holder.tvTypeName.setText(String.format(Locale.ENGLISH, "Empty Diaper Image %d", position + 1));
			} else
				holder.tvTypeName.setText(imageUpload.getType());
			// The relative time is computed at bind time and is not refreshed until the row is
			// bound again.
			holder.tvTimeAgo.setText(TimeAgo.using(imageUpload.getUploadTime()));
			// OR-ing in the flag keeps the existing paint flags, and applying it again to a
			// recycled row changes nothing.
			holder.tapToViewImage.setPaintFlags(holder.tapToViewImage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			// The listener is replaced on every bind, so a recycled row always reports the item it
			// currently shows.
			holder.tapToViewImage.setOnClickListener(view -> presenter.onTapImage(imageUpload));
		}

		@Override
		public int getItemCount() {
			return imageUploads.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.timelineView)
			TimelineView timelineView;
			@BindView(R.id.tvTypeName)
			AppCompatTextView tvTypeName;
			@BindView(R.id.tvTimeAgo)
			AppCompatTextView tvTimeAgo;
			@BindView(R.id.tapToViewImage)
			AppCompatTextView tapToViewImage;

			MyViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);

			}
		}
	}

	private void pickImage() {
		// The result comes back through onActivityResult under REQUEST_CODE_CHOOSE.
		startActivityForResult(new Intent(this, PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures and other request codes are ignored. On success, the path in the
		// "filename" extra is handed to the presenter for compression, and the presenter answers
		// through onImageCompressed.
		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
			File mediaFile = new File(data.getStringExtra("filename"));
			presenter.compressFile(mediaFile);
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press, including the one from navigateToMainScreen, clears
		// needToCallUpdateAPI before the activity closes.
		presenter.setNeedToCallUpdateAPI(false);
		super.onBackPressed();
	}

	@Override
	public void onImageCompressed(String compressedFile) {
		File mediaFile = new File(compressedFile);
		// Stool images go to NewImageActivity. Every other category, including a null one if
		// setCategory has not run, is saved at once as a file URI string.
		if (imageCategory == TimeTaskImageDetails.ImageCategory.stool_images)
			startActivity(NewImageActivity.getCallingIntent(this, Uri.fromFile(mediaFile), taskID, dateTime));
		else
			presenter.saveImage(taskID, Uri.fromFile(mediaFile).toString(), imageCategory, dateTime);
	}
}
