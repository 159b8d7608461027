package com.teltezo.claimit.presentation.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet opened by the help icon of the main screen: one row per help desk of the trial, each
 * opening HelpActivity for that desk. Without desks it says that no help is available.
 */
public class HelpBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.helpItemContainer)
    LinearLayout helpItemContainer;
    @BindView(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    private List<HelpDeskModel> helpDeskItems = new ArrayList<>();
    private Unbinder unbinder;

    /**
     * Must be called before the sheet is shown; null counts as no desks.
     */
    public void setHelpDeskItems(List<HelpDeskModel> helpDeskItems) {
        this.helpDeskItems = helpDeskItems != null ? helpDeskItems : new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_help, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvEmptyMsg.setVisibility(helpDeskItems.isEmpty() ? View.VISIBLE : View.GONE);
        for (HelpDeskModel item : helpDeskItems) {
            TextView row = (TextView) inflater.inflate(R.layout.item_help_desk, helpItemContainer, false);
            row.setText(item.getButtonTitle() != null ? item.getButtonTitle() : item.getChatTitle());
            row.setOnClickListener(v -> {
                startActivity(HelpActivity.getCallingIntent(v.getContext(), item.getHelpDeskID()));
                dismiss();
            });
            helpItemContainer.addView(row);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
