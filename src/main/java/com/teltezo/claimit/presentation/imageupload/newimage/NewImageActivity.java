/*
 * Activity side of classifying a stool photo. onCreate shows the photo from the intent and asks
 * the presenter for the task's classifications, chart and description. A tap on the photo is
 * passed to the presenter, which may ask for the replace dialog; replacing goes through the
 * permission check to PhotoCaptureActivity, and the compressed result becomes the new photo and
 * path. Submit sends the path, chosen title, task and time to the presenter. When popups are
 * requested, they run one after another, and the last answer hands the validity flag to
 * finishTask. Closing either returns to the list or jumps to the main screen, raising the sync
 * flag first.
 */
package com.teltezo.claimit.presentation.imageupload.newimage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.imageuploadtask.ImageType;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.ImageUploadActivity;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.imageupload.dialog.ImagePopupDialog;
import com.teltezo.claimit.presentation.main.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Shows a new stool photo with the task's chart of classifications. The participant picks one,
 * answers the task's popups and the photo is stored for the task. Tapping the photo replaces it.
 */
public class NewImageActivity extends BaseActivity implements NewImageContract.View {

    /**
     * Matched in onActivityResult to recognise the capture screen's answer.
     */
    private static final int REQUEST_CODE_CHOOSE = 1111;

