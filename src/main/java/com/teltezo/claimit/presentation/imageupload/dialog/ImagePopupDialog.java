/*
 * Dialog fragment built with an arguments bundle from the screen that opens it. onCreateView
 * inflates and binds the layout, onViewCreated picks the source and loads it with Picasso, and
 * onDestroyView releases the bindings.
 */
package com.teltezo.claimit.presentation.imageupload.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.teltezo.claimit.R;

/**
 * Shows one picture large. The arguments hold either a remote address under "url" or a local
 * content or file URI string under "URI"; "url" wins when both are set.
 */
public class ImagePopupDialog extends DialogFragment {

    @BindView(R.id.imgPopup)
    ImageView imgPopup;
    @BindView(R.id.btnClose)
    AppCompatButton btnClose;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Drops the dialog's title bar. The null checks are there because the fragment may be
        // shown without a dialog window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_image_popup, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the picture stays as the layout defines it.
        if (args == null) return;
        String url = args.getString("url");
        String uri = args.getString("URI");
        if (!TextUtils.isEmpty(url)) {
            // The placeholder shows while Picasso loads.
            Picasso.get().load(url).placeholder(R.drawable.image_placeholder).into(imgPopup);
        } else if (!TextUtils.isEmpty(uri)) {
            Picasso.get().load(Uri.parse(uri)).placeholder(R.drawable.image_placeholder).into(imgPopup);
        }
    }

    @OnClick(R.id.btnClose)
    void onClose() {
        // Close only dismisses; nothing is returned to the caller.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here so the fragment does not hold the bound views of the destroyed layout.
        unbinder.unbind();
    }
}
