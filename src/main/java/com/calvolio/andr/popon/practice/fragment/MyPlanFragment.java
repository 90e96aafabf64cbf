/*
 * Shows one week of a plan as seven day cells, Sunday to Saturday, each filled from the matching
 * entry of a schedule list that needs at least seven items. initView writes each day-of-month and
 * default style. While doing so, setTextViewDefaultStyle records the cell whose dayTime equals
 * today's date, and setTodaySelected then selects that cell. Selecting a cell, by tap or for
 * today, first clears the old selection through clear; clickTextView then passes that day's
 * resources and date to a MyPlanActivity host and restyles the cell. current_click_position and
 * the today fields are the state these methods share.
 */
package com.calvolio.andr.popon.practice.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPlanFragment extends BaseFragment {
    private static final String TAG = MyPlanFragment.class.getSimpleName();
    private static final String ARG_POSITION = "arg_param1";
    private static final String ARG_SCHEDULES = "arg_param2";

    private int mPosition;
    /**
     * Index 0 to 6 of the selected cell, or -1 when none is; onClick, clear and setTodaySelected
     * keep it in step with the cell styled as selected.
     */
    private int current_click_position = -1;
    /**
     * Today's cell, set by setTextViewDefaultStyle only when a schedule's dayTime equals the
     * current date as yyyy-MM-dd; the two views below belong to the same cell and stay null when
     * no day matches, which keeps setTodaySelected from acting.
     */
    private int mTodayPosition;
    private List<PlanScheduleResponse.SchedulesInfo> mSchedules = new ArrayList<>();

    private TextView mTvTodayDate;
    private TextView mTvTodayWeek;

    /**
     * Each weekday has a cell layout, a week label and a date text; cell i shows mSchedules entry
     * i, from Sunday at 0 to Saturday at 6.
     */
    @BindView(R.id.lay_week_sun)
    LinearLayout mLayWeekSun;
    @BindView(R.id.tv_week_sun)
    TextView mTvWeekSun;
    @BindView(R.id.tv_date_sun)
    TextView mTvDateSun;

    @BindView(R.id.lay_week_mon)
    LinearLayout mLayWeekMon;
    @BindView(R.id.tv_week_mon)
    TextView mTvWeekMon;
    @BindView(R.id.tv_date_mon)
    TextView mTvDateMon;

    @BindView(R.id.lay_week_tues)
    LinearLayout mLayWeekTues;
    @BindView(R.id.tv_week_tues)
    TextView mTvWeekTues;
    @BindView(R.id.tv_date_tues)
    TextView mTvDateTues;

    @BindView(R.id.lay_week_web)
    LinearLayout mLayWeekWeb;
    @BindView(R.id.tv_week_web)
    TextView mTvWeekWeb;
    @BindView(R.id.tv_date_web)
    TextView mTvDateWeb;

    @BindView(R.id.lay_week_thur)
    LinearLayout mLayWeekThur;
    @BindView(R.id.tv_week_thur)
    TextView mTvWeekThur;
    @BindView(R.id.tv_date_thur)
    TextView mTvDateThur;

    @BindView(R.id.lay_week_fri)
    LinearLayout mLayWeekFri;
    @BindView(R.id.tv_week_fri)
    TextView mTvWeekFri;
    @BindView(R.id.tv_date_fri)
    TextView mTvDateFri;

    @BindView(R.id.lay_week_sat)
    LinearLayout mLayWeekSat;
    @BindView(R.id.tv_week_sat)
    TextView mTvWeekSat;
    @BindView(R.id.tv_date_sat)
    TextView mTvDateSat;

    public MyPlanFragment() {

    }

    /**
     * The cast needs a Serializable list such as ArrayList and throws ClassCastException
     * otherwise; keeping the list in the arguments lets onCreate read it back when the fragment is
     * recreated.
     */
    public static MyPlanFragment newInstance(int position, List<PlanScheduleResponse.SchedulesInfo> schedules) {
        MyPlanFragment fragment = new MyPlanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_SCHEDULES, (Serializable) schedules);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
            // Without arguments mSchedules stays the empty list; a missing schedules key leaves it
            // null, which initView tolerates.
            mSchedules = (List<PlanScheduleResponse.SchedulesInfo>) getArguments().getSerializable(ARG_SCHEDULES);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_plan, container, false);

        // Views must be bound before initView, since it writes to them directly.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.lay_week_sun, R.id.lay_week_mon, R.id.lay_week_tues, R.id.lay_week_web, R.id.lay_week_thur, R.id.lay_week_fri, R.id.lay_week_sat})
    public void onClick(View v) {

        // Tapping the cell that is already selected does nothing. For example, tapping Tuesday
        // while Sunday is selected restores Sunday's default style, sets the position to 2 and
        // sends schedule 2 to the activity.
        switch (v.getId()) {
            case R.id.lay_week_sun:
                if (current_click_position != 0) {
                    clear();
                    current_click_position = 0;
                    clickTextView(mTvDateSun, mTvWeekSun, current_click_position);
                }
                break;
            case R.id.lay_week_mon:
                if (current_click_position != 1) {
                    clear();
                    current_click_position = 1;
                    clickTextView(mTvDateMon, mTvDateMon, current_click_position);
                }
                break;
            case R.id.lay_week_tues:
                if (current_click_position != 2) {
                    clear();
                    current_click_position = 2;
                    clickTextView(mTvDateTues, mTvWeekTues, current_click_position);
                }
                break;
            case R.id.lay_week_web:
                if (current_click_position != 3) {
                    clear();
                    current_click_position = 3;
                    clickTextView(mTvDateWeb, mTvWeekWeb, current_click_position);
                }
                break;
            case R.id.lay_week_thur:
                if (current_click_position != 4) {
                    clear();
                    current_click_position = 4;
                    clickTextView(mTvDateThur, mTvWeekThur, current_click_position);
                }
                break;
            case R.id.lay_week_fri:
                if (current_click_position != 5) {
                    clear();
                    current_click_position = 5;
                    clickTextView(mTvDateFri, mTvWeekFri, current_click_position);
                }
                break;
            case R.id.lay_week_sat:
                if (current_click_position != 6) {
                    clear();
                    current_click_position = 6;
                    clickTextView(mTvDateSat, mTvWeekSat, current_click_position);
                }
                break;
        }
    }

    /**
     * Replaces the schedules and resets the today and selection state before redrawing, so today
     * is looked up again in the new list. The position is reset without clear because initView
     * restyles every cell when the list is long enough. With fewer than seven entries nothing is
     * redrawn, and the cells keep their old text and styles.
     */
    public void nodifyData(List<PlanScheduleResponse.SchedulesInfo> list) {
        mSchedules = list;
        mTodayPosition = 0;
        mTvTodayDate = null;
        mTvTodayWeek = null;
        current_click_position = -1;
        initView();
    }

    private void initView() {
        try {
            // Fewer than seven entries leaves every cell untouched; entries past the seventh are
            // ignored.
            if (mSchedules != null && mSchedules.size() >= 7) {
                for (int i = 0; i < 7; i++) {
                    if (i == 0) {
                        mTvDateSun.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateSun, mTvWeekSun, i);
                    } else if (i == 1) {
                        mTvDateMon.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateMon, mTvWeekMon, i);
                    } else if (i == 2) {
                        mTvDateTues.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateTues, mTvWeekTues, i);
                    } else if (i == 3) {
                        mTvDateWeb.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateWeb, mTvWeekWeb, i);
                    } else if (i == 4) {
                        mTvDateThur.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateThur, mTvWeekThur, i);
                    } else if (i == 5) {
                        mTvDateFri.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateFri, mTvWeekFri, i);
                    } else if (i == 6) {
                        mTvDateSat.setText(DateFormatUtils.getDayOfMonth(mSchedules.get(i).dayTime));
                        setTextViewDefaultStyle(mTvDateSat, mTvWeekSat, i);
                    }
                }

                // 设定当前日期为选中
                setTodaySelected();

            }
        } catch (Exception e) {
            // An exception stops the loop, so later cells keep their previous content and no day
            // gets selected; it also catches setText on unbound views when this runs before
            // onCreateView.
            L.e(TAG, "initView: ", e);
        }

    }

    //设置选中态
    private void setSelectedStatus(TextView tvDate, TextView tvWeek, int position) {
        // A day with any num or oaNum items gets white date text on the
        // shape_oval_solid_blue_6size background. An empty day gets clr_09c0ce text on the rounded
        // background. The week label uses clr_09c0ce only for today. Any exception is dropped and
        // leaves the cell as it was.
        try {
            int num = mSchedules.get(position).num;
            int oaNum = mSchedules.get(position).oaNum;
            if (num > 0 || oaNum > 0) {
                if (DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd").equals(mSchedules.get(position).dayTime)) {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                } else {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_676c75));
                }
                tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvDate.setBackgroundResource(R.drawable.shape_oval_solid_blue_6size);
            } else {
                if (DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd").equals(mSchedules.get(position).dayTime)) {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                } else {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_676c75));
                }
                tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                tvDate.setBackgroundResource(R.drawable.shape_blue_solid_white_11radius);
            }
        } catch (Exception e) {
        }

    }

    //设置默认态
    private void setTextViewDefaultStyle(TextView tvDate, TextView tvWeek, int position) {
        // Besides styling, this records today's cell, which is how initView finds the day that
        // setTodaySelected picks. Days with items get white text on the
        // shape_oval_solid_d8d8d8_2size background. Empty days get a transparent background and a
        // date coloured like the week label.
        try {
            int num = mSchedules.get(position).num;
            int oaNum = mSchedules.get(position).oaNum;
            if (num > 0 || oaNum > 0) {
                if (DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd").equals(mSchedules.get(position).dayTime)) {
                    this.mTodayPosition = position;
                    this.mTvTodayDate = tvDate;
                    this.mTvTodayWeek = tvWeek;
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                } else {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_676c75));
                }
                tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                tvDate.setBackgroundResource(R.drawable.shape_oval_solid_d8d8d8_2size);
            } else {
                if (DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd").equals(mSchedules.get(position).dayTime)) {
                    this.mTodayPosition = position;
                    this.mTvTodayDate = tvDate;
                    this.mTvTodayWeek = tvWeek;
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                    tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_09c0ce));
                } else {
                    tvWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_676c75));
                    tvDate.setTextColor(ContextCompat.getColor(getActivity(), R.color.clr_676c75));
                }
                tvDate.setBackgroundResource(R.color.transparent);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Restores the selected cell's default style and sets the position to -1; with no selection it
     * does nothing. Going through setTextViewDefaultStyle may record today's cell again, with the
     * same values.
     */
    public void clear() {
        try {
            if (current_click_position != -1) {
                if (current_click_position == 0) {
                    setTextViewDefaultStyle(mTvDateSun, mTvWeekSun, current_click_position);
                } else if (current_click_position == 1) {
                    setTextViewDefaultStyle(mTvDateMon, mTvWeekMon, current_click_position);
                } else if (current_click_position == 2) {
                    setTextViewDefaultStyle(mTvDateTues, mTvWeekTues, current_click_position);
                } else if (current_click_position == 3) {
                    setTextViewDefaultStyle(mTvDateWeb, mTvWeekWeb, current_click_position);
                } else if (current_click_position == 4) {
                    setTextViewDefaultStyle(mTvDateThur, mTvWeekThur, current_click_position);
                } else if (current_click_position == 5) {
                    setTextViewDefaultStyle(mTvDateFri, mTvWeekFri, current_click_position);
                } else if (current_click_position == 6) {
                    setTextViewDefaultStyle(mTvDateSat, mTvWeekSat, current_click_position);
                }
                current_click_position = -1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 调用activity方法
     */
    private void clickTextView(TextView tvDate, TextView tvWeek, int position) {
        // Positions outside the list are logged and skipped. The activity is told only when the
        // host is a MyPlanActivity, but the cell is styled as selected either way.
        try {
            if (position > -1 && position < mSchedules.size()) {
                if (getActivity() instanceof MyPlanActivity) {
                    ((MyPlanActivity) getActivity()).setFrgSeleceted(mSchedules.get(position).seriesResources, mSchedules.get(position).oaSeriesResources, mSchedules.get(position).dayTime);
                }
                setSelectedStatus(tvDate, tvWeek, position);
            } else {
                L.e(TAG, "clickTextView position=" + position);
            }
        } catch (Exception e) {
        }
    }

    // 设定当前日期为选中
    public void setTodaySelected() {
        // Acts only after initView has recorded today's cell; the old selection is cleared first
        // so that just one cell looks selected.
        if (mTodayPosition >= 0 && mTvTodayDate != null && mTvTodayWeek != null) {
            clear();
            current_click_position = mTodayPosition;
            clickTextView(mTvTodayDate, mTvTodayWeek, current_click_position);
        }
    }
}
