/*
 * Shows the navigation drawer: a header with the welcome name, participant id, trial and screening
 * id, a list of entries, and a logout button. On construction it injects its presenter, inflates
 * its layout, binds its views and asks the presenter to fill them; the presenter then calls the
 * setters here. Taps on rows and on logout go to a single listener, together with the two trial
 * flags stored by setTrialHaveAttachments. The adapter and selectItem share one entry list, so
 * selection changes made in either place show up after a redraw.
 */
package com.teltezo.claimit.presentation.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teltezo.claimit.R;
import com.teltezo.claimit.framework.persistance.local.DrawerItem;
import com.teltezo.claimit.presentation.App;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DrawerView extends ConstraintLayout implements DrawerContract.View {

    @Inject
    DrawerContract.Presenter presenter;

    @BindView(R.id.rvDrawer)
    RecyclerView mRVDrawer;

    @BindView(R.id.tvName)
    TextView mName;

    @BindView(R.id.tvParticipantID)
    TextView tvParticipantID;

    @BindView(R.id.tvTrialID)
    TextView tvTrialID;

    @BindView(R.id.tvScreeningID)
    TextView tvScreeningID;

    /**
     * Set by the presenter during init and forwarded unchanged with every selection.
     */
    private boolean trialHaveAttachments;
    private boolean isTrialHasEIcDocument;

    /**
     * This is the same list object the current adapter holds, so marking a selection here changes
     * what the adapter draws.
     */
    private List<DrawerItem> items = new ArrayList<>();
    private DrawerViewItemSelectedListener listener;

    public DrawerView(Context context) {
        super(context);
        init();
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface DrawerViewItemSelectedListener {
        void onItemSelected(DrawerItem item, boolean trialHaveAttachments, boolean trialHasEIC);
    }

    public void init() {
        // The order matters: the presenter must be injected before it is used, the layout must be
        // inflated before binding looks for its views, and the views must be bound before
        // presenter.init, which immediately calls setDrawer and the header setters.
        App.getAppComponent().plus(new DrawerModule(this)).inject(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_drawer, this);
        ButterKnife.bind(this);
        presenter.init(getContext());
    }

    public void updateDrawer() {
        presenter.updateDrawerItems(getContext());
    }

    @OnClick(R.id.btnLogOut)
    void btnLogout() {
        presenter.logout();
    }

    @Override
    public void setDrawer(List<DrawerItem> items) {
        // Each call creates a new adapter, so earlier selection state is replaced by the flags in
        // the new list.
        this.items = items;
        DrawerAdapter adapter = new DrawerAdapter(items, getContext());
        mRVDrawer.setLayoutManager(new LinearLayoutManager(getContext()));
        mRVDrawer.setAdapter(adapter);
    }

    @Override
    public void setName(String name) {
        mName.setText(String.format(getContext().getResources().getString(R.string.welcome), name));
    }

    @Override
    public void setEmail(String email) {
    }


    @Override
    public void setListener(DrawerViewItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void drawerItemSelected(DrawerItem item) {
        // The listener is used without a null check, so setListener must come before any tap or
        // logout.
        listener.onItemSelected(item, trialHaveAttachments, isTrialHasEIcDocument);
    }

    @Override
    public void logout(DrawerItem item) {
        // Logout reuses the item-selection callback, and the listener tells the two apart by the
        // item's id.
        listener.onItemSelected(item, trialHaveAttachments, isTrialHasEIcDocument);
    }

    @Override
    public void setParticipantID(String participantID) {
        tvParticipantID.setText(String.format(getContext().getResources().getString(R.string.participant_id), participantID));
    }

    @Override
    public void setTrialID(int trialID, String trialName) {
        // Trial 7 shows the trial name after the trial label and " : ". Other trials fill the
        // trial id resource with the numeric id.
        if(trialID == 7){
            tvTrialID.setText(String.format(getContext().getResources().getString(R.string.trial) + " : %s", trialName));
        }
        else
            tvTrialID.setText(String.format("" + getContext().getResources().getString(R.string.trial_id), trialID));
    }

    @Override
    public void setScreeningID(int screeningID) {
        tvScreeningID.setText(getContext().getString(R.string.screening_id, screeningID));
        // Nothing in this view hides the screening line again once it is shown.
        tvScreeningID.setVisibility(VISIBLE);
    }


    @Override
    public void setTrialHaveAttachments(boolean trialHaveAttachment, boolean trialHasEIC) {
        trialHaveAttachments = trialHaveAttachment;
        isTrialHasEIcDocument = trialHasEIC;
    }

    public void selectItem(String name) {
        // Matches by display name, so each entry whose name equals the argument is selected and
        // all others are cleared. getAdapter is non-null here because init has already called
        // setDrawer.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(items.get(i).getName().equals(name));
        }
        mRVDrawer.getAdapter().notifyDataSetChanged();
    }

    class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

        private List<DrawerItem> itemList;
        private Context context;

        public DrawerAdapter(List<DrawerItem> itemList, Context context) {
            this.itemList = itemList;
            this.context = context;
        }

        @Override
        public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item, parent, false);
            return new DrawerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DrawerViewHolder holder, int position) {
            holder.mName.setText(itemList.get(position).getName());

            // The icon string is resolved at bind time as the name of a drawable resource in this
            // package.
            int iconId = context.getResources().getIdentifier(itemList.get(position).getIcon(), "drawable", context.getPackageName());
            holder.mIcon.setImageResource(iconId);

            if (itemList.get(position).isSelected()) {
                holder.mContainer.setBackgroundColor(context.getResources().getColor(R.color.text_green));
                holder.mName.setTextColor(context.getResources().getColor(android.R.color.white));
                // The one-argument setColorFilter uses SRC_ATOP, which tints the icon solid white;
                // the unselected branch multiplies with black instead.
                holder.mIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.white));
            } else {
                holder.mContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.mName.setTextColor(context.getResources().getColor(android.R.color.black));
                holder.mIcon.setColorFilter(ContextCompat.getColor(context, android.R.color.black), PorterDuff.Mode.MULTIPLY);
            }

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        class DrawerViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.drawerItemIcon)
            ImageView mIcon;

            @BindView(R.id.drawerItemName)
            TextView mName;

            @BindView(R.id.drawerItemContainer)
            LinearLayout mContainer;

            DrawerViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.drawerItemContainer)
            void drawerItemClicked() {
                // Clearing every entry first leaves exactly one selected. The full redraw repaints
                // the rows whose state changed, and then the outer view's listener is told about
                // the tapped item.
                deselectItems();
                int position = getAdapterPosition();
                itemList.get(position).setSelected(true);
                notifyDataSetChanged();
                drawerItemSelected(itemList.get(position));
            }

            public void deselectItems() {
                for (DrawerItem item : itemList)
                    item.setSelected(false);
            }

        }
    }
}
