/*
 * Fetches, in one sync request, the app users among the phone's contacts plus recommended users.
 * It shows them in two lists whose entries are shared with the adapters. The sync runs once the
 * contacts permission is known, and sends the contacts only when that permission is granted, an
 * empty list otherwise. Taps toggle each entry's isSelected. The follow button sends one follow
 * request per selected entry, then the screen moves on and finishes without waiting for any
 * answer.
 */
package com.calvolio.andr.popon.accaddress;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.SyncPhonebookUserResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.guide.GuideGetShowActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通讯录好友: the last onboarding step. Sends the phone's contacts (when READ_CONTACTS is granted) to
 * the server, which answers with the contacts who use the app and with recommended users; all are
 * selected at first. "Follow" follows the selected ones, "skip" none; both go on to the guided first
 * session (GuideGetShowActivity).
 */
public class PhoneListActivity extends BaseActivity implements PhoneListAdapter.PhoneClickListener,
        RecommendListAdapter.RecommendClickListener {
    private static final String TAG = PhoneListActivity.class.getSimpleName();
    /**
     * The only request code handled in onRequestPermissionsResult; other results go only to the
     * base class.
     */
    private static final int REQUEST_CONTACTS = 31;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_phone)
    RecyclerView mRecyclerPhone;
    @BindView(R.id.recycler_recommend)
    RecyclerView mRecyclerRecommend;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;

    /**
     * The same list objects are given to the adapters, so the sync fills them in place and only
     * has to notify; the lists must never be reassigned.
     */
    private final List<SyncPhonebookUserResponse.PhonebookUser> mPhoneList = new ArrayList<>();
    private final List<SyncPhonebookUserResponse.RecommendUser> mRecommendList = new ArrayList<>();
    private PhoneListAdapter mPhoneAdapter;
    private RecommendListAdapter mRecommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_list);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        mPhoneAdapter = new PhoneListAdapter(this, mPhoneList);
        mPhoneAdapter.setPhoneClickListener(this);
        mRecyclerPhone.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPhone.setAdapter(mPhoneAdapter);
        mRecommendAdapter = new RecommendListAdapter(this, mRecommendList);
        mRecommendAdapter.setRecommendClickListener(this);
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerRecommend.setAdapter(mRecommendAdapter);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // If the permission is already granted, the sync runs at once with the contacts;
            // otherwise it waits for the permission answer.
            syncPhonebook(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // Without the contacts only the recommended users come back.
            syncPhonebook(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The contacts as a JSON list of {name, mobile}.
     */
    private String readContacts() {
        List<Map<String, String>> contacts = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 is the name and 1 is the
        // number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // A null cursor sends an empty list.
        if (cursor != null) {
            // One entry per phone-number row, so a contact with two numbers is sent twice, once
            // with each number; no rows give "[]".
            while (cursor.moveToNext()) {
                Map<String, String> contact = new LinkedHashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("mobile", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        return new Gson().toJson(contacts);
    }

    private void syncPhonebook(boolean withContacts) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // The phonebook travels as a JSON string inside the form map, "[]" when contacts are not
        // read.
        params.put("phonebook", withContacts ? readContacts() : "[]");
        MainHttp.getInstance().postSyncPhonebookUser(params, new Callback<SyncPhonebookUserResponse>() {
            @Override
            public void onResponse(Call<SyncPhonebookUserResponse> call, Response<SyncPhonebookUserResponse> response) {
                SyncPhonebookUserResponse body = response.body();
                // Nothing is shown when the screen is already finishing, the body is missing, or
                // its code is not 200. The lists then stay empty and follow sends nothing.
                if (isFinishingActivity() || body == null || body.code != 200 || body.result == null) {
                    return;
                }
                if (body.result.phonebookUsers != null) {
                    for (SyncPhonebookUserResponse.PhonebookUser user : body.result.phonebookUsers) {
                        // Preselected, so pressing follow without any taps follows everyone shown.
                        user.isSelected = true;
                        // Appended to the existing entries rather than replacing them.
                        mPhoneList.add(user);
                    }
                }
                if (body.result.recommendUsers != null) {
                    for (SyncPhonebookUserResponse.RecommendUser user : body.result.recommendUsers) {
                        user.isSelected = true;
                        mRecommendList.add(user);
                    }
                }
                mPhoneAdapter.notifyDataSetChanged();
                mRecommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SyncPhonebookUserResponse> call, Throwable t) {
                // Only logged: the lists stay empty and the user can still go on with either
                // button.
                L.e(TAG, "postSyncPhonebookUser onFailure: ", t);
            }
        });
    }

    @Override
    public void OnPhoneClickListener(int position) {
        // Toggles the flag that follow reads, and redraws only that row.
        mPhoneList.get(position).isSelected = !mPhoneList.get(position).isSelected;
        mPhoneAdapter.notifyItemChanged(position);
    }

    @Override
    public void OnRecommendClickListener(int position) {
        mRecommendList.get(position).isSelected = !mRecommendList.get(position).isSelected;
        mRecommendAdapter.notifyItemChanged(position);
    }

    @OnClick({R.id.tv_follow, R.id.tv_skip})
    public void onClick(View view) {
        // Drops a second tap that comes too fast, which would otherwise send every follow twice
        // and start the next screen twice.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_follow) {
            for (SyncPhonebookUserResponse.PhonebookUser user : mPhoneList) {
                if (user.isSelected) {
                    // Each selected user gets its own request, and the screen does not wait for
                    // the answers.
                    follow(user.id);
                }
            }
            for (SyncPhonebookUserResponse.RecommendUser user : mRecommendList) {
                if (user.isSelected) {
                    follow(user.id);
                }
            }
        }
        // Both buttons reach this line; skip follows no one and goes on to the same screen.
        startActivity(new Intent(this, GuideGetShowActivity.class));
        finish();
    }

    private void follow(String followedUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("followedUserId", followedUserId);
        // Answers are ignored, so a failed follow is only logged and the user is not told.
        MainHttp.getInstance().postFollow("add", params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postFollow onFailure: ", t);
            }
        });
    }
}
