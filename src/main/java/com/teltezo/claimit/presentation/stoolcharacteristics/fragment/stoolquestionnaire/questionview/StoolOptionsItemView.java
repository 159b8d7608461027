/*
 * Shows one stool questionnaire question as a two-column grid of picture options, each with a
 * radio button, and reports the chosen option's name to a ResultListener. addListener must run
 * first: it stores the model and listener, seeds the shared results set from the model's saved
 * comma-separated answer, and installs the adapter. The inner adapter's view holders share that
 * options list and results set. A tap on a radio button rewrites every option's selected flag and
 * sends the new answer, while a tap on a picture asks the listener to show it zoomed.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.questionview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltezo.claimit.R;
import com.teltezo.claimit.presentation.questionnaire.views.OnErrorListener;
import com.teltezo.claimit.presentation.questionnaire.views.ResultListener;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireOptions;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class StoolOptionsItemView extends RecyclerView implements StoolQuestionListener {

    class StoolOptionsQAdapter extends RecyclerView.Adapter<StoolOptionsQAdapter.MyViewHolder> {

        /**
         * The list addListener passes in from model.getOptions(); the selected flag on each
         * element decides the radio state drawn in onBindViewHolder.
         */
        private List<StoolQuestionnaireOptions> mListOptions;

        public StoolOptionsQAdapter(List<StoolQuestionnaireOptions> mListOptions) {
            this.mListOptions = mListOptions;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_stool_questionnaire, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            StoolQuestionnaireOptions option = mListOptions.get(position);

            Picasso.get()
                    .load(option.getImageURL())
                    .into(holder.imgStool);

            String indicator = option.getIndicator();
            // A missing indicator becomes an empty string so the label never reads "null". With
            // indicator "A" and name "Hard" the text is "A Hard", and with no indicator it is "
            // Hard".
            indicator = TextUtils.isEmpty(indicator) ? "" : indicator;
            holder.radioOption.setText(String.format("%s %s", indicator, option.getName()));
            holder.radioOption.setChecked(option.isSelected());
        }

        @Override
        public int getItemCount() {
            return this.mListOptions.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radioOption)
            RadioButton radioOption;

            @BindView(R.id.imgStool)
            ImageView imgStool;

            @BindView(R.id.itemView)
            View itemView;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
                radioOption.setOnClickListener(v -> {
                    // The answer is rebuilt from scratch: every option is deselected and redrawn,
                    // and then the tapped one is toggled. Because it was just deselected, the
                    // toggle turns it on, so results ends up holding only its name and the
                    // listener receives that single name.
                    results.clear();
                    StoolQuestionnaireOptions option = mListOptions.get(getAdapterPosition());

                    for (StoolQuestionnaireOptions stoolQuestionnaireOption : mListOptions) {
                        stoolQuestionnaireOption.setSelected(false);
                        notifyItemChanged(mListOptions.indexOf(stoolQuestionnaireOption));
                    }

                    option.setSelected(!option.isSelected());
                    notifyItemChanged(getAdapterPosition());

                    if (option.isSelected()) {
                        results.add(option.getName());
                    } else {
                        results.remove(option.getName());
                    }

                    String result = StringUtils.join(results, ",");
                    mResultListener.onResult(result);
                });

                // Picture taps leave the selection as it is and only pass the option's image URL
                // to the listener.
                imgStool.setOnClickListener(v -> {
                    StoolQuestionnaireOptions option = mListOptions.get(getAdapterPosition());
                    mResultListener.showZoomImage(option.getImageURL());
                });
            }
        }
    }

    /**
     * Answer names shared by addListener and every view holder; the click handler joins them with
     * commas to form the value sent to the listener.
     */
    private Set<String> results = new HashSet<>();

    private ResultListener mResultListener;

    private StoolQuestionnaireModel model;

    private OnErrorListener onErrorListener;

    public StoolOptionsItemView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void addListener(StoolQuestionnaireModel model, ResultListener mResultListener) {
        this.model = model;
        this.mResultListener = mResultListener;

        // resetting
        if (TextUtils.isEmpty(this.model.getResult())) {
            // With no saved answer, every option's selected flag is cleared so nothing shows as
            // checked. A saved answer leaves the flags as the model holds them.
            for (StoolQuestionnaireOptions option : this.model.getOptions()) {
                option.setSelected(false);
            }
        }

        // Pre-selecting result if presents
        if (!TextUtils.isEmpty(this.model.getResult())) {
            // A saved answer such as "A,B" adds both names to results; the checked radios still
            // come from each option's own flag.
            String[] options = this.model.getResult().split(",");
            results.addAll(Arrays.asList(options));
        }

        // Lays the options out in two columns. Change animations are then turned off so the
        // notifyItemChanged calls fired on each tap redraw cells without a cross-fade;
        // requireNonNull throws if there is no item animator.
        setLayoutManager(new GridLayoutManager(getContext(), 2));
        ((SimpleItemAnimator) Objects.requireNonNull(getItemAnimator())).setSupportsChangeAnimations(false);
        setNestedScrollingEnabled(false);
        setAdapter(new StoolOptionsQAdapter(this.model.getOptions()));
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }
}
