/*
 * Activity that shows the Bristol types as a list with one choice. It reads the task id, scheduled
 * millis and bowel-movement string from its intent and passes them unchanged to the presenter.
 * Titles, descriptions and pictures come from three parallel resource arrays, indexed by list
 * position. The inner adapter reads these arrays and the shared selected position, so a row click
 * re-renders every row. Next sends the chosen title and description, or nulls, to the presenter.
 */
package com.teltezo.claimit.presentation.bristolIndexLog.selectBristolType;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.StoolIndexModel;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.bristolIndexLog.addbristoltype.AddBristolTypeActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import javax.inject.Inject;

/**
 * Second step of a Bristol stool entry: the seven types of the Bristol stool scale, each with its
 * picture and description, as a single choice. Next goes on to the confirmation step.
 */
public class SelectBristolTypeActivity extends BaseActivity implements SelectBristolTypeContract.View {

    /**
     * Filled by injectView through the screen's subcomponent, and must be set before onCreate
     * calls it.
     */
    @Inject
    SelectBristolTypeContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;

    private long taskID;
    private long dateTime;
    private String bowelMovementDateTime;
    /**
     * Parallel to descriptions and pictures: position i of each describes the same type.
     */
    private String[] titles;
    private String[] descriptions;
    private int[] pictures;
    /**
     * Position of the chosen type, -1 for none.
     */
    private int selected = -1;

    /**
     * dateTime is the task's scheduled time in epoch millis (0 for none); bowelMovementDateTime
     * reads "yyyy-MM-dd hh:mm a".
     */
    public static Intent getCallingIntent(Context context, long taskID, long dateTime, String bowelMovementDateTime) {
        // The extra keys must match the ones read back in onCreate.
        Intent intent = new Intent(context, SelectBristolTypeActivity.class);
        intent.putExtra("id", taskID);
        intent.putExtra("millis", dateTime);
        intent.putExtra("bowel_movement", bowelMovementDateTime);
        return intent;
    }

    @Override
    protected void injectView() {
        // plus builds a fresh SelectBristolTypeSubComponent, so the @ViewScope presenter is new
        // for each activity instance.
        App.getAppComponent().plus(new SelectBristolTypeModule(this)).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bristol_type);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Missing extras fall back to 0 for both longs and to null for the string.
        taskID = getIntent().getLongExtra("id", 0);
        dateTime = getIntent().getLongExtra("millis", 0);
        bowelMovementDateTime = getIntent().getStringExtra("bowel_movement");

        // The adapter counts rows from titles, so descriptions and the image array need at least
        // as many entries.
        titles = getResources().getStringArray(R.array.bristol_type_titles);
        descriptions = getResources().getStringArray(R.array.bristol_type_descriptions);
        TypedArray images = getResources().obtainTypedArray(R.array.bristol_type_images);
        pictures = new int[images.length()];
        for (int i = 0; i < pictures.length; i++) {
            // An entry that is not a resource id gets the placeholder drawable.
            pictures[i] = images.getResourceId(i, R.drawable.image_placeholder);
        }
        // Recycled once the ids are copied into pictures, since the TypedArray is not used again.
        images.recycle();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BristolTypeAdapter());
        // Called last, after the toolbar is set as the action bar, so setupTitle shows in it.
        presenter.onCreate(taskID);
    }

    @OnClick(R.id.btnNext)
    void onNextClick() {
        // With no row chosen, both strings are null and the presenter answers with
        // showSelectTypeError.
        presenter.onNext(taskID, dateTime, bowelMovementDateTime,
                selected >= 0 ? titles[selected] : null,
                selected >= 0 ? descriptions[selected] : null);
    }

    @Override
    public void setupTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showSelectTypeError() {
        Utils.showSnackBar(findViewById(android.R.id.content), getString(R.string.select_bristol_type_error),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToAddType(StoolIndexModel model) {
        startActivity(AddBristolTypeActivity.getCallingIntent(this, model));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back button and returns to the time step.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class BristolTypeAdapter extends RecyclerView.Adapter<BristolTypeAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bristol_type, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.radioType.setText(titles[position]);
            // Held views are reused for other rows, so each bind sets the check state again. Only
            // the row whose position equals selected shows as checked.
            holder.radioType.setChecked(position == selected);
            holder.tvTypeDescription.setText(descriptions[position]);
            holder.imgType.setImageResource(pictures[position]);
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radioType)
            RadioButton radioType;
            @BindView(R.id.tvTypeDescription)
            TextView tvTypeDescription;
            @BindView(R.id.imgType)
            ImageView imgType;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Clicking the radio or the row does the same thing. NO_POSITION means the holder
                // is not bound to a row, so the click is ignored. Clicking the chosen row again
                // keeps it chosen.
                View.OnClickListener select = v -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    selected = getAdapterPosition();
                    // Rebinds every row so the previously checked radio is cleared; the radio's
                    // own toggle is replaced by the bound state.
                    notifyDataSetChanged();
                };
                radioType.setOnClickListener(select);
                itemView.setOnClickListener(select);
            }
        }
    }
}
