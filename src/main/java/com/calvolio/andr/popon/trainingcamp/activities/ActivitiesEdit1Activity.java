/*
 * Collects the first page of a new activity: its series, title, description, difficulty, category,
 * one cover image, up to MAX_IMAGES poster images and an optional mini-program switch. onCreate
 * reads intent extras, builds the form in initView and loads the difficulty and category choices
 * through getSeriesFilter, showing either the form or a retry panel. Picked images come back
 * through getImagePathListener, and the mIsCover/mIsPoster flags set before opening the picker
 * decide where they go. Pressing next validates the fields, uploads the cover and then the posters
 * in sequence, and passes the filled ActivitiesCreatInfo to ActivitiesEditDateActivity.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.ActivitiesCreatInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesBagData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.report.ReportImageAdapter;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.trainingcamp.TrainingCampConstants;
import com.calvolio.andr.popon.weixinselectimage.GalleryActivity;
import com.calvolio.andr.utils.BimpUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * 活动编辑1
 */
public class ActivitiesEdit1Activity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener, BaseActivity.IGetImagePathListener, ReportImageAdapter.CustomClickListener {

    /**
     * Caps the number of poster images; the adapter, the picker limit in startSelectPhoto and the
     * max-count toast all share it.
     */
    private static final int MAX_IMAGES = 3;

    /**
     * Must be non-empty before next is accepted; it is set from the intent or replaced by an
     * ActivitiesBagData event.
     */
    private String mActivitiesSeriesId;
    private String mActivitiesSeriesName;
    private String mTribeId;
    private List<Identify> mCategory = new ArrayList<>();
    private List<Identify> mDifficulty = new ArrayList<>();
    private List<String> mSelectedImages = new ArrayList<>();
    private ReportImageAdapter mImageAdapter;

    /**
     * Local path of the chosen cover; putQiniuCover uploads this file when no uploaded cover is
     * recorded.
     */
    private String mLocalImagePath;

    /**
     * mIsCover and mIsPoster are set just before a picker opens, so getImagePathListener can route
     * the returned paths to the cover or to the poster list.
     */
    private boolean mIsCover = false;
    private boolean mIsPoster = false;
    /**
     * True when the poster list is being edited in preview, so the next returned list replaces the
     * current posters instead of being appended.
     */
    private boolean mIsDeleteImage;
    private boolean mOpenMiniPro;

    /**
     * Accumulates every form value across the callbacks and upload steps, and is then handed to
     * the next screen.
     */
    private ActivitiesCreatInfo mActivitiesCreatInfo = new ActivitiesCreatInfo();

    /**
     * Current category and difficulty choices; setFlowLayout and setSeekbar default both to the
     * first entry.
     */
    private Identify mCategoryInfo;
    private Identify mDifficultyInfo;

    private String mTitle;
    private String mDesc;
    /**
     * Lengths counted by CommonUtil.getByteLengthByGBK in the text watchers, and read by
     * setSelection to enforce the limits.
     */
    private int mLengthTitle;
    private int mLengthDesc;
    /**
     * Cursor range captured inside setSelection before it trims the text.
     */
    private int mEditStart;
    private int mEditEnd;

