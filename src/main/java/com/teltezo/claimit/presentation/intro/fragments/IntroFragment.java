/*
 * Shows one intro page. newInstance packs a section, a text and an image id into the arguments,
 * and onCreate reads them back. onCreateView fills the title, summary, underlined text and
 * optional image. Tapping the text opens a dialog with the section's full content.
 */
package com.teltezo.claimit.presentation.intro.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.EicDetail;

public class IntroFragment extends Fragment {
  @BindView(R.id.titleTV)
  TextView mTitleTV;
  @BindView(R.id.subtitleTV)
  TextView mSubtitleTV;
  @BindView(R.id.textTV)
  TextView mTextTV;
  @BindView(R.id.imageIV)
  ImageView mImageIV;

  private EicDetail item;
  private String text;
  /**
   * Drawable resource id, or -1 for no image.
   */
  private int resImage;

  public static IntroFragment newInstance(EicDetail item, String text, int resImage) {
    IntroFragment myFragment = new IntroFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("eic_detail", item);
    bundle.putString("text", text);
    bundle.putInt("res_image", resImage);
    myFragment.setArguments(bundle);
    return myFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    item = (EicDetail) getArguments().getSerializable("eic_detail");
    text = getArguments().getString("text");
    resImage = getArguments().getInt("res_image");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_intro, container, false);
    ButterKnife.bind(this, view);
    mTitleTV.setText(item.getTitle());
    mSubtitleTV.setText(item.getSummary());

    // Wrapping the text in u tags and parsing it as HTML underlines it; any HTML already inside
    // text is interpreted too.
    String htmlString = "<u>" + text + "</u>";
    mTextTV.setText(Html.fromHtml(htmlString));

    switch (resImage) {

      // -1 leaves the ImageView unchanged.
      case -1:
        // DoNothing
        break;
      default:
        mImageIV.setImageResource(resImage);
    }

    return view;
  }

  @OnClick(R.id.textTV)
  void openDialog() {
    // The title and message come from the same section the page shows, and the button only
    // dismisses the dialog.
    new AlertDialog.Builder(getActivity())
        .setTitle(item.getTitle())
        .setMessage(item.getContent())

        // Specifying a listener allows you to take an action before dismissing the dialog.
        // The dialog is automatically dismissed when a dialog button is clicked.
        .setPositiveButton(R.string.done, (dialog, which) -> dialog.dismiss())
        .create()
        .show();
  }
}
