/*
 * Hosts the stool questionnaire screen, showing one question at a time in a horizontal list and
 * passing each user action to the injected presenter. Dagger fills the presenter and ButterKnife
 * binds the views. Once the activity is created, the StoolModel from the arguments starts the
 * question load. The presenter then calls back to show the list, move to a position, report errors
 * or navigate. Answers picked inside each question view return through the adapter's listener to
 * the presenter, which holds the answer map and the current position.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.questionnaire.Type;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseFragment;
import com.teltezo.claimit.presentation.common.utils.Utils;
import com.teltezo.claimit.presentation.imageupload.dialog.ImagePopupDialog;
import com.teltezo.claimit.presentation.questionnaire.views.ResultListener;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolimage.StoolImageFragment;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.model.StoolQuestionnaireModel;
import com.teltezo.claimit.presentation.stoolcharacteristics.fragment.stoolquestionnaire.questionview.StoolQuestionsView;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class StoolQuestionnaireFragment extends BaseFragment implements StoolQuestionnaireContract.View {

    @Inject
    StoolQuestionnaireContract.Presenter presenter;

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btnBack)
    AppCompatButton btnBack;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    @BindView(R.id.container)
    View container;
    private long taskID;
    private DateTime dateTime;
    private Unbinder unbinder;
    /**
     * This is the same list the adapter displays, and showQuestion reads its size, so
     * showQuestions must have set it first.
     */
    private List<StoolQuestionnaireModel> stoolQuestionnaireModels;
    private StoolModel model;
    private StoolQuestionnaireAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Navigation is kept only when the host context implements FragmentNavigation, and
        // navigateToListScreen relies on it.
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    @Override
    protected void injectView() {
        App.getAppComponent().plus(new StoolQuestionnaireModule(this)).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stool_questionnaire, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two-row horizontal grid used until the questions arrive, when showQuestions replaces it
        // with a single-row list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold a StoolModel under the key "bundle", otherwise model is null and
        // the next line throws.
        model = getArguments().getParcelable("bundle");
        taskID = model.getTaskID();
        long l = model.getDateTime();
        // A stored time of 0 leaves dateTime null, which makes the interactor look the task up by
        // id alone instead of by id and time.
        if (l != 0)
            dateTime = new DateTime(l);
        presenter.onCreate(taskID, dateTime, model);
    }

    @OnClick({R.id.btnNext, R.id.btnBack})
    void onClick(View v) {
        // Both buttons share one handler, and any click not from btnNext counts as Back.
        if (v.getId() == R.id.btnNext) {
            presenter.next();
        } else presenter.back();
    }

    @Override
    public void showQuestions(List<StoolQuestionnaireModel> stoolQuestionnaireModels) {
        this.stoolQuestionnaireModels = stoolQuestionnaireModels;
        // Blocking horizontal scrolling stops the user from swiping between questions, so the
        // shown question changes only through scrollToPosition in showQuestion.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new StoolQuestionnaireAdapter(stoolQuestionnaireModels);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showError(String message) {
        Utils.showSnackBar(container, message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showQuestion(int position) {
        // With three questions, position 2 is the last, so the button reads Finish there and Next
        // at 0 and 1; pressing it on the last one makes the presenter save.
        if (position == stoolQuestionnaireModels.size() - 1) {
            btnNext.setText(getString(R.string.finish));
        } else btnNext.setText(getString(R.string.next));
        recyclerView.scrollToPosition(position);
        // Rebinding the item gives that question view a fresh result listener and error callback.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void navigateToListScreen() {
        // Passes the image fragment's class name to the navigation host's clearStack once the save
        // succeeds.
        mFragmentNavigation.clearStack(StoolImageFragment.class.getName());
    }

    @Override
    public void showRequiredText() {
        Snackbar.make(container, R.string.user_input_required, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void showImagePopup(String url) {
        // Shows nothing for an empty or null URL; otherwise the dialog gets the URL under "url"
        // and is tagged with its class name.
        if (!TextUtils.isEmpty(url)) {
            ImagePopupDialog dialog = new ImagePopupDialog();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), dialog.getClass().getCanonicalName());
        }
    }

    @Override
    public void navigateBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Adapter over the presenter's question list that creates one StoolQuestionsView per question
     * and uses the view itself as the item layout.
     */
    class StoolQuestionnaireAdapter extends RecyclerView.Adapter<StoolQuestionnaireAdapter.MyViewHolder> {
        private List<StoolQuestionnaireModel> modelList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private StoolQuestionsView questionsView;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                questionsView = (StoolQuestionsView) itemView;
            }
        }

        StoolQuestionnaireAdapter(List<StoolQuestionnaireModel> list) {
            modelList = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            StoolQuestionsView view = new StoolQuestionsView(parent.getContext());
            // The view type is the ordinal of a Type constant, so values()[viewType] recovers it;
            // getItemViewType always returns RADIO.
            view.setType(Type.values()[viewType]);
            MyViewHolder holder = new MyViewHolder(view);
            // Holders are never put back for reuse, so each question keeps its own view.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            StoolQuestionnaireModel questionnaireModel = modelList.get(position);
            holder.questionsView.setOnResultListener(questionnaireModel, new ResultListener() {
                @Override
                public void onResult(String result) {
                    // The answer is written on the model and also sent to the presenter, whose map
                    // is what next checks and saveData reads.
                    questionnaireModel.setResult(result);
                    presenter.addResult(questionnaireModel, result);
                }

                @Override
                public void onDone() {
                    // Completing a question acts like pressing Next, including the required-answer
                    // check.
                    presenter.next();
                }

                @Override
                public void onError(String message) {
                    showError(message);
                }

                @Override
                public void showZoomImage(String url) {
                    presenter.showZoomImage(url);
                }
            });
            // Any error from this callback shows a fixed selection message, and the message passed
            // in is ignored.
            holder.questionsView.showError((message) -> Snackbar.make(container, R.string.check_select_error, Snackbar.LENGTH_LONG).show());
        }


        @Override
        public int getItemCount() {
            return modelList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return Type.RADIO.ordinal();
        }

    }

}
