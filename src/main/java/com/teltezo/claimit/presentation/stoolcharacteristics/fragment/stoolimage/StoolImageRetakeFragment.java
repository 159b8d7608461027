/*
 * Works on the StoolModel passed in its arguments: it shows the model's file, and a successful
 * capture followed by a crop writes the new path back into the same model before Next hands it on.
 * Results arrive in two steps through onActivityResult, first the camera under REQUEST_CODE_CHOOSE
 * and then the crop under UCrop.REQUEST_CROP.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.camera.PhotoCaptureActivity;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.StoolQuestionnaireFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Shows the cropped stool photo of the entry passed under "bundle". Retake captures and crops a new
 * one; Next carries the entry on to the questionnaire.
 */
public class StoolImageRetakeFragment extends Fragment {

    /**
     * Marks the camera result and keeps it apart from uCrop's own crop request code.
     */
    private static final int REQUEST_CODE_CHOOSE = 1111;

    @BindView(R.id.imgDisplay)
    ImageView imgDisplay;
    @BindView(R.id.btnRetake)
    AppCompatButton btnRetake;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    @BindView(R.id.container)
    View container;

    private Unbinder unbinder;
    private StoolModel model;
    private BaseFragment.FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements FragmentNavigation supplies the navigation that Next uses.
        if (context instanceof BaseFragment.FragmentNavigation) {
            mFragmentNavigation = (BaseFragment.FragmentNavigation) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stool_image_retake, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read again each time the view is created; the arguments must hold the model under
        // "bundle" with a file path to show.
        model = getArguments().getParcelable("bundle");
        showImage(model.getFilePath());
    }

    @OnClick({R.id.btnRetake, R.id.btnNext})
    void onClick(View view) {
        if (view.getId() == R.id.btnRetake) {
            // The old photo stays until a new crop overwrites the temp file, so a cancelled retake keeps it.
            startActivityForResult(new Intent(getContext(), PhotoCaptureActivity.class), REQUEST_CODE_CHOOSE);
        } else {
            StoolQuestionnaireFragment questionnaire = new StoolQuestionnaireFragment();
            Bundle bundle = new Bundle();
            // The same model, with any retaken photo path, goes on to the questionnaire under the
            // same key.
            bundle.putParcelable("bundle", model);
            questionnaire.setArguments(bundle);
            mFragmentNavigation.pushFragment(questionnaire);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the captured file's path arrives under "filename" and goes to uCrop,
        // which writes into the shared temp image file and returns its result to this fragment.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            Uri sourceUri = Uri.fromFile(new File(data.getStringExtra("filename")));
            UCrop.of(sourceUri, Uri.fromFile(Utils.getTempImageFile(getContext()))).start(getContext(), this);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                model.setFilePath(resultUri.getPath());
                model.setImageAttached(true);
                showImage(model.getFilePath());
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            // A failed crop only shows uCrop's message, and the model keeps its earlier photo; a
            // cancelled capture or crop matches no branch and changes nothing.
            Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Utils.showSnackBar(container, cropError.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void showImage(String path) {
        // The temp file keeps the same path for every capture, so the memory cache is skipped.
        Picasso.get().load(new File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imgDisplay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view on the back stack, so the bound views are released
        // here.
        unbinder.unbind();
    }
}
