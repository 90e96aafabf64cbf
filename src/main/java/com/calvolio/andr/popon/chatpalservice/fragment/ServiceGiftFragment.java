/*
 * Shows a bottom-sheet dialog where the user picks a gift and a quantity and sends it to the other
 * party of an order. onViewCreated disables the confirm button and loads the gift catalog. A
 * successful load preselects the first gift and expands its comma-separated amountTab into
 * quantity chips, followed by one custom entry. The two adapter callbacks, and the custom-quantity
 * popup, keep mAmount, mGiftType and mGiftName in step with the user's choice. Sending posts the
 * gift with the order id as its source. On success it shows a toast and sends a custom chat
 * message to the target user. The result handlers check that the fragment is still attached before
 * touching views or toasts.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.entity.appself.GiftsNumInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.qiniu.FixBottomSheetDialogFragment;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceExtensionMessage;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.video.gift.VideoGiftsAdapter;
import com.calvolio.andr.popon.video.gift.VideoGiftsNumAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 服务页送礼物
 */
public class ServiceGiftFragment extends FixBottomSheetDialogFragment implements VideoGiftsAdapter.IGiftsAdapterListener, VideoGiftsNumAdapter.IGiftsNumAdapterListener {

    /**
     * Argument keys: newInstance writes these values and onCreate reads them back.
     */
    private static final String ARG_ORDER_ID = "arg_order_id";
    private static final String ARG_TARGET_USERID = "arg_Target_userid";
    private static final String ARG_TARGET_USERNAME = "arg_target_username";