    @Inject
    NewImageContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvSelectClassification)
    TextView tvSelectClassification;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnShowChart)
    AppCompatButton btnShowChart;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    private long taskID;
    /**
     * Null when the intent had no "millis"; passed to submit and finish as is.
     */
    private DateTime dateTime;
    /**
     * The photo as a file URI string, the form the upload list stores.
     */
    private String path;
    /**
     * Chart address from setChartButtonTitle; the chart button opens it.
     */
    private String refImageUrl;
    /**
     * Starts empty so getSelectedName works before showData arrives. After that it is the very
     * list the adapter edits.
     */
    private List<ImageType> imageTypes = new ArrayList<>();

    /**
     * "uri" is the photo, "id" the task and "millis" the scheduled time, left out when null.
     */
    public static Intent getCallingIntent(ImageUploadActivity context, Uri uri, long taskID, DateTime dateTime) {
        Intent intent = new Intent(context, NewImageActivity.class);
        // The photo travels as text and is parsed back in showImage.
        intent.putExtra("uri", uri.toString());
        intent.putExtra("id", taskID);
        if (dateTime != null) {
            intent.putExtra("millis", dateTime.getMillis());
        }
        return intent;
    }

    @Override
    protected void injectView() {
        // Builds the subcomponent from NewImageModule and fills the @Inject fields, presenter
        // included.
        App.getAppComponent().plus(new NewImageModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_image);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        taskID = getIntent().getLongExtra("id", 0);
        if (getIntent().hasExtra("millis")) {
            dateTime = new DateTime(getIntent().getLongExtra("millis", 0));
        }
        // Sets path as well, so Submit has a photo even if none is retaken.
        showImage(getIntent().getStringExtra("uri"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Stops the list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Asked last, once the list has its layout manager, because showData may set the adapter
        // in answer.
        presenter.fetchImageType(taskID);
    }

    private void showImage(String uri) {
        // path always follows the picture on screen, so Submit and the popups send the photo last
        // shown.
        path = uri;
        // The memory cache is skipped both ways, so a replaced photo at the same path is read
        // again.
        Picasso.get().load(Uri.parse(uri))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.image_placeholder)
                .into(img);
    }

    @OnClick(R.id.img)
    void onImageClick() {
        presenter.onImageClick();
    }

    @OnClick({R.id.btnShowChart, R.id.btnSubmit})
    void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // A null title means nothing is chosen; what to do about that is left to the
            // presenter.
            presenter.onSubmit(path, getSelectedName(), taskID, dateTime);
        } else if (!TextUtils.isEmpty(refImageUrl)) {
            ImagePopupDialog dialog = new ImagePopupDialog();
            Bundle bundle = new Bundle();
            bundle.putString("url", refImageUrl);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
        }
    }

    /**
     * Title of the chosen classification, or null when none is chosen.
     */
    private String getSelectedName() {
        // The adapter's click handler keeps at most one item selected, so the first match is the
        // choice.
        for (ImageType type : imageTypes) {
            if (type.isSelected()) return type.getTitle();
        }
        return null;
    }

    @Override
    public void checkPermission() {
        // Emits one combined result for both storage permissions, granted only when both are.
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        startActivityForResult(new Intent(this, PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Five lines are allowed so the long message is not cut short.
                        Snackbar snackbar = Utils.showSnackBar(findViewById(android.R.id.content),
                                getString(R.string.allow_storage_image_permission), Snackbar.LENGTH_LONG)
                                .setAction(R.string.ok_uppercase, v -> checkPermission());
                        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(5);
                        snackbar.show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, including a cancelled capture, are ignored; the capture screen returns
        // the raw file path under "filename".
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            presenter.onImageCompress(new File(data.getStringExtra("filename")));
        }
    }

    @Override
    public void onImageCompressed(String filePath) {
        showImage(Uri.fromFile(new File(filePath)).toString());
    }

    @Override
    public void navigateToImageList() {
        // The sync flag is raised before closing in both exits.
        presenter.setNeedToSync(true);
        finish();
    }

    @Override
    public void navigateToMainScreen() {
        presenter.setNeedToSync(true);
        // The upload list below this screen is closed too.
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes every activity above an existing MainActivity, and SINGLE_TOP hands
        // that instance this intent instead of building a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void setChartButtonTitle(String title, String refImageUrl) {
        this.refImageUrl = refImageUrl;
        // An empty title keeps the layout's button text.
        if (!TextUtils.isEmpty(title)) {
            btnShowChart.setText(title);
        }
        btnShowChart.setVisibility(TextUtils.isEmpty(refImageUrl) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDescription(String description) {
        tvSelectClassification.setText(description);
    }

    @Override
    public void showData(List<ImageType> imageTypes) {
        // A null list becomes an empty one so the adapter and getSelectedName can iterate it.
        this.imageTypes = imageTypes != null ? imageTypes : new ArrayList<>();
        // The adapter shares this list, so its selection changes are what getSelectedName reads.
        recyclerView.setAdapter(new ImageTypeAdapter(this.imageTypes));
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showImageReplaceDialog() {
        // Replace goes back to the presenter; Cancel only closes the dialog and keeps the current
        // photo.
        new AlertDialog.Builder(this)
                .setMessage(R.string.replace_image_message)
                .setPositiveButton(R.string.replace, (dialog, which) -> presenter.onReplaceImage())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showPopups(List<PopupModel> popups) {
        // The flag starts true; an empty list finishes the task at once with true.
        showPopup(popups, 0, true);
    }

    /**
     * Shows the popup at index; a popup that defines the image's validity sets the flag from the
     * button chosen. After the last one the task is finished with the flag.
     */
    private void showPopup(List<PopupModel> popups, int index, boolean isFlagged) {
        // An index past the end means every popup was answered.
        if (index >= popups.size()) {
            presenter.finishTask(taskID, path, getSelectedName(), isFlagged, dateTime);
            return;
        }
        PopupModel popup = popups.get(index);
        // Not cancelable, so the chain moves on only through a button. For example, a validity
        // popup answered with the failure button gives false; a later non-validity popup keeps
        // false whichever button is pressed, so finishTask gets false.
        new AlertDialog.Builder(this)
                .setTitle(popup.getTitle())
                .setMessage(popup.getBody())
                .setCancelable(false)
                .setPositiveButton(popup.getSuccessButton(), (dialog, which) ->
                        showPopup(popups, index + 1, popup.isDefineImageValidity() || isFlagged))
                .setNegativeButton(popup.getFailureButton(), (dialog, which) ->
                        showPopup(popups, index + 1, !popup.isDefineImageValidity() && isFlagged))
                .show();
    }

    @Override
    public void showSelectTypeError() {
        showError(getString(R.string.select_classification_error));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes without raising the sync flag, unlike the two navigate
            // methods.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The chart's classifications as a single choice list.
     */
    class ImageTypeAdapter extends RecyclerView.Adapter<ImageTypeAdapter.MyViewHolder> {

        /**
         * The activity's imageTypes list itself; selection is written into its items.
         */
        private final List<ImageType> types;

        ImageTypeAdapter(List<ImageType> types) {
            this.types = types;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_type, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            ImageType type = types.get(position);
            holder.radioType.setText(type.getTitle());
            // The checked state comes from the model on every bind, so recycled rows show the
            // right choice.
            holder.radioType.setChecked(type.isSelected());
            holder.tvDescription.setText(type.getDescription());
            // Rows without a description hide the text view.
            holder.tvDescription.setVisibility(TextUtils.isEmpty(type.getDescription()) ? View.GONE : View.VISIBLE);
            // The placeholder is set explicitly so a recycled row does not keep the previous row's
            // picture.
            if (TextUtils.isEmpty(type.getImageURL())) {
                holder.imgType.setImageResource(R.drawable.image_placeholder);
            } else {
                Picasso.get().load(type.getImageURL()).placeholder(R.drawable.image_placeholder).into(holder.imgType);
            }
        }

        @Override
        public int getItemCount() {
            return types.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radioType)
            RadioButton radioType;
            @BindView(R.id.imgType)
            ImageView imgType;
            @BindView(R.id.tvDescription)
            TextView tvDescription;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                radioType.setOnClickListener(v -> {
                    // NO_POSITION comes during a pending layout change; such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The rows share no RadioGroup, so single choice is enforced here: clear all,
                    // then mark the tapped one.
                    for (ImageType type : types) {
                        type.setSelected(false);
                    }
                    types.get(position).setSelected(true);
                    // Rebinds every row so the previously checked radio turns off.
                    notifyDataSetChanged();
                });
            }
        }
    }
}
