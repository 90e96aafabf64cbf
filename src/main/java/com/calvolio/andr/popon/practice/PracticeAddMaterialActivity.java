/*
 * Lets the user tick courses from the list handed in by the launching screen and adds the ticked
 * ones to a kit. onCreate reads the list and the kit id from the intent and shows the list through
 * PracticeAddMaterialAdapter. Row taps come back to IOnClick, which flips a course's selected flag
 * in that shared list. The complete button runs onClick, which gathers the ticked courses not yet
 * in the kit and posts their ids. A 200 reply returns those courses to the caller with RESULT_OK
 * and closes the screen; any other outcome shows a toast and keeps the screen open.
 */
package com.calvolio.andr.popon.practice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.practice.adapter.PracticeAddMaterialAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks courses of a practice bag to add to the tutor's teaching kit (courses already in it are
 * greyed). Saving adds them and hands the added courses back under "extra_resourcesinfos_result".
 */
public class PracticeAddMaterialActivity extends BaseActivity implements PracticeAddMaterialAdapter.IAdapterClickListener {
    private static final String TAG = PracticeAddMaterialActivity.class.getSimpleName();

    Toolbar mToolbar;
    RecyclerView mRecyclerView;

    /**
     * Courses shown; the adapter reads this same list, so a flag changed here shows once
     * notifyItemChanged runs.
     */
    private List<StuTrainDetailResponse.ResourcesInfo> mList;
    /**
     * Kit the courses are added to; it is null when the intent carried no kit id extra.
     */
    private String mKitId;
    private PracticeAddMaterialAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_add_material);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_complete) {
                    PracticeAddMaterialActivity.this.onClick();
                }
            }
        };
        findViewById(R.id.tv_complete).setOnClickListener(clicks);
        mToolbar.setTitle(getString(R.string.activity_series_add));
        setSupportActionBar(mToolbar);

        mList = (List<StuTrainDetailResponse.ResourcesInfo>) getIntent().getSerializableExtra("extra_resourcesinfos");
        // A missing extra leaves an empty list, so the screen shows no rows instead of failing
        // later.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mKitId = getIntent().getStringExtra("extra_kit_id");
        mAdapter = new PracticeAddMaterialAdapter(this, mList);
        mAdapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void IOnClick(int postion) {
        // Positions past the end of the list are ignored rather than indexed.
        if (postion < mList.size()) {
            StuTrainDetailResponse.ResourcesInfo info = mList.get(postion);
            info.selected = !info.selected;
            mAdapter.notifyItemChanged(postion);
        }
    }

    public void onClick() {
        // Returns early when CommonUtil.isNotFastDoubleClick returns false, before anything is
        // collected or sent.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        final ArrayList<StuTrainDetailResponse.ResourcesInfo> selected = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (StuTrainDetailResponse.ResourcesInfo info : mList) {
            // Only ticked courses that are not already in the kit and have a detail count. For
            // rows A (ticked, new), B (ticked, already added) and C (unticked), only A's detail id
            // is sent.
            if (info.selected && !info.addedKit && info.detail != null) {
                selected.add(info);
                ids.add(info.detail.id);
            }
        }
        // Nothing chosen: nothing to add.
        if (ids.isEmpty()) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("kitId", mKitId);
        // Ids are joined with commas, so ids 11 and 12 become 11,12.
        params.put("materialIds", TextUtils.join(",", ids));
        MainHttp.getInstance().postAddMaterials(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // The dialog is dismissed before the finishing check, so it closes even when the
                // reply is then dropped.
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava body = response.body();
                if (isFinishingActivity()) {
                    return;
                }
                if (response.isSuccessful() && body != null && body.code == 200) {
                    Intent data = new Intent();
                    // The course objects that were ticked are returned in an ArrayList, which lets
                    // the cast to Serializable hold.
                    data.putExtra("extra_resourcesinfos_result", (Serializable) selected);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Prefers the server's message and falls back to the generic failure text when
                    // there is no body or the message is empty.
                    showToastByStr(body != null && !TextUtils.isEmpty(body.codemsg) ? body.codemsg : getString(R.string.request_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postAddMaterials", t);
                // On a transport failure the dialog closes and the generic failure toast shows,
                // and the screen stays open for another try.
                ProgressDialogLoading.dismissDialog();
                showToastByID(R.string.request_fail);
            }
        });
    }
}
