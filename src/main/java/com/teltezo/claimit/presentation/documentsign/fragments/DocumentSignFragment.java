/*
 * Shows one page of the document-signing introduction for a single TaskField: the title as plain
 * text, the summary and content as HTML with tappable links, and an icon chosen from the field's
 * image name. newInstance stores the TaskField as a Parcelable argument. onCreate reads it back,
 * and onCreateView then renders it, relying on the lifecycle running onCreate first.
 */
package com.teltezo.claimit.presentation.documentsign.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.stagetask.TaskField;

public class DocumentSignFragment extends Fragment {

    @BindView(R.id.titleTV)
    TextView mTitleTV;

    @BindView(R.id.subtitleTV)
    TextView mSubtitleTV;

    @BindView(R.id.textTV)
    TextView mTextTV;

    @BindView(R.id.imageIV)
    ImageView mImageIV;

    private TaskField item;

    public static DocumentSignFragment newInstance(TaskField item) {
        DocumentSignFragment fragment = new DocumentSignFragment();
        Bundle args = new Bundle();
        args.putParcelable("task_field_detail", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance.
        this.item = getArguments().getParcelable("task_field_detail");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, view);

        mTitleTV.setText(item.getTitle());

        // Movement methods are set so that links in the HTML text respond to taps.
        mSubtitleTV.setMovementMethod(LinkMovementMethod.getInstance());
        mTextTV.setMovementMethod(LinkMovementMethod.getInstance());

        mSubtitleTV.setText(Html.fromHtml(item.getSummary()));
        mTextTV.setText(Html.fromHtml(item.getContent()));

        mImageIV.setImageResource(getImage());

        return view;
    }

    /**
     * Matches the image name without regard to case against six known keys, so "Privacy-Icon"
     * gives ic_privacy. Unknown names fall back to ic_overview, and a null name throws on the
     * first comparison.
     */
    private int getImage() {
        if (item.getImage().equalsIgnoreCase("overview-icon")) {
            return R.drawable.ic_overview;
        } else if (item.getImage().equalsIgnoreCase("data-gathering-icon")) {
            return R.drawable.ic_data_gathering;
        } else if (item.getImage().equalsIgnoreCase("privacy-icon")) {
            return R.drawable.ic_privacy;
        } else if (item.getImage().equalsIgnoreCase("time-commitment-icon")) {
            return R.drawable.ic_time_commitment;
        } else if (item.getImage().equalsIgnoreCase("study-survey-icon")) {
            return R.drawable.ic_study_survey;
        } else if (item.getImage().equalsIgnoreCase("study-task-icon")) {
            return R.drawable.ic_study_tasks;
        }
        return R.drawable.ic_overview;
    }

}
