/*
 * Asks its presenter for the task's entries each time its view is made, and the presenter answers
 * through showLogs, showEmptyMessage and showError. The inner adapter turns each entry into a row
 * showing the time, the answers given and who made the entry. Navigation to the entry page goes
 * through the FragmentNavigation host, kept in the field inherited from BaseFragment.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoollist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.db.StoolCharacteristicLog;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * First page of the stool log: the entries already made for the task, newest first, and a button
 * that starts a new entry. Its arguments ("id", "millis", "text", "key_date") are handed on to the
 * entry screen.
 */
public class StoolListFragment extends BaseFragment implements StoolListContract.View {

    @Inject
    StoolListContract.Presenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.container)
    View container;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements FragmentNavigation is stored; the add button pushes through
        // it.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        // Builds a new module around this fragment on each injection, so the presenter is bound to
        // this instance as its view.
        App.getAppComponent().plus(new StoolListModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stool_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is created again when the entry screens are popped, so a saved entry shows.
        presenter.fetchLogs(getArguments().getLong("id"));
    }

    @OnClick(R.id.btnAdd)
    void onAddClick() {
        StoolImageFragment fragment = new StoolImageFragment();
        // A copy of the arguments, so the entry page gets the same task id, time and reminder
        // values without sharing this fragment's Bundle.
        fragment.setArguments(new Bundle(getArguments()));
        mFragmentNavigation.pushFragment(fragment);
    }

    @Override
    public void showLogs(List<StoolCharacteristicLog> logs) {
        // Each result gets a new adapter, which replaces the whole list instead of updating rows.
        recyclerView.setAdapter(new StoolLogAdapter(logs));
    }

    @Override
    public void showEmptyMessage(boolean show) {
        // GONE, not INVISIBLE, so the hidden message takes no space.
        tvEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(container, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Holds the list it was given and never changes it; a refresh builds a new adapter.
     */
    class StoolLogAdapter extends RecyclerView.Adapter<StoolLogAdapter.MyViewHolder> {

        private final List<StoolCharacteristicLog> logs;

        StoolLogAdapter(List<StoolCharacteristicLog> logs) {
            this.logs = logs;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stool_log, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            StoolCharacteristicLog log = logs.get(position);
            // The pattern uses a 12-hour clock with English month names and AM/PM whatever the
            // device language; an entry at 14:05 shows its time as 02:05 PM.
            holder.tvSubmittedFor.setText(log.getSubmittedFor().toString("MMM dd, yyyy hh:mm a", Locale.ENGLISH));
            // Only the answers that were given are listed, e.g. "Soft, Small, Brown".
            List<String> answers = new ArrayList<>();
            for (String answer : new String[]{log.getConsistency(), log.getAmount(), log.getColor()}) {
                if (!TextUtils.isEmpty(answer)) answers.add(answer);
            }
            holder.tvType.setText(TextUtils.join(", ", answers));
            // The entry-by string resource wraps the entry's entryBy value.
            holder.tvInitial.setText(getString(R.string.stool_entry_by, log.getEntryBy()));
        }

        @Override
        public int getItemCount() {
            // The list from the presenter must not be null, because its size drives the row count.
            return logs.size();
        }

        /**
         * Each row binds its three text views once at creation, and later binds reuse them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tvSubmittedFor)
            TextView tvSubmittedFor;
            @BindView(R.id.tvType)
            TextView tvType;
            @BindView(R.id.tvInitial)
            TextView tvInitial;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
