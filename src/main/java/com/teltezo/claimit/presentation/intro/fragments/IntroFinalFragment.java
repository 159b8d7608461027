/*
 * Shows the final intro page as a scrolling list. The Eic given to newInstance travels in the
 * fragment arguments and is read back in onCreate. onCreateView then binds the list and gives it
 * an adapter built from that Eic. The adapter puts a plain header row first, then one row per Eic
 * section showing title, summary and content. The fragment must be created through newInstance,
 * because onCreate reads its arguments.
 */
package com.teltezo.claimit.presentation.intro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.Eic;
import com.teltezo.claimit.framework.api.entity.EicDetail;

import java.util.ArrayList;
import java.util.List;

public class IntroFinalFragment extends Fragment {
  private Eic eic;
  @BindView(R.id.reviewRV)
  RecyclerView reviewRV;

  public static IntroFinalFragment newInstance(Eic eic) {
    IntroFinalFragment fragment = new IntroFinalFragment();
    Bundle bundle = new Bundle();
    // Stored as a Serializable under the same key that onCreate reads, so the Eic is restored
    // along with the arguments when the system recreates the fragment.
    bundle.putSerializable("eic", eic);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    eic = (Eic) getArguments().getSerializable("eic");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_intro_final, container, false);
    ButterKnife.bind(this, view);

    reviewRV.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The adapter reads the sections of eic once, at construction, so replacing eic afterwards
    // does not change this list.
    reviewRV.setAdapter(new Adapter(eic));
    return view;
  }

  class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<EicDetail> items = new ArrayList<>();

    /**
     * Eight sections in a fixed order; items index 0 appears at list position 1, because the
     * header takes position 0.
     */
    public Adapter(Eic eic) {
      items.add(eic.getOverview());
      items.add(eic.getDataGathering());
      items.add(eic.getPrivacy());
      items.add(eic.getDataUse());
      items.add(eic.getTimeCommitment());
      items.add(eic.getStudySurvey());
      items.add(eic.getStudyTasks());
      items.add(eic.getWithdrawing());
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == TYPE_HEADER) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_intro_header, parent, false);
        return new HeaderViewHolder(itemView);
      } else if (viewType == TYPE_ITEM) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_intro_review, parent, false);
        return new ItemViewHolder(itemView);
      }
      // Reached only for a view type other than the two above, and getItemViewType never returns
      // one.
      return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Header rows have nothing to bind, so only item holders are filled.
      if (holder instanceof ItemViewHolder) {
        EicDetail fragmentModel = getItem(position);
        ((ItemViewHolder) holder).titleTV.setText(fragmentModel.getTitle());
        ((ItemViewHolder) holder).summaryTV.setText(fragmentModel.getSummary());
        ((ItemViewHolder) holder).contentTV.setText(fragmentModel.getContent());
      }
    }

    @Override public int getItemViewType(int position) {
      if (isPositionHeader(position)) {
        return TYPE_HEADER;
      }
      return TYPE_ITEM;
    }

    @Override public int getItemCount() {
      // One extra row for the header, so eight sections give nine rows.
      return items.size() + 1;
    }

    // Position 0 is the header, so items are shifted by one.
    private EicDetail getItem(int position) {
      return items.get(position - 1);
    }

    private boolean isPositionHeader(int position) {
      return position == 0;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
      public HeaderViewHolder(View itemView) {
        super(itemView);
      }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.titleTV)
      TextView titleTV;
      @BindView(R.id.summaryTV)
      TextView summaryTV;
      @BindView(R.id.contentTV)
      TextView contentTV;

      public ItemViewHolder(View itemView) {
        super(itemView);
        // Binds the row's three text views once, when the holder is created, so onBindViewHolder
        // only sets text.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
