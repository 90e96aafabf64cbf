/*
 * Lets the user move a material from its current kit to another of their kits. onCreate reads the
 * material id, the current kit id and the list of kits that already hold it from the intent, then
 * binds a KitListAdapter over the shared mList. loadKits fetches the signed-in user's kits and
 * refills mList in place with only the eligible ones. A tap on a row calls move, which posts the
 * material id with the source and target kit ids. On success the screen finishes with RESULT_OK;
 * on failure it stays open with a toast.
 */
package com.calvolio.andr.popon.tutormovematerial;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tutorkitshow.KitListAdapter;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Moves one material out of its kit into another of the tutor's kits. The kits that already hold
 * it (extra_kit_list) are not offered. Success flags the kit lists for reloading and returns
 * RESULT_OK.
 */
public class TutorMoveMaterialActivity extends BaseActivity implements KitListAdapter.ICustomClickListener {
    /**
     * Log tag used by both network failure callbacks.
     */
    private static final String TAG = TutorMoveMaterialActivity.class.getSimpleName();

    /**
     * Shown only when the filtered list is empty after a response.
     */
    private TextView mTvEmpty;
    /**
     * Material to move, from the "materialId" extra; sent as-is to the move request.
     */
    private String mMaterialId;
    /**
     * Current kit. It is excluded from the list and sent as fromKitId.
     */
    private String mKitId;
    /**
     * Null when the extra is absent; the filter then excludes nothing on this account.
     */
    private List<String> mInKits;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced,
     * and then notified.
     */
    private final List<KitListJavaResponse.KitInfo> mList = new ArrayList<>();
    private KitListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_move_material);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.kit_detail_course_move));
        setSupportActionBar(toolbar);
        mTvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        mMaterialId = getIntent().getStringExtra("materialId");
        mKitId = getIntent().getStringExtra(TutorKitContentActivity.EXTRA_KIT_ID);
        // getStringArrayListExtra returns null when the extra is missing, which is why the filter
        // null-checks mInKits.
        mInKits = getIntent().getStringArrayListExtra("extra_kit_list");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new KitListAdapter(this, mList);
        mAdapter.setListener(this);
        recyclerView.setAdapter(mAdapter);
        // Kits are fetched only once, on creation; there is no reload after a failure.
        loadKits();
    }

    private void loadKits() {
        // Offline: only a toast. The list and the empty text are left as they are.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Lists the kits of the signed-in user, so only the user's own kits can be targets.
        params.put("id", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getKit(params, new Callback<KitListJavaResponse>() {
            @Override
            public void onResponse(Call<KitListJavaResponse> call, Response<KitListJavaResponse> response) {
                KitListJavaResponse rsp = response.body();
                // The reply may arrive after the screen has closed; views are not touched then.
                if (isFinishingActivity()) {
                    return;
                }
                // Cleared before the success check, so a failed reply also leaves an empty list
                // and shows the empty text along with the toast.
                mList.clear();
                if (response.isSuccessful() && rsp != null && rsp.code == 200 && rsp.result != null) {
                    // Example: kits A (current), B (listed in extra_kit_list), C (groupId "g1")
                    // and D. Only D is added.
                    for (KitListJavaResponse.KitInfo kit : rsp.result) {
                        // Neither the kit it is in nor kits that already hold it; group kits are not the tutor's to fill.
                        if (!TextUtils.equals(kit.id, mKitId) && (mInKits == null || !mInKits.contains(kit.id))
                                && TextUtils.isEmpty(kit.groupId)) {
                            mList.add(kit);
                        }
                    }
                } else {
                    showToastByID(R.string.request_fail);
                }
                mAdapter.notifyDataSetChanged();
                // Recomputed after every reply, whether success or failure.
                mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<KitListJavaResponse> call, Throwable t) {
                // On a transport failure the list and the empty text are left unchanged.
                L.e(TAG, "getKit onFailure:", t);
                if (!isFinishingActivity()) {
                    showToastByID(R.string.request_fail);
                }
            }
        });
    }

    @Override
    public void IOnClickListener(int position) {
        // The size check guards against a tap on a row that is out of range for the current list.
        // The double-click check keeps one tap from posting two moves.
        if (position < mList.size() && CommonUtil.isNotFastDoubleClick()) {
            move(mList.get(position).id);
        }
    }

    /**
     * Long press has no action on this screen.
     */
    @Override
    public void IOnLongClickListener(int position) {
    }

    private void move(String toKitId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The loading dialog is dismissed in both callbacks, before anything else happens.
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("materialId", mMaterialId);
        // The server receives both the source and the target kit, so the move takes the material
        // out of mKitId.
        params.put("fromKitId", mKitId);
        params.put("kitId", toKitId);
        MainHttp.getInstance().postMoveMaterial(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultBooleanResponse rsp = response.body();
                if (response.isSuccessful() && rsp != null && rsp.code == 200) {
                    // Global flag set before finishing, so screens that show kits can see that kit
                    // data changed.
                    AppConfigsInfo.getInstance().setIsUpdateKit(true);
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else if (!isFinishingActivity()) {
                    showToastByID(R.string.operator_fail_info);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                // The failure is logged with its throwable. The user sees only the generic failure
                // toast.
                L.e(TAG, "postMoveMaterial onFailure:", t);
                ProgressDialogLoading.dismissDialog();
                if (!isFinishingActivity()) {
                    showToastByID(R.string.operator_fail_info);
                }
            }
        });
    }
}
