/*
 * Shows one translation result. A caller runs getTranslator with a source language, a query and a
 * target language, and it posts these with a fixed channel through MainHttp. On a response, the
 * callback parses an embedded JSON string into phonetic and content fields, then showUI writes the
 * query, phonetic and content to the bound views and hides the progress bar. A network failure or
 * a thrown exception hides the progress bar and shows a generic failure toast instead.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 翻译
 */

public class TransFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the string that onCreate reads back into mTrans.
     */
    private static final String ARG_TRANS = "arg_trans";

    /****View****/
    @BindView(R.id.tv_trans_query)
    TextView mTvTransQuery;
    @BindView(R.id.tv_trans_phonetic)
    TextView mTvTransPhonetic;
    @BindView(R.id.tv_trans_content)
    TextView mTvTransContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /****Data****/
    private String mTrans;
    /**
     * Query of the latest request; showUI shows it even when no translation content was found.
     */
    private String mQuery;
    //语音
    private String mPhonetic;
    //翻译文本
    private String mTransContent;
    /**
     * Counts each showUI call, which covers every response handled without an exception, including
     * unsuccessful HTTP replies and non-200 codes.
     */
    private int mTransCount;

    public String getmTrans() {
        return mTrans;
    }

    public void setmTrans(String trans) {
        this.mTrans = trans;
    }

    public TransFragment() {
        // Required empty public constructor
    }

    /**
     * The value goes into fragment arguments, so it survives the system recreating the fragment
     * with the empty constructor.
     */
    public static TransFragment newInstance(String trans) {
        TransFragment fragment = new TransFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRANS, trans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the empty constructor is used directly; mTrans then stays null
        // unless setmTrans is called.
        if (getArguments() != null) {
            mTrans = getArguments().getString(ARG_TRANS);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trans, container, false);
        // Fills the @BindView fields; until this runs the view fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTvTrans(String trans) {
    }

    /**
     * Any empty argument makes this a no-op that leaves earlier results on screen. It must run
     * after onCreateView, because it touches mProgressBar directly.
     */
    public void getTranslator(final String from, final String query, final String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(query) || TextUtils.isEmpty(to)) {
            return;
        }
        mQuery = query;
        // Phonetic and content are reset before the request so values from an earlier query cannot
        // reappear if the new reply lacks them.
        mPhonetic = "";
        mTransContent = "";
        mProgressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("channel", TranslateResponse.TransChannel.TRANS_CHANNEL_YOUDAO.getValue());
        params.put("from", from);
        params.put("query", query);
        params.put("to", to);
        MainHttp.getInstance().postTranslator(params, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    // Each nested check that fails falls through to showUI with the reset fields.
                    // So a bad HTTP status, null body or empty result still shows the query with
                    // blank content.
                    if (response.isSuccessful()) {
                        TranslateResponse trans = response.body();
                        if (trans != null) {
                            if (trans.code == 200) {
                                if (trans.result != null) {
                                    String youdaoR = trans.result.youdaoResult;
                                    if (!TextUtils.isEmpty(youdaoR)) {
                                        Gson gson = new Gson();
                                        // youdaoResult is itself a JSON string, parsed a second
                                        // time here; malformed JSON throws and lands in the catch
                                        // below.
                                        TranslateResponse.YoudaoTransInfo youdaoTrans = gson.fromJson(youdaoR, TranslateResponse.YoudaoTransInfo.class);
                                        if (youdaoTrans != null) {
                                            TranslateResponse.BasicInfo basic = youdaoTrans.basic;
                                            StringBuffer result = new StringBuffer();
                                            // Without a basic block carrying explains, the plain
                                            // translation list is used. For example,
                                            // ["hello","hi"] becomes "hello\n\nhi\n\n".
                                            if (basic == null || basic.explains == null) {
                                                mPhonetic = "";
                                                // An empty or missing list leaves mTransContent
                                                // empty.
                                                if (youdaoTrans.translation != null && youdaoTrans.translation.size() > 0) {
                                                    for (int i = 0; i < youdaoTrans.translation.size(); i++) {
                                                        result.append(youdaoTrans.translation.get(i));
                                                        result.append("\n\n");
                                                    }

                                                    mTransContent = result.toString();
                                                }
                                            } else {
                                                // The phonetic may be null or empty, and showUI then
                                                // hides its view. An empty explains list leaves the
                                                // content empty.
                                                mPhonetic = basic.phonetic;
                                                if (basic.explains.size() > 0) {
                                                    for (int i = 0; i < basic.explains.size(); i++) {
                                                        result.append(basic.explains.get(i));
                                                        result.append("\n\n");
                                                    }
                                                    mTransContent = result.toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // For a non-200 code, only the server message is shown. showUI
                                // still runs below with the new query and no content.
                                if (!TextUtils.isEmpty(trans.codemsg)) {
                                    showToastByStr(trans.codemsg);
                                }
                            }
                        }
                    }
                    // Reached for every response that does not throw, successful or not.
                    showUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The attach check guards getString, which needs the fragment attached to a
                    // context.
                    if (checkActivityAttached()) {
                        mProgressBar.setVisibility(View.GONE);
                        showToastByStr(getString(R.string.request_fail));
                    }
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(PagerEnabledSlidingPaneLayout.TAG, "postTranslator onFailure:", t);
                if (checkActivityAttached()) {
                    mProgressBar.setVisibility(View.GONE);
                    showToastByStr(getString(R.string.request_fail));
                }
            }
        });
    }

    /**
     * The counter increments before the attach check, so responses are counted even when the views
     * are not updated.
     */
    private void showUI() {
        mTransCount++;
        if (checkActivityAttached()) {
            mProgressBar.setVisibility(View.GONE);
            mTvTransQuery.setText(mQuery);
            if (TextUtils.isEmpty(mPhonetic)) {
                mTvTransPhonetic.setVisibility(View.GONE);
            } else {
                // For example, a phonetic "ab" is displayed as "/ ab /".
                String phonetic = "/ " + mPhonetic + " /";
                mTvTransPhonetic.setVisibility(View.VISIBLE);
                mTvTransPhonetic.setText(phonetic);
            }
            // The content keeps the trailing blank lines added by the parsing loops.
            mTvTransContent.setText(mTransContent);
        }
    }

    /**
     * Number of responses passed to showUI so far.
     */
    public int getmTransCount() {
        return mTransCount;
    }
}
