/*
 * Shows a non-cancellable popup whose title, body and two button labels come from a PopupModel,
 * and asks for the user's initials. The caller must hand over the task, model and listener through
 * setUpSuccessListener before the view is created. Either button stores the entered initials in
 * the model and reports it to the listener, through onSuccess for btnNext or onOpenStoolLog for
 * btnAddLog. The view bindings live from onCreateView until onDestroyView.
 */
package com.teltezo.claimit.presentation.stoolcharacteristics.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.api.entity.stagetask.PopupModel;
import com.teltezo.claimit.framework.persistance.db.StageTask;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.Objects;

public class ShowStoolLogReminderDialog extends DialogFragment {

    @BindView(R.id.dialogTitle)
    TextView dialogTitle;
    @BindView(R.id.tvBody)
    TextView tvBody;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    @BindView(R.id.btnAddLog)
    AppCompatButton btnAddLog;
    @BindView(R.id.etInitial)
    EditText etInitial;
    private Unbinder unbinder;

    private SuccessListener successListener;
    private PopupModel model;
    private StageTask task;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, and this
        // method runs early enough for that.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it, so it is normally closed only through the
        // button paths or by the listener.
        getDialog().setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.dialog_stool_characteristic_log, container, false);

        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Must be called before the view is created: onViewCreated reads model, and onClick uses task
     * and the listener. These live only in fields, not in arguments, so a recreated dialog closes.
     */
    public void setUpSuccessListener(StageTask task, PopupModel model, SuccessListener successListener) {

        this.successListener = successListener;
        this.model = model;
        this.task = task;

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system (e.g. on rotation) without setUpSuccessListener: nothing to show.
        if (model == null) {
            dismiss();
            return;
        }

        dialogTitle.setText(model.getTitle());
        tvBody.setText(model.getBody());
        btnNext.setText(model.getSuccessButton());
        btnAddLog.setText(model.getFailureButton());

    }


    @OnClick({R.id.btnAddLog, R.id.btnNext})
    void onClick(View view) {
        // Both buttons require initials; an empty field shows an error and neither listener method
        // is called.
        if (TextUtils.isEmpty(Utils.getText(etInitial))) {
            etInitial.setError(getString(R.string.initials_error));
            return;
        }

        // The initials are written into the shared model before the callback, so the listener
        // reads them from the model it receives.
        model.setInitials(Utils.getText(etInitial));

        // btnNext goes to onSuccess, and any other click bound here, which means btnAddLog, goes
        // to onOpenStoolLog.
        if (view.getId()==R.id.btnNext) {
            successListener.onSuccess(ShowStoolLogReminderDialog.this, task, model);
        } else {
            successListener.onOpenStoolLog(ShowStoolLogReminderDialog.this, task, model);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the dialog holds no destroyed views; a second unbind would
        // throw.
        unbinder.unbind();
    }

    public interface SuccessListener {

        void onSuccess(DialogFragment dialogFragment, StageTask task, PopupModel model);

        void onOpenStoolLog(DialogFragment dialogFragment, StageTask task, PopupModel model);

    }
}