    @BindView(R.id.tv_navbar_title)
    TextView mTvNavbarTitle;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_belonged)
    TextView mTvBelonged;
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.tv_title_tips)
    TextView mTvTitleTips;
    @BindView(R.id.edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.tv_desc_tips)
    TextView mTvDescTips;
    @BindView(R.id.rela_mini_pro)
    RelativeLayout mRelaMiniPro;
    @BindView(R.id.switch_mini_pro)
    SwitchCompat mSwitchMiniPro;
    @BindView(R.id.recycler_view_images)
    NoScrollRecyclerView mRecyclerViewImages;
    @BindView(R.id.tv_difficulty)
    TextView mTvDifficulty;
    @BindView(R.id.sb_difficulty)
    SeekBar mSbDifficulty;
    @BindView(R.id.flow_category)
    FlowLayout mFlowCategory;
    @BindView(R.id.fra_activities_cover)
    FrameLayout mFraActivitiesCover;
    @BindView(R.id.img_activities_cover)
    ImageView mImgActivitiesCover;
    @BindView(R.id.tv_activities_cover_tips)
    TextView mTvActivitiesCoverTips;

    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    CustomDialogFrg mCloseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_edit_1);
        ButterKnife.bind(this);
        OttoBus.getInstance().register(this);
        mTvNavbarTitle.setText(getString(R.string.train_desc));
        // Any extra may be absent, depending on which start method was used; a missing series id
        // must later be filled through tv_belonged.
        mActivitiesSeriesId = getIntent().getStringExtra("extra_activitiesseries_id");
        mActivitiesSeriesName = getIntent().getStringExtra("extra_activitiesseries_name");
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image-path listener is set on every resume, so this screen receives picker results
        // while it is in the foreground.
        setIGetImagePathListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // Only clears the listener if it still belongs to this class, so another screen's listener
        // set later is left in place.
        if (getIGetImagePathListener() instanceof ActivitiesEdit1Activity) {
            setIGetImagePathListener(null);
        }
    }

    /**
     * Receives the series chosen on the screen opened from tv_belonged. A null event keeps the
     * previous id and name, but the label is still refreshed.
     */
    @Subscribe
    public void setActivitiesBagData(ActivitiesBagData data) {
        if (data != null) {
            mActivitiesSeriesId = data.id;
            mActivitiesSeriesName = data.name;
        }
        if (!isFinishingActivity()) {
            mTvBelonged.setText(mActivitiesSeriesName);
        }
    }

    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * Handles back, next, cover, series and retry taps. Next checks series, title, description,
     * cover and posters in that order, stops at the first missing one and shows a single toast.
     */
    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.fra_activities_cover, R.id.tv_belonged, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back:
                showCloseDialog();
                break;
            case R.id.tv_apply_next:
                // Throttles repeated taps so only one upload chain starts.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                if (TextUtils.isEmpty(mActivitiesSeriesId)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    break;
                }
                if (TextUtils.isEmpty(mTitle)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    // Marks the empty field with an alternate background; the field's watcher
                    // restores the normal background once it holds non-blank text.
                    mEdtTitle.setBackgroundResource(R.drawable.shape_d0011b_solid_f7f8fa_6radius);
                    break;
                }
                if (TextUtils.isEmpty(mDesc)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    mEdtDesc.setBackgroundResource(R.drawable.shape_d0011b_solid_f7f8fa_6radius);
                    break;
                }
                if (TextUtils.isEmpty(mLocalImagePath)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    break;
                }
                if (mSelectedImages == null || mSelectedImages.size() <= 0) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    break;
                }
                // Copies the validated values into the shared info object before the uploads,
                // which read only from it and from the image paths.
                mActivitiesCreatInfo.setActivitiesSeriesId(mActivitiesSeriesId);
                mActivitiesCreatInfo.setTitle(mTitle);
                mActivitiesCreatInfo.setDesc(mDesc);
                mActivitiesCreatInfo.setDifficultyInfo(mDifficultyInfo);
                mActivitiesCreatInfo.setCategoryInfo(mCategoryInfo);
                putQiniuCover();
                break;
            case R.id.fra_activities_cover:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                mIsCover = true;
                mIsPoster = false;
                showPhotoDialog(1);
                break;
            case R.id.tv_belonged:
                TutorKitShowActivity.startTutorKitShowActivityForCreate(this, TutorKitShowActivity.KIT_TYPE[2]);
                break;
            case R.id.tv_connect:
                // Retry puts the screen back into the loading state and reloads the choices.
                mProgressBar.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.INVISIBLE);
                initData();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_mini_pro:
                mOpenMiniPro = isChecked;
                mActivitiesCreatInfo.setRelationMiniPro(mOpenMiniPro);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as an index into mDifficulty; setSeekbar sets the max to size
        // - 1, so each position maps to one entry (three levels give positions 0 to 2).
        mDifficultyInfo = mDifficulty.get(progress);
        mTvDifficulty.setText(mDifficultyInfo.display);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Footer tap in the image grid adds posters; the flags route the picked paths into the poster
     * list.
     */
    @Override
    public void OnFootClickListener() {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        mIsCover = false;
        mIsPoster = true;
        startSelectPhoto();
    }

    /**
     * Opens a preview of the current posters at the tapped index, with request code 10.
     * mIsDeleteImage makes getImagePathListener treat the next list it gets as the full
     * replacement set.
     */
    @Override
    public void OnItemClickListener(int pos) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        mIsCover = false;
        mIsPoster = true;
        mIsDeleteImage = true;
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("extra_type", "preview_publish");
        intent.putExtra("extra_index", pos);
        // The same list is passed both as all images and as the selected images.
        intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) mSelectedImages);
        intent.putStringArrayListExtra("extra_image_selected_urls", (ArrayList<String>) mSelectedImages);
        startActivityForResult(intent, 10);
    }

    @Override
    public void OnAddFailure() {
        showToastByStr(getString(R.string.not_found_photo));
    }

    @Override
    public void getImagePathListener(String imagePath) {
    }

    /**
     * A null list counts as a failed pick. For the cover, the first path becomes the new cover and
     * the uploaded cover is cleared, so putQiniuCover uploads again. For posters after a preview,
     * a list of the same size is ignored, and a different size replaces the list (2 posters,
     * preview returns 1, leaving 1). Otherwise the paths are appended.
     */
    @Override
    public void getImagePathListener(List<String> imagePaths) {
        if (imagePaths == null) {
            OnAddFailure();
            return;
        }
        if (mIsCover && !mIsPoster) {
            if (imagePaths.size() > 0) {
                mLocalImagePath = imagePaths.get(0);
                mActivitiesCreatInfo.setCover(null);
                mImgActivitiesCover.setVisibility(View.VISIBLE);
                mTvActivitiesCoverTips.setVisibility(View.GONE);
                ImageLoaderManager.getInstance().showImage(
                        ImageLoaderManager.getDefaultNativeOptions(
                                mImgActivitiesCover, "file://" + imagePaths.get(0)));
            } else {
                OnAddFailure();
            }
        } else {
            if (mIsDeleteImage && mSelectedImages.size() > 0) {
                if (mSelectedImages.size() == imagePaths.size()) {
                    return;
                }
                mSelectedImages.clear();
            }
            mSelectedImages.addAll(imagePaths);
            if (mImageAdapter != null) {
                mImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Without a network it goes straight to the retry panel. Otherwise any failure, whether an
     * HTTP error, a null body, a code other than 200 or a null result, ends in
     * getSeriesFilterFial.
     */
    private void getSeriesFilter() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        MainHttp.getInstance().getSeriesFilter(new Callback<SeriesFilterResponse>() {
            @Override
            public void onResponse(Call<SeriesFilterResponse> call, Response<SeriesFilterResponse> response) {
                if (response.isSuccessful()) {
                    SeriesFilterResponse bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200 && bean.result != null) {
                            getSeriesFilterSuccess(bean.result);
                        } else {
                            getSeriesFilterFial();
                        }
                    } else {
                        getSeriesFilterFial();
                    }
                } else {
                    getSeriesFilterFial();
                }
            }

            @Override
            public void onFailure(Call<SeriesFilterResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getSeriesFilter", t);
                getSeriesFilterFial();
            }
        });
    }

    /**
     * Each UI update is skipped once the activity is finishing, because the callback can arrive
     * after the user has left.
     */
    private void networkError() {
        if (!isFinishingActivity()) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both lists must be non-empty, because setFlowLayout and setSeekbar read index 0. The next
     * button only becomes visible once the choices are loaded.
     */
    private void getSeriesFilterSuccess(SeriesFilterResponse.SeriesFilterBean seriesFilterBean) {
        if (!isFinishingActivity()) {
            if (seriesFilterBean != null && seriesFilterBean.Category != null &&
                    seriesFilterBean.Category.size() > 0 && seriesFilterBean.Difficulty != null &&
                    seriesFilterBean.Difficulty.size() > 0) {
                // The lists are cleared before they are filled, so a retry does not add the
                // choices twice.
                if (mCategory != null) {
                    mCategory.clear();
                }
                if (mDifficulty != null) {
                    mDifficulty.clear();
                }
                mCategory.addAll(seriesFilterBean.Category);
                mDifficulty.addAll(seriesFilterBean.Difficulty);
                setFlowLayout();
                setSeekbar();
                mProgressBar.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvApplyNext.setVisibility(View.VISIBLE);
            } else {
                showToastByStr(getString(R.string.request_fail));
                getSeriesFilterFial();
            }
        }
    }

    private void getSeriesFilterFial() {
        if (!isFinishingActivity()) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the loading dialog, then uploads the cover only if no uploaded cover is recorded. A
     * retry after a poster failure therefore skips straight to the posters, while choosing a new
     * cover clears the record.
     */
    private void putQiniuCover() {
        ProgressDialogLoading.createDialog(this, true)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        if (TextUtils.isEmpty(mActivitiesCreatInfo.getCover())) {
            // The upload key combines the current time in milliseconds with the device id.
            String coverPath = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId();
            CommonUtil.putOneFileToQiniu(mLocalImagePath, coverPath, new CommonUtil.IUploadOneFileToQiNiuCallback() {
                @Override
                public void updateQiNiuSuccess(String filePath) {
                    // A width of 0 is stored as 1 (an image read as 0x480 is recorded as 1x480);
                    // the height is kept as read.
                    int[] wh = BimpUtils.getImageWidthHeight(mLocalImagePath);
                    if (wh.length >= 2) {
                        int width = wh[0];
                        int height = wh[1];
                        width = width == 0 ? 1 : width;
                        mActivitiesCreatInfo.setCoverResolution(width + "x" + height);
                    }
                    // The cover is recorded only after a successful upload, and the poster upload
                    // starts from here, so the steps always run cover first, then posters.
                    mActivitiesCreatInfo.setCover(filePath);
                    putQiniuPoster();
                }

                @Override
                public void updateQiNiuFailure() {
                    putQiNiuFailure();
                    ProgressDialogLoading.dismissDialog();
                }
            });
        } else {
            putQiniuPoster();
        }
    }

    /**
     * Builds three parallel lists (file, upload key and resulting address) for each poster. Any
     * missing file aborts the whole upload before anything is sent and dismisses the dialog.
     */
    private void putQiniuPoster() {
        List<File> qiniuFiles = new ArrayList<>();
        List<String> qiniuFileKeys = new ArrayList<>();
        List<String> qiniuFileNames = new ArrayList<>();

        for (int i = 0; i < mSelectedImages.size(); i++) {
            File file = FileUtil.getFile(mSelectedImages.get(i));
            if (file == null || !file.exists()) {
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
                return;
            }
            int[] wh = BimpUtils.getImageWidthHeight(mSelectedImages.get(i));
            String key;
            if (wh.length >= 2) {
                int width = wh[0];
                int height = wh[1];
                width = width == 0 ? 1 : width;
                // For example, the second image at 800x600 gets the key
                // <millis>_<deviceId>_image_1wd_800x600; if no size is returned, the suffix after
                // the index is dropped.
                key = String.valueOf(System.currentTimeMillis())
                        + "_" + CommonUtil.getPhoneDeviceId()
                        + "_image_" + i + "wd_" + width + "x" + height;
            } else {
                key = String.valueOf(System.currentTimeMillis())
                        + "_" + CommonUtil.getPhoneDeviceId()
                        + "_image_" + i;
            }
            qiniuFiles.add(file);
            qiniuFileKeys.add(key);
            // Poster addresses are built from the keys before uploading, so they are only stored
            // once the upload reports success.
            qiniuFileNames.add("http://image1.images.example/" + key);
        }

        CommonUtil.putMoreFileToQiniu(qiniuFiles, qiniuFileKeys, new CommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> responseKeys) {
                // Accepts the upload only when one key comes back per selected image; otherwise
                // the failure toast is shown and this screen stays open.
                if (responseKeys != null && responseKeys.size() == mSelectedImages.size()) {
                    mActivitiesCreatInfo.setPosters(qiniuFileNames);
                    ActivitiesEditDateActivity.startActivitiesEditDateActivity(ActivitiesEdit1Activity.this,
                            mActivitiesCreatInfo);
                } else {
                    putQiNiuFailure();
                }
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void updateQiNiuFailure() {
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void putQiNiuFailure() {
        if (!isFinishingActivity()) {
            showToastByStr(getString(R.string.operator_fail_info));
        }
    }

    /**
     * Starts in the loading state with next hidden, shows the remaining-length counters at their
     * maximum and writes the initial switch value and tribe id into the info object.
     */
    private void initView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mNestedScrollView.setVisibility(View.INVISIBLE);
        mTvBelonged.setText(mActivitiesSeriesName);
        mTvApplyNext.setVisibility(View.INVISIBLE);
        mTvApplyNext.setEnabled(true);
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        mTvTitleTips.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_TITLE));
        mTvDescTips.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_DESC));
        mSbDifficulty.setOnSeekBarChangeListener(this);
        mSwitchMiniPro.setOnCheckedChangeListener(this);
        mSwitchMiniPro.setChecked(mOpenMiniPro);
        mActivitiesCreatInfo.setRelationMiniPro(mOpenMiniPro);
        mActivitiesCreatInfo.setTribeId(mTribeId);

        mEdtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The counter shows the limit minus the counted length; with a limit of 30 and
                    // a length of 12 it shows 18, and it can go negative until setSelection trims
                    // the text.
                    mLengthTitle = CommonUtil.getByteLengthByGBK(s.toString());
                    mTvTitleTips.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_TITLE - mLengthTitle));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    setSelection(true, TrainingCampConstants.MAX_LENGTH_ACTIVITIES_TITLE, s);
                    // The stored title is trimmed, so text that is only whitespace still counts as
                    // empty when next validates it.
                    mTitle = mEdtTitle.getText().toString().trim();
                    if (!TextUtils.isEmpty(mTitle)) {
                        mEdtTitle.setBackgroundResource(R.drawable.shape_e3e5e8_solid_f7f8fa_6radius);
                    }
                }
            }
        });

        mEdtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    mLengthDesc = CommonUtil.getByteLengthByGBK(s.toString());
                    mTvDescTips.setText(String.valueOf(TrainingCampConstants.MAX_LENGTH_ACTIVITIES_DESC - mLengthDesc));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    setSelection(false, TrainingCampConstants.MAX_LENGTH_ACTIVITIES_DESC, s);
                    mDesc = mEdtDesc.getText().toString().trim();
                    if (!TextUtils.isEmpty(mDesc)) {
                        mEdtDesc.setBackgroundResource(R.drawable.shape_e3e5e8_solid_f7f8fa_6radius);
                    }
                }
            }
        });


        // The mini-program switch row is shown only when the user's oacRole equals "2".
        if (TextUtils.equals("2", WDApp.getInstance().getUserInfo2().oacRole)) {
            mRelaMiniPro.setVisibility(View.VISIBLE);
        } else {
            mRelaMiniPro.setVisibility(View.GONE);
        }

        // 图片列表为3列网格
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // The grid has three columns, and the adapter receives the same mSelectedImages list, so
        // changes to that list followed by notifyDataSetChanged update the grid.
        mRecyclerViewImages.setHasFixedSize(true);
        mRecyclerViewImages.setLayoutManager(gridLayoutManager);
        mRecyclerViewImages.setItemAnimator(new DefaultItemAnimator());
        mImageAdapter = new ReportImageAdapter(this, mSelectedImages, MAX_IMAGES);
        mImageAdapter.setListener(this);
        mRecyclerViewImages.setAdapter(mImageAdapter);
    }

    private void initData() {
        getSeriesFilter();
    }

    /**
     * Renders one tag per category display name and preselects the first tag. mCategoryInfo is set
     * to match, so a category is chosen even if the user never taps one.
     */
    private void setFlowLayout() {
        mFlowCategory.removeAllViews();
        mFlowCategory.setTextSize(14);
        mFlowCategory.setHorizontalSpacing(DensityUtil.getInstance(this).dip2px(14.0F));   //设置标签之间的横向间隔
        mFlowCategory.setVerticalSpacing(DensityUtil.getInstance(this).dip2px(14.0F));     //设置标签之间的竖向间隔
        mFlowCategory.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);
        List<String> lists = new ArrayList<>();
        for (int i = 0; i < mCategory.size(); i++) {
            lists.add(mCategory.get(i).display);
        }
        mFlowCategory.setLists(lists, new FlowLayout.ISelectionChangedCallback() {
            @Override
            public void callBack(int position) {
                // The flow layout reports a position that indexes mCategory, which lists the same
                // entries in the same order.
                mCategoryInfo = mCategory.get(position);
            }
        });
        mFlowCategory.setSelectByPosition(0);
        mCategoryInfo = mCategory.get(0);
    }

    /**
     * Resets to the first level; setting the progress to 0 may not fire onProgressChanged when it
     * is already 0, so mDifficultyInfo is also set directly.
     */
    private void setSeekbar() {
        mSbDifficulty.setMax(mDifficulty.size() - 1);
        mSbDifficulty.setProgress(0);
        mDifficultyInfo = mDifficulty.get(0);
    }

    /**
     * Asks the picker only for the remaining slots (1 poster selected allows 2 more). When the
     * list is full it shows a toast instead. Clearing mIsDeleteImage makes the results append.
     */
    private void startSelectPhoto() {
        mIsDeleteImage = false;
        if (mSelectedImages != null && mSelectedImages.size() < MAX_IMAGES) {
            showPhotoDialog(MAX_IMAGES - mSelectedImages.size());
        } else {
            showToastByStr(getString(R.string.select_image_max_numbers, String.valueOf(MAX_IMAGES)));
        }
    }


    /**
     * Used by both the hardware back key and the navigation back button. Outside touches and back
     * presses cannot dismiss it, so only cancel or confirm closes it, and only confirm finishes
     * the screen.
     */
    private void showCloseDialog() {
        mCloseDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9F)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.dialog_activity_cancel_plan))
                .setVisibility(R.id.tv_content, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCloseDialog.dismissAllowingStateLoss();
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCloseDialog.dismissAllowingStateLoss();
                        finish();
                    }
                })
                .build();
        mCloseDialog.show(getSupportFragmentManager());
    }

    /**
     * Opens the screen with a series already chosen.
     */
    public static void startActivitiesEdit1Activity(Activity activity, String activitiesSeriesId, String activitiesSeriesName) {
        Intent intent = new Intent(activity, ActivitiesEdit1Activity.class);
        intent.putExtra("extra_activitiesseries_id", activitiesSeriesId);
        intent.putExtra("extra_activitiesseries_name", activitiesSeriesName);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with a tribe id, which initView stores in the info object.
     */
    public static void startActivitiesEdit1Activity(Activity activity, String tribeId) {
        Intent intent = new Intent(activity, ActivitiesEdit1Activity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }

    /**
     * Opens with no extras, so the series must be picked before next is accepted.
     */
    public static void startActivitiesEdit1Activity(Activity activity) {
        activity.startActivity(new Intent(activity, ActivitiesEdit1Activity.class));
    }

    /**
     * On ACTION_DOWN, hides the keyboard when the focused field qualifies under isShouldEditInput,
     * then dispatches as usual. Other actions go straight to the window and fall back to
     * onTouchEvent when it does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldEditInput(getCurrentFocus(), ev)) {
                hideInputForce(this);
            }
            consumed = super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            consumed = true;
        } else {
            consumed = onTouchEvent(ev);
        }
        return consumed;
    }

    /**
     * 触摸点是否在指定输入框之外；标题和描述输入框不做判断，返回false
     *
     * @param v     当前获得焦点的view
     * @param event 触摸事件
     * @return 触摸点在输入框区域之外时返回true
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        // Compares the touch point with the focused field's bounds in window coordinates; points
        // exactly on an edge count as outside.
        if (v != null && (v instanceof EditText)) {
            EditText editText = (EditText) v;
            if (editText.getId() == R.id.edt_title || editText.getId() == R.id.edt_desc) {
                return false;
            } else {
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();

                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    // 点击的是输入框区域
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the counted length is over num, it deletes the character before the cursor (together
     * with any selected range) and sets the text back. That makes the watchers run again on the
     * shorter text and recount it. A cursor or selection end at 0 leaves the text unchanged.
     */
    private void setSelection(boolean isTitle, int num, Editable s) {
        if (s != null) {
            if (isTitle) {
                if (mLengthTitle > num) {
                    try {

                        mEditStart = mEdtTitle.getSelectionStart();
                        mEditEnd = mEdtTitle.getSelectionEnd();
                        if (mEditStart == 0 || mEditEnd == 0) {
                            return;
                        }

                        // For a cursor at 5 with no selection, this deletes the range 4 to 5, then
                        // moves the cursor to 4.
                        s.delete(mEditStart - 1, mEditEnd);
                        mEdtTitle.setText(s);
                        if (s.length() >= (mEditStart - 1)) {
                            mEdtTitle.setSelection(mEditStart - 1);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "afterTextChanged: ", e);
                    }
                }
            } else {
                if (mLengthDesc > num) {
                    try {

                        mEditStart = mEdtDesc.getSelectionStart();
                        mEditEnd = mEdtDesc.getSelectionEnd();
                        if (mEditStart == 0 || mEditEnd == 0) {
                            return;
                        }

                        s.delete(mEditStart - 1, mEditEnd);
                        mEdtDesc.setText(s);
                        if (s.length() >= (mEditStart - 1)) {
                            mEdtDesc.setSelection(mEditStart - 1);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "afterTextChanged: ", e);
                    }
                }
            }
        }
    }
}
