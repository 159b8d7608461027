/*
 * Shows one help-desk chat thread and hands loading, sending and refreshing to the injected
 * presenter, which answers through the ChatContract.View callbacks. onCreate picks one of two
 * modes from the intent. A HelpDeskModel under "bundle" sets the title, call button, desk id and
 * admin name. Without it the screen switches to screening-appointment mode, with desk id 3 and the
 * lab location fields. The activity owns the message list and shares it with ChatAdapter, so
 * setData appends and notifies the adapter, and every later request sends the id of the last held
 * message.
 */
package com.teltezo.claimit.presentation.chatbot;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.google.android.material.snackbar.Snackbar;
import com.teltezo.claimit.R;
import com.teltezo.claimit.domain.abstraction.ISettingsRepository;
import com.teltezo.claimit.framework.api.entity.ErrorObj;
import com.teltezo.claimit.framework.api.entity.HelpDeskModel;
import com.teltezo.claimit.framework.api.entity.Message;
import com.teltezo.claimit.framework.api.entity.event.EventTypeNotification;
import com.teltezo.claimit.framework.api.entity.event.UploadEvent;
import com.teltezo.claimit.presentation.App;
import com.teltezo.claimit.presentation.BaseActivity;
import com.teltezo.claimit.presentation.chatbot.call.CallActivity;
import com.teltezo.claimit.presentation.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class ChatActivity extends BaseActivity implements ChatContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etChat)
    EditText etChat;
    @BindView(R.id.imgSend)
    ImageView imgSend;
    @BindView(R.id.relativeLocation)
    RelativeLayout relativeLocation;
    @BindView(R.id.linearHeader)
    LinearLayout linearHeader;
    @BindView(R.id.tvChatWithLabStaff)
    TextView tvChatWithLabStaff;
    @BindView(R.id.tvScreeningID)
    TextView tvScreeningID;
    @BindView(R.id.tvResearchSite)
    TextView tvResearchSite;
    @BindView(R.id.tvLabAddress)
    TextView tvLabAddress;
    @BindView(R.id.tvCall)
    AppCompatTextView tvCall;
    @Inject
    ChatContract.Presenter mPresenter;
    @Inject
    ISettingsRepository repository;
    /**
     * Shared by reference with ChatAdapter and only ever appended to, so its last element is the
     * newest message and supplies lastId.
     */
    private List<Message> data = new ArrayList<>();
    /**
     * Desk id passed to every presenter call and compared against incoming chat notifications: 3
     * in screening mode, otherwise the model's help-desk id.
     */
    private int currentType;
    private String adminName;
    /**
     * True when no HelpDeskModel arrived in the intent; together with isFromAppointment it decides
     * whether leaving requests a sync.
     */
    private boolean isScreenAppointment;
    /**
     * Read from the "from_appointment" extra, default false; when true, backing out skips the sync
     * even in screening mode.
     */
    private boolean isFromAppointment;
    /**
     * Null in screening mode. It is forwarded to CallActivity under the same "bundle" key, but
     * tvCall is hidden whenever it is null.
     */
    private HelpDeskModel model;

    /**
     * Builds an intent without a "bundle" extra, so onCreate takes the screening branch; "millis"
     * is added only for a non-null dateTime and onCreate does not read it.
     */
    public static Intent getCallingIntent(Context context, long id, DateTime dateTime) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", id);
        if (dateTime != null)
            intent.putExtra("millis", dateTime.getMillis());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        ButterKnife.bind(this);
        // May be null; the branch below depends on it, so this read must come before the title,
        // call button and desk id are set up.
        model = getIntent().getParcelableExtra("bundle");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list instance as data, so later addAll calls become visible
        // after notifyDataSetChanged without replacing the adapter.
        recyclerView.setAdapter(new ChatAdapter(data));

        isFromAppointment = getIntent().getBooleanExtra("from_appointment", false);

        if (model != null) {
            if (model.isHideCallButton())
                tvCall.setVisibility(View.GONE);
            tvCall.setText(model.getCallNowLabel());
            tvTitle.setText(model.getChatTitle());
            currentType = model.getHelpDeskID();
            adminName = model.getCoordinatorTitle();
        } else {
            isScreenAppointment = true;
            // An id of 0, which is also the default when the extra is absent, skips the lookup and
            // shows the fixed book-screening title; any other id is passed to fetchTitle.
            long id = getIntent().getLongExtra("id", 0);
            if (id != 0) {
                mPresenter.fetchTitle(id);
            } else
                tvTitle.setText(R.string.book_screening_appointment);

            int screeningID = mPresenter.fetchScreeningID();
            tvCall.setVisibility(View.GONE);
            tvScreeningID.setVisibility(View.VISIBLE);
            tvScreeningID.setText(getString(R.string.screening_id, screeningID));
            relativeLocation.setVisibility(View.VISIBLE);
            // Only the first location is shown; with an empty list the research site and address
            // views keep their layout text.
            if (repository.getLocationsList().size() > 0) {
                tvResearchSite.setText(repository.getLocationsList().get(0).getLocation_title());
                tvLabAddress.setText(repository.getLocationsList().get(0).getLocation_address());
            }
            tvChatWithLabStaff.setVisibility(View.VISIBLE);
            adminName = "Lab Staff";
            currentType = 3;
        }
        // Runs after both branches have set currentType, with a null lastId because no messages
        // are held yet.
        mPresenter.onCreate(currentType, null);
        // The Enter key or the IME Done action sends through the same path as tapping imgSend.
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // handling.
        etChat.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)
                onClick(imgSend);
            return false;
        });
    }

    @Override
    protected void injectView() {
        // mPresenter and repository are filled by this injection and are used in onCreate, so it
        // must complete before onCreate reaches them.
        App.getAppComponent().plus(new ChatModule(this)).inject(this);
    }

    /**
     * Wired to the three views through debounced listeners in ChatActivity_ViewBinding; the switch
     * chooses the action by view id.
     */
    @OnClick({R.id.close, R.id.imgSend, R.id.tvCall})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                onBackPressed();
                break;
            case R.id.imgSend:
                // Blank input is ignored. The text field is cleared only in setData, not here.
                if (!TextUtils.isEmpty(Utils.getText(etChat))) {
                    String lastId = null;
                    if (data != null && !data.isEmpty())
                        lastId = String.valueOf(data.get(data.size() - 1).getId());

                    mPresenter.onSend(currentType, Utils.getText(etChat), lastId);
                }
                break;
            case R.id.tvCall:
                // model is null in screening mode, but tvCall is hidden there, so this branch runs
                // only with a model present.
                Intent intent = new Intent(this, CallActivity.class);
                intent.putExtra("bundle", model);
                startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Only screening-mode chats that were not opened from an appointment mark a sync as needed
        // before the activity finishes.
        if (isScreenAppointment && !isFromAppointment)
            mPresenter.needToSync(true);
        super.onBackPressed();
    }

    @Override
    public void setData(List<Message> data) {
        // Clears the input on each delivery and then appends rather than replaces, so callers must
        // pass only messages not already held.
        etChat.setText("");
        this.data.addAll(data);
        recyclerView.getAdapter().notifyDataSetChanged();
        // Scrolls to the newest message; skipped when nothing is held, since position -1 would be
        // invalid.
        if (!this.data.isEmpty())
            recyclerView.smoothScrollToPosition(this.data.size() - 1);
    }

    @Override
    public void showError(List<ErrorObj> error) {
        StringBuilder stringBuilder = new StringBuilder();
        // Messages are joined with no separator, and an empty list gives an empty bar. The bar
        // stays until dismissed, and the OK action's empty handler only closes it.
        for (ErrorObj iterator : error)
            stringBuilder.append(iterator.getMessage());

        Snackbar.make(findViewById(android.R.id.content), stringBuilder.toString(), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok_uppercase, view -> {
                })
                .show();
    }

    @Override
    public void showErrorMsg(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void updateChat(int id) {

        // Cancels the system notification with this id, since the chat it refers to is open and
        // about to be refreshed.
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotifyMgr != null) {
            mNotifyMgr.cancel(id);
        }

        // Uses the same lastId rule as sending, so the presenter receives the id of the newest
        // held message.
        String lastId = null;
        if (data != null && !data.isEmpty())
            lastId = String.valueOf(data.get(data.size() - 1).getId());

        mPresenter.onCreate(currentType, lastId);
    }

    @Override
    public void setTaskTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showErrorSomethingWentWrong() {
        Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.error_something_went_wrong), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorCheckNetwork() {
        Snackbar.make(findViewById(android.R.id.content),
                getString(R.string.error_network), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorUnauthorized() {

    }

    /**
     * Delivered on the main thread. After any upload, success or not, messages after the last one
     * held are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(UploadEvent uploadEvent) {
        // Hides the progress indicator whatever the outcome; on failure the upload's error text is
        // shown as a toast.
        hideProgress();
        if (!uploadEvent.success)
            Utils.showToast(this, uploadEvent.error);

        String lastId = null;
        if (data != null && !data.isEmpty())
            lastId = String.valueOf(data.get(data.size() - 1).getId());

        mPresenter.onCreate(currentType, lastId);
    }

    @Override
    public void showAPIError(Throwable error) {
        Snackbar.make(findViewById(android.R.id.content), error.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTypeNotification event) {
        // Reacts only to "chat" notifications for the open desk; the coordinator type string is
        // parsed as an int and compared with currentType, so "3" matches screening mode.
        if (event.mNotificationType.equalsIgnoreCase("chat")
                && currentType == Integer.parseInt(event.mCoordinatorType)) {
            updateChat(event.mNotificationID);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard tied to etChat on every pause, before the superclass handling runs.
        Utils.hideKeyboard(this, etChat);
        super.onPause();
    }

    /**
     * Adapter over the activity's data list with two row types. getItemViewType decides both the
     * layout inflated and the holder class used. As an inner class it reads the activity's
     * currentType and adminName when binding.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_SENDER = 0;
        private static final int TYPE_RECEIVER = 1;
        private List<Message> mMessageList;

        ChatAdapter(List<Message> mMessageList) {
            this.mMessageList = mMessageList;
        }

        @androidx.annotation.NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {

            // Any viewType other than TYPE_SENDER falls through to the receiver layout.
            if (viewType == TYPE_SENDER) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_sender,
                        parent, false);
                return new SenderViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_msg,
                        parent, false);
                return new ReceiverViewHolder(view);
            }
        }


        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {

            Message message = mMessageList.get(position);
            // The holder class, fixed by getItemViewType for this position, decides which set of
            // fields is filled.
            if (holder instanceof ReceiverViewHolder) {
                ReceiverViewHolder viewHolder = (ReceiverViewHolder) holder;
                viewHolder.tvMsg.setText(message.getMessage());
                if (currentType == 3 && message.getAdmin() != null
                        && !TextUtils.isEmpty(message.getAdmin().getLastName())) {
                    // Builds e.g. "Lab Staff(Ann S.)" from name "Ann" and last name "smith". An
                    // empty last name falls back to adminName.
                    viewHolder.tvName.setText(String.format("Lab Staff(%s %s.)", message.getAdmin().getName(),
                            message.getAdmin().getLastName().substring(0, 1).toUpperCase()));
                } else
                    viewHolder.tvName.setText(adminName);

                // The creation time is converted to local time before TimeAgo turns its millis
                // into relative text.
                viewHolder.tvTimeAgo.setText(TimeAgo.using(Utils.convertToLocal(message.getCreatedAt(), true).getMillis()));
            } else {
                SenderViewHolder viewHolder = (SenderViewHolder) holder;
                viewHolder.tvMsg.setText(message.getMessage());

                // The user's own messages always show the "you" string resource rather than a
                // name.
                viewHolder.tvName.setText(R.string.you);
                viewHolder.tvTime.setText(TimeAgo.using(Utils.convertToLocal(message.getCreatedAt(), true).getMillis()));
            }

        }

        @Override
        public int getItemViewType(int position) {
            // A message whose admin id is null or empty counts as the user's own; any admin id
            // makes it a received message.
            if (TextUtils.isEmpty(mMessageList.get(position).getAdminID())) {
                return TYPE_SENDER;
            } else {
                return TYPE_RECEIVER;
            }
        }

        @Override
        public int getItemCount() {
            return mMessageList.size();
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor and must match the ids present
         * in item_chat_sender.
         */
        public class SenderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvMsg)
            TextView tvMsg;
            @BindView(R.id.tvTime)
            TextView tvTime;

            public SenderViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Fields are filled by ButterKnife.bind in the constructor and must match the ids present
         * in item_receive_msg.
         */
        public class ReceiverViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvMsg)
            TextView tvMsg;
            @BindView(R.id.tvTimeAgo)
            TextView tvTimeAgo;

            public ReceiverViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