    /**
     * Filled from the arguments in onCreate, and left null if the fragment has no arguments. The
     * order id is sent as sourceId and put in the chat message extra. The target user id is both
     * toUserId and the chat recipient, and the name fills the message text.
     */
    private String mOrderId;
    private String mTargetUserId;
    private String mTargetUserName;

    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rv_gift)
    RecyclerView mRvGift;
    @BindView(R.id.rv_gift_num)
    RecyclerView mRvGiftNum;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    /**
     * The custom-quantity popup is held in a field so that onDestroy and the send button's
     * listener can dismiss it.
     */
    PopupWindow mPopWindow;

    /**
     * The adapters receive these same list objects. Both lists are cleared and refilled in place,
     * never replaced, so notifyDataSetChanged is enough for the adapters to show new contents.
     */
    private List<VideoGiftsResponse.VideoGiftsInfo> mListGifts = new ArrayList<>();
    private VideoGiftsAdapter mAdapterGifts;
    /**
     * Quantity chips for the selected gift: one entry per amountTab token, then a custom entry
     * with no number, which is never selected by this code.
     */
    private List<GiftsNumInfo> mListGiftsNum = new ArrayList<>();
    private VideoGiftsNumAdapter mAdapterGiftsNum;

    /**
     * The current send state, overwritten by every gift or quantity selection. mAmount is posted
     * as "amount" and mGiftType as "type".
     */
    private int mAmount;
    private String mGiftName; // 礼物 名字
    private String mGiftType; // 礼物 id

    /**
     * Keeping the values in the arguments Bundle means they come back in onCreate when Android
     * re-creates the fragment.
     */
    public static ServiceGiftFragment newInstance(String orderId, String targetUserId, String targetUserName) {
        ServiceGiftFragment fragment = new ServiceGiftFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_TARGET_USERID, targetUserId);
        args.putString(ARG_TARGET_USERNAME, targetUserName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrderId = getArguments().getString(ARG_ORDER_ID);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
            mTargetUserName = getArguments().getString(ARG_TARGET_USERNAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_gift, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Confirm starts disabled and gray; only postVideoGiftsSuccess enables it, and only once
        // at least one gift has loaded.
        mTvConfirm.setEnabled(false);
        mTvConfirm.setBackgroundResource(R.drawable.shape_gray_16radius);
        loadData();
    }

    @Override
    public void onDestroy() {
        // Dismisses a popup that is still open, so its window does not outlive the fragment.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_load_fail, R.id.img_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The load-failure text acts as a retry button and repeats the catalog request, but
            // only when CommonUtil.isNotFastDoubleClick() returns true.
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    postVideoGifts();
                }
                break;
            case R.id.img_close:
                dismiss();
                break;
            // Posts the gift using whatever mAmount and mGiftType currently hold.
            case R.id.tv_confirm:
                if (CommonUtil.isNotFastDoubleClick()) {
                    postVideoGiftPrizeUser();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择礼物的Listener
     *
     * @param position 位置
     */
    @Override
    public void onClickGiftsListener(int position) {
        // Keeps a single selection: the tapped gift is flagged and every other gift is cleared.
        for (int i = 0; i < mListGifts.size(); i++) {
            if (i == position) {
                mListGifts.get(i).isSelect = true;
            } else {
                mListGifts.get(i).isSelect = false;
            }
        }

        // Rebuilds the quantity chips for the chosen gift. For example, amountTab "1,10,99" gives
        // chips 1 (selected), 10 and 99, plus the custom entry, four entries in all, and mAmount
        // becomes 1.
        if (mListGiftsNum != null) {
            mListGiftsNum.clear();
        }

        String amountTab = mListGifts.get(position).amountTab;
        String[] split = amountTab.split(",");
        for (int i = 0; i < split.length; i++) {
            GiftsNumInfo giftsNumInfo = new GiftsNumInfo();
            // Each token goes to Integer.valueOf as it stands, so every token must be a plain
            // base-10 integer with no spaces around it.
            giftsNumInfo.setNum(Integer.valueOf(split[i]));
            if (i == 0) {
                giftsNumInfo.setSelect(true);
            } else {
                giftsNumInfo.setSelect(false);
            }
            giftsNumInfo.setCustom(false);
            mListGiftsNum.add(giftsNumInfo);
        }
        // The custom entry always comes last, after the fixed amounts.
        GiftsNumInfo giftsNumInfo = new GiftsNumInfo();
        giftsNumInfo.setSelect(false);
        giftsNumInfo.setCustom(true);
        mListGiftsNum.add(giftsNumInfo);

        if (mAdapterGifts != null) {
            mAdapterGifts.notifyDataSetChanged();
        }

        if (mAdapterGiftsNum != null) {
            mAdapterGiftsNum.notifyDataSetChanged();
        }

        // Index 0 is the first amountTab token, so a new gift always starts at its first listed
        // quantity.
        mAmount = mListGiftsNum.get(0).getNum();
        mGiftType = mListGifts.get(position).id;
        mGiftName = mListGifts.get(position).giftName;
        // Scrolls the chip row back to the start so the newly selected first chip is visible.
        mRvGiftNum.scrollToPosition(0);
    }

    /**
     * 选择礼物数的Listener
     *
     * @param position 位置
     */
    @Override
    public void onClickGiftsNumListener(int position) {
        // Custom entries are skipped, so their select flag stays false. Tapping a fixed chip
        // selects it and clears the other fixed chips.
        for (int i = 0; i < mListGiftsNum.size(); i++) {
            if (!mListGiftsNum.get(i).isCustom()) {
                if (i == position) {
                    mListGiftsNum.get(i).setSelect(true);
                } else {
                    mListGiftsNum.get(i).setSelect(false);
                }
            }
        }
        if (mAdapterGiftsNum != null) {
            mAdapterGiftsNum.notifyDataSetChanged();
        }
        // The amount comes straight from the tapped entry's number.
        mAmount = mListGiftsNum.get(position).getNum();
    }

    /**
     * 自定义礼物数的Listener
     */
    @Override
    public void onClickGiftsNumSelfListener() {
        // A custom quantity is typed into the popup, which opens with an empty field.
        showPopupWindow("");
    }

    private void loadData() {
        // 礼物
        postVideoGifts();
    }

    /**
     * Network callbacks can arrive after the dialog has closed. Callers use this check to skip UI
     * work when there is no activity, the activity is finishing, or the fragment is not added.
     */
    private boolean checkActivityAttached() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * The first call creates both adapters with horizontal layout managers and registers this
     * fragment as their listener. Later calls, for example after a retry, only notify the
     * adapters, because they already hold the same list objects.
     */
    private void setAdapter() {
        if (mAdapterGifts == null) {
            mAdapterGifts = new VideoGiftsAdapter(getContext(), mListGifts);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvGift.setLayoutManager(manager);
            mRvGift.setHasFixedSize(true);
            mRvGift.setItemAnimator(new DefaultItemAnimator());
            mRvGift.setAdapter(mAdapterGifts);
            mAdapterGifts.setListener(this);
        } else {
            mAdapterGifts.notifyDataSetChanged();
        }

        if (mAdapterGiftsNum == null) {
            mAdapterGiftsNum = new VideoGiftsNumAdapter(getContext(), mListGiftsNum);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvGiftNum.setLayoutManager(manager);
            mRvGiftNum.setHasFixedSize(true);
            mRvGiftNum.setItemAnimator(new DefaultItemAnimator());
            mRvGiftNum.setAdapter(mAdapterGiftsNum);
            mAdapterGiftsNum.setListener(this);
        } else {
            mAdapterGiftsNum.notifyDataSetChanged();
        }

    }

    /**
     * 发消息
     */
    private void sendTextChatMessage() {
        // The message text is built from a string resource using the target name, the amount and
        // the gift name.
        String conetnt = getString(R.string.service_gift_receive, mTargetUserName, String.valueOf(mAmount), mGiftName);
        WDServiceExtensionMessage chatMessage = WDServiceExtensionMessage.obtain(conetnt);

        // The order id goes in the extra as JSON, so the message carries which order the gift
        // belongs to.
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        String extra = new Gson().toJson(msgExtraInfo);

        chatMessage.setExtra(extra);
        // This type string marks the custom message as a gift notice.
        chatMessage.setType("WD_SERVICEEXTENSIONMSG_GIFT");

        // The outcome of the send is only logged; the user sees no UI change either way.
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, chatMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                if (message != null)
                    L.i("", "message.getMessageId()=" + message.getMessageId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (errorCode != null)
                    L.e("", "RongIMClient.ErrorCode = " + errorCode.getMessage());
            }
        });
    }

    /**
     * 获取后台配置的礼物展示信息
     */
    private void postVideoGifts() {
        // With no network, no request is made and the retry text shows at once. INVISIBLE keeps
        // the content's layout space, unlike GONE.
        if (!WDApp.getInstance().CheckNetwork()) {
            mLlContent.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mTvLoadFail.setVisibility(View.VISIBLE);
        } else {
            Map<String, String> paramMap = new HashMap<>();
            // Only this single request is made, with ps 50 and pn 1.
            paramMap.put("ps", String.valueOf(50));
            paramMap.put("pn", String.valueOf(1));

            MainHttp.getInstance().postVideoGifts(paramMap, new BaseCallback<VideoGiftsResponse>() {
                @Override
                public void onResponseResult(Call<VideoGiftsResponse> call, Response<VideoGiftsResponse> response) {
                    // The result is routed as follows. A body with code 200 goes to the success
                    // handler. A body with any other code goes to the failure handler with the
                    // server's code and message. An unsuccessful HTTP response or an empty body
                    // goes to the failure handler with the HTTP code. A transport failure reports
                    // -1.
                    if (response.isSuccessful()) {
                        VideoGiftsResponse videoGiftsResponse = response.body();
                        if (null != videoGiftsResponse) {
                            if (videoGiftsResponse.code == 200) {
                                postVideoGiftsSuccess(videoGiftsResponse.result);
                            } else {
                                postVideoGiftsFailure(videoGiftsResponse.code, videoGiftsResponse.codemsg);
                            }
                            return;
                        }
                    }
                    postVideoGiftsFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<VideoGiftsResponse> call, Throwable t) {
                    L.e("ServiceGiftFragment", "postVideoGifts onFailure:", t);
                    postVideoGiftsFailure(-1, "");
                }
            });
        }
    }

    private void postVideoGiftsSuccess(VideoGiftsResponse.VideoGifts videoGifts) {
        if (!checkActivityAttached()) {
            return;
        }

        // Items replace whatever an earlier successful load added, so a repeated load does not
        // duplicate entries.
        mListGifts.clear();
        mListGiftsNum.clear();
        // A null result or empty items leaves both lists empty, so the dialog shows empty rows and
        // confirm stays disabled.
        if (videoGifts != null && videoGifts.items != null && videoGifts.items.size() > 0) {
            mListGifts.addAll(videoGifts.items);
        }

        // mListGifts is created at declaration, so this effectively checks only its size.
        if (mListGifts != null && mListGifts.size() > 0) {
            String amountTab = mListGifts.get(0).amountTab;
            // Preselects the first gift and builds its chips the same way onClickGiftsListener
            // does for a tapped gift.
            mListGifts.get(0).isSelect = true;
            String[] split = amountTab.split(",");
            for (int i = 0; i < split.length; i++) {
                GiftsNumInfo giftsNumInfo = new GiftsNumInfo();
                giftsNumInfo.setNum(Integer.valueOf(split[i]));
                if (i == 0) {
                    giftsNumInfo.setSelect(true);
                } else {
                    giftsNumInfo.setSelect(false);
                }
                giftsNumInfo.setCustom(false);
                mListGiftsNum.add(giftsNumInfo);
            }
            GiftsNumInfo giftsNumInfo = new GiftsNumInfo();
            giftsNumInfo.setSelect(false);
            giftsNumInfo.setCustom(true);
            mListGiftsNum.add(giftsNumInfo);

            if (mAdapterGifts != null) {
                mAdapterGifts.notifyDataSetChanged();
            }

            if (mAdapterGiftsNum != null) {
                mAdapterGiftsNum.notifyDataSetChanged();
            }

            mAmount = mListGiftsNum.get(0).getNum();
            mGiftType = mListGifts.get(0).id;
            mGiftName = mListGifts.get(0).giftName;
        }

        // Sending stays disabled from onViewCreated until a gift list with at least one gift has
        // loaded, so a normal send has a gift type to send.
        if (mListGifts.size() > 0) {
            mTvConfirm.setEnabled(true);
            mTvConfirm.setBackgroundResource(R.drawable.shape_blue_16radius);
        }

        // Runs after the lists are filled, so newly created adapters start with the loaded data.
        setAdapter();
        mLlContent.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvLoadFail.setVisibility(View.GONE);
    }

    /**
     * Any load failure, whatever its code, hides the content and shows the retry text.
     */
    private void postVideoGiftsFailure(int code, String codeMsg) {
        if (!checkActivityAttached()) {
            return;
        }
        // The content is hidden with INVISIBLE, which keeps its layout space, while the progress
        // bar is removed and the retry text shown.
        mLlContent.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTvLoadFail.setVisibility(View.VISIBLE);
    }


    /**
     * A loading dialog is shown before the request, and every callback path below dismisses it.
     */
    private void postVideoGiftPrizeUser() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(getContext())
                    .showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> paramMap = new HashMap<>();
            // giftSource "O" is sent together with the order id as sourceId; userId is the
            // logged-in user.
            paramMap.put("amount", String.valueOf(mAmount));
            paramMap.put("giftSource", "O");
            paramMap.put("sourceId", mOrderId);
            paramMap.put("toUserId", mTargetUserId);
            paramMap.put("type", mGiftType);
            paramMap.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoGiftPrizeUser(paramMap, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // On a body with code 200 the success handler runs and the dialog is then
                    // dismissed. On any other outcome the dialog is dismissed and the failure
                    // handler runs.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJava = response.body();
                        if (null != baseBeanJava) {
                            if (baseBeanJava.code == 200) {
                                postVideoGiftPrizeUserSuccess();
                            } else {
                                postVideoGiftPrizeUserFailure(baseBeanJava.code, baseBeanJava.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    postVideoGiftPrizeUserFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e("ServiceGiftFragment", "postVideoGiftPrizeUser onFailure:", t);
                    ProgressDialogLoading.dismissDialog();
                    postVideoGiftPrizeUserFailure(-1, "");
                }
            });
        }
    }

    /**
     * Shows a connection tip instead of sending when CheckNetwork() reports no network.
     */
    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(getString(R.string.main_activity_connect_tip));
    }

    /**
     * The chat message goes out only after the server confirms the gift with code 200.
     */
    private void postVideoGiftPrizeUserSuccess() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(getString(R.string.operator_success_info));
        // 发消息
        sendTextChatMessage();
    }

    /**
     * A non-empty server message is shown as is; otherwise a generic failure text is shown.
     */
    private void postVideoGiftPrizeUserFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * The optional showTime values pass straight through to ToastUtils. Nothing is shown when the
     * fragment is detached.
     */
    public void showToastByStr(String str, int... showTime) {
        if (!checkActivityAttached() || getActivity() == null) {
            return;
        }
        ToastUtils.instance().showToastByStr(getActivity(), str, showTime);
    }

    /**
     * 弹出输入自定义礼物数的提示框
     */
    private void showPopupWindow(String tag) {
        // Inflated with no parent. The popup is full width and wraps its height, and it is
        // focusable so the EditText can take keyboard input.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_review_information, null);

        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so the user can start typing right away.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final EditText editText = (EditText) contentView.findViewById(R.id.review_edit);
        // The field accepts at most six digits; the send check below narrows this to 1 through
        // 9999.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(getString(R.string.send_gift_num));
        editText.setText(tag);
        if (!TextUtils.isEmpty(tag)) {
            editText.setSelection(tag.length());
        }

        ImageView imgSend = (ImageView) contentView.findViewById(R.id.img_send);
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored with no message. For example, "12" sends 12, while "0" or
                // "10000" shows the hint as a toast and leaves the popup open.
                String amountText = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(amountText)) {
                    if (Integer.valueOf(amountText) > 0 && Integer.valueOf(amountText) <= 9999) {
                        // The typed amount replaces mAmount and is sent with the currently
                        // selected gift. The chip list is left unchanged.
                        mAmount = Integer.valueOf(amountText);
                        // 请求接口
                        postVideoGiftPrizeUser();
                        mPopWindow.dismiss();
                    } else {
                        showToastByStr(getString(R.string.send_gift_num));
                    }
                }
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        // Anchored to the bottom of the root layout.
        mPopWindow.showAtLocation(mLlAll, Gravity.BOTTOM, 0, 0);
    }

    private void setSensorData(String action, String value) {
    }

}
