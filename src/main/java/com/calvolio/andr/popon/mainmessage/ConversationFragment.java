/*
 * Shows the notice counters from per-user preferences and a list of private and group chats
 * fetched from the RongCloud client. Each chat-list refresh goes through loadData, which binds the
 * counters at once and replaces the chat list when the client's asynchronous result is posted back
 * to the UI thread. Refreshes come from the first visible load, pull-to-refresh, a
 * MainConversationData event on the Otto bus, and the last of a batch of messages passed on by
 * MainActivity. The fragment joins the bus and MainActivity's shared listener list in onCreate and
 * leaves both in onDestroy.
 */
package com.calvolio.andr.popon.mainmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.MsgExtraGroupInfo;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainmessage.notice.NoticeActivity;
import com.calvolio.andr.popon.mainmessage.noticeother.NoticeOtherActivity;
import com.calvolio.andr.popon.mainmessage.noticetribe.NoticeTribeActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Messages tab (2): the notice entries (system, tribe, likes and comments) with their counters,
 * then the user's private and group chats from RongCloud. MainActivity hands it every chat
 * message it receives; the notice and chat screens ask it to refresh through MainConversationData.
 */
public class ConversationFragment extends BaseLazyFragment implements MainActivity.IMainActivityMsgListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_TYPE = "arg_type";

    private SwipeRefreshLayout mSwiperefreshLayout;
    private TextView mTvNoticeNum;
    private TextView mTvNoticeTribeNum;
    private View mImgNoticeOtherRed;
    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;

    /**
     * Backing list for the adapter; only bindConversations changes it, and it notifies the adapter
     * right after.
     */
    private final List<Conversation> mConversations = new ArrayList<>();
    private ConversationAdapter mAdapter;

    public static ConversationFragment newInstance(String type) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OttoBus.getInstance().register(this);
        // The listener list is a static field of MainActivity, so it is created here if it does
        // not exist yet. The contains check keeps a fragment from being added twice, which would
        // make it reload twice per message.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        mSwiperefreshLayout = view.findViewById(R.id.swiperefresh_layout);
        mTvNoticeNum = view.findViewById(R.id.tv_notice_num);
        mTvNoticeTribeNum = view.findViewById(R.id.tv_notice_tribe_num);
        mImgNoticeOtherRed = view.findViewById(R.id.img_notice_other_red);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // Each entry opens its screen only when CommonUtil.isNotFastDoubleClick lets the tap
        // through.
        view.findViewById(R.id.ll_notice).setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                startActivity(new Intent(getActivity(), NoticeActivity.class));
            }
        });
        view.findViewById(R.id.ll_notice_tribe).setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                NoticeTribeActivity.startNoticeTribeActivity(getActivity());
            }
        });
        view.findViewById(R.id.ll_notice_other).setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                NoticeOtherActivity.startNoticeOtherActivity(getActivity());
            }
        });

        mSwiperefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwiperefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConversationAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // From here on the views exist, so this flag lets lazyLoad and the async callbacks touch
        // them; lazyLoad loads now only if the fragment is already visible.
        mIsprepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters are bound again on every resume, for example after returning from a notice
        // screen; the flag skips this before onCreateView has run.
        if (mIsprepared) {
            bindNoticeCounts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so neither the bus nor MainActivity keeps
        // calling a destroyed fragment.
        OttoBus.getInstance().unregister(this);
        if (MainActivity.listIMainActivityMsgListener != null) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only after the views exist while the fragment is visible; later
        // loads come from refresh, bus events and incoming messages.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Each outcome in loadData stops the spinner that this pull started.
        loadData();
    }

    @Subscribe
    public void setMainConversationData(MainConversationData data) {
        // Events can arrive before the views exist or after the fragment has left its activity, so
        // the load is skipped in those cases.
        if (checkActivityAttached() && mIsprepared) {
            loadData();
        }
    }

    @Override
    public void onReceive(Message message, int left) {
        // Several messages may arrive at once; the list is read again after the last one.
        if (left == 0) {
            // The reload touches views, so it is posted to the UI thread, and it checks there
            // again that the fragment is still attached.
            WDApp.post2UIRunnable(() -> {
                if (checkActivityAttached() && mIsprepared) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onSend(MessageContent message) {

    }

    private void loadData() {
        bindNoticeCounts();
        RongIMClient client = WDRCContext.getInstance().getRongIMClient();
        // With no client or no connection, the list is emptied, which shows the empty text, and
        // the spinner stops; the counters were already bound above.
        if (client == null || !WDRCContext.getInstance().isConnected()) {
            mSwiperefreshLayout.setRefreshing(false);
            bindConversations(null);
            return;
        }
        // Results arrive asynchronously, so both callbacks post to the UI thread and check again
        // that the fragment is attached, since it may have left by then.
        client.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                WDApp.post2UIRunnable(() -> {
                    if (checkActivityAttached() && mIsprepared) {
                        mSwiperefreshLayout.setRefreshing(false);
                        bindConversations(conversations);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the previous chats stay on screen; only the spinner stops.
                WDApp.post2UIRunnable(() -> {
                    if (checkActivityAttached() && mIsprepared) {
                        mSwiperefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * Counters are kept per login user by the push receiver and MainActivity, and cleared by the
     * notice screens.
     */
    private void bindNoticeCounts() {
        String userId = WDApp.getInstance().getLoginUserId2();
        // A missing key reads as 0 or as an empty string, and either one hides its badge.
        bindNum(mTvNoticeNum, PreferenceUtils.getPrefInt(getContext(), userId + "jpush_new_msg_other", 0));
        bindNum(mTvNoticeTribeNum, PreferenceUtils.getPrefInt(getContext(), userId + "jpush_new_msg_tribe", 0));
        // The dot shows when either the like flag or the comment flag is the string "1"; any other
        // value hides it.
        boolean otherRed = "1".equals(PreferenceUtils.getPrefString(getContext(), userId + "service_like_msg", ""))
                || "1".equals(PreferenceUtils.getPrefString(getContext(), userId + "service_comment_msg", ""));
        mImgNoticeOtherRed.setVisibility(otherRed ? View.VISIBLE : View.GONE);
    }

    private void bindNum(TextView tv, int num) {
        // Shows the count capped at 99, so 150 reads "99". Zero or a negative count hides the
        // badge and clears its text, which recycled rows need.
        if (num > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.valueOf(num > 99 ? 99 : num));
        } else {
            tv.setText("");
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Private chats and group chats (learning groups, tribes) are listed, as entity.appself
     * ConversationInfo builds its rows.
     */
    private void bindConversations(List<Conversation> conversations) {
        // The list is cleared first, so a null result leaves it empty.
        mConversations.clear();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                // Null entries are dropped, and so is every type other than private and group, for
                // example system or chatroom conversations.
                if (conversation != null && (conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                        || conversation.getConversationType() == Conversation.ConversationType.GROUP)) {
                    mConversations.add(conversation);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // The empty text shows whenever no row is left after filtering.
        mTvEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A group's name is in its latest message's extra (groupOf). For a private chat, the extra
     * of a message the login user sent names the other person (ChatUserActivity writes the
     * target's name and avatar there as JSON, read as groupOf reads it); otherwise the sender's
     * UserInfo does.
     */
    private static String nameOf(Conversation conversation, TextMessage message) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            MsgExtraGroupInfo group = groupOf(message);
            // A group takes its name from the extra and otherwise shows its target id; an extra
            // without a name, or a latest message that is not text, shows the id.
            return group != null && !TextUtils.isEmpty(group.getName()) ? group.getName() : conversation.getTargetId();
        }
        if (message != null) {
            MsgExtraGroupInfo peer = groupOf(message);
            // The extra names the peer only when the login user sent the latest message; if the
            // peer sent it, the name comes from the message's UserInfo instead.
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), conversation.getSenderUserId())
                    && peer != null && !TextUtils.isEmpty(peer.getName())) {
                return peer.getName();
            }
            if (message.getUserInfo() != null && !TextUtils.isEmpty(message.getUserInfo().getName())) {
                return message.getUserInfo().getName();
            }
        }
        // Used when there is no message or no usable name: the target id.
        return conversation.getTargetId();
    }

    /**
     * The group's name and avatar, which every message sent in a group chat carries in its extra
     * as JSON (read as WDRCContext reads them for the group's notification); null without them.
     */
    private static MsgExtraGroupInfo groupOf(TextMessage message) {
        // Bad JSON gives null instead of an exception, so a malformed extra falls back to the
        // target id. A new Gson is made on each call, and a group row calls this twice per bind.
        try {
            return message == null || TextUtils.isEmpty(message.getExtra()) ? null
                    : new Gson().fromJson(message.getExtra(), MsgExtraGroupInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * An inner class rather than a static one, so it reads the fragment's mConversations and
     * helpers directly.
     */
    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            Conversation conversation = mConversations.get(position);
            MessageContent latest = conversation.getLatestMessage();
            // Only a text message gives a preview and a parsed extra; any other latest message
            // shows no content and, through nameOf, the target id as its name.
            TextMessage text = latest instanceof TextMessage ? (TextMessage) latest : null;
            String name = nameOf(conversation, text);
            holder.mTvName.setText(name);
            holder.mTvContent.setText(text != null ? text.getContent() : "");
            // The unread badge uses the same cap of 99 as the notice counters.
            bindNum(holder.mTvUnread, conversation.getUnreadMessageCount());
            boolean group = conversation.getConversationType() == Conversation.ConversationType.GROUP;
            // Only a group's extra supplies an avatar; private chats open with an empty avatar
            // string.
            MsgExtraGroupInfo groupInfo = group ? groupOf(text) : null;
            // The tap uses the name and avatar computed at bind time and passes the chat type as
            // its enum name.
            holder.itemView.setOnClickListener(v -> {
                if (CommonUtil.isNotFastDoubleClick()) {
                    ChatUserActivity.startChatActivity(getActivity(), conversation.getTargetId(), name,
                            groupInfo != null ? groupInfo.getAvatar() : "",
                            (group ? ChatUserActivity.CHAT_TYPE.GROUP : ChatUserActivity.CHAT_TYPE.PRIVATE).name());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mConversations.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView mTvName;
            TextView mTvContent;
            TextView mTvUnread;

            ItemHolder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvContent = itemView.findViewById(R.id.tv_content);
                mTvUnread = itemView.findViewById(R.id.tv_unread);
            }
        }
    }
}
