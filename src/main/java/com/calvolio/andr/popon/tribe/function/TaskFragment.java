/*
 * A container fragment that shows one of two child fragments for a tribe, the tribe's task list or
 * the user's own tasks, and switches between them by hiding one and showing the other. View
 * creation runs through an analytics aspect: onCreateView packs its arguments into a closure, the
 * aspect's around advice proceeds through it, and createView then inflates the layout, binds views
 * and sets up the children. The tribe id comes from the arguments and is passed to each child. The
 * first child shown is always the tribe task list, and changTaskType switches to the other one
 * after that.
 */
package com.calvolio.andr.popon.tribe.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TaskFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TaskFragment extends BaseFragment {

    /**
     * Argument key for the tribe id. newInstance writes it and onCreate reads it.
     */
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    // Static part of the join point reported to the fragment analytics aspect
    private static JoinPoint.StaticPart sOnCreateViewPart = null;
    /**
     * Stays null when the fragment was created without arguments, and the children then get a null
     * id as well.
     */
    private String mTribeId;

    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    /**
     * The child that is showing now. showFragment hides it before it shows another child.
     */
    private Fragment currentFragment;
    private TribeTaskFragment mTribeTaskFragment;
    private TribeMyTaskFragment mMyTaskFragment;
    /**
     * Tracks which child changTaskType last asked for, so repeated calls with the same value do
     * nothing.
     */
    private boolean mIsMyTask;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TaskFragment.java", TaskFragment.class);
        sOnCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.tribe.function.TaskFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 59);
    }

    public TaskFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TaskFragment.
     */
    public static TaskFragment newInstance(String param1) {
        // The id goes into the arguments Bundle rather than a field, so the framework restores it
        // when it recreates the fragment.
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRIBE_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Arguments are read here, before onCreateView, because initView needs mTribeId to create
        // the children.
        if (getArguments() != null) {
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
        }
    }

    // Actual view creation, run by the analytics aspect through the closure
    static final View createView(TaskFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint joinPoint) {
        // The layout is bound before initView runs, because showFragment adds children into
        // R.id.fra_container, which must exist by then.
        View convertView = inflater.inflate(R.layout.fragment_task_tribe, container, false);
        ButterKnife.bind(fragment, convertView);

        fragment.initView();

        return convertView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The join point records the three original arguments for the aspect, and the state
            // array puts them in the order that TaskFragmentOnCreateViewClosure casts them.
            JoinPoint joinPoint = Factory.makeJP(sOnCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] state = {this, inflater, container, savedInstanceState, joinPoint};
            // The around advice decides when the closure runs, and its result is the view that
            // createView returned.
            return (View) aspectj.fragmentOnCreateViewMethod(new TaskFragmentOnCreateViewClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the aspect pass through unwrapped, because onCreateView
            // cannot declare checked exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        FragmentManager childManager = getChildFragmentManager();
        // After recreation the child manager may still hold the children, and they are found by
        // the class-name tags that showFragment uses. Reusing them avoids adding a second copy of
        // each.
        Fragment tribeTask = childManager.findFragmentByTag(TribeTaskFragment.class.getName());
        Fragment myTask = childManager.findFragmentByTag(TribeMyTaskFragment.class.getName());
        mTribeTaskFragment = tribeTask instanceof TribeTaskFragment
                ? (TribeTaskFragment) tribeTask : TribeTaskFragment.newInstance(mTribeId);
        mMyTaskFragment = myTask instanceof TribeMyTaskFragment
                ? (TribeMyTaskFragment) myTask : TribeMyTaskFragment.newInstance(mTribeId);
        // currentFragment starts as the my-task fragment. That makes the first showFragment call
        // differ from it, hide it and show the tribe task list.
        currentFragment = mMyTaskFragment;
        // Matches the tribe list that is shown next, so changTaskType(false) right after this does
        // nothing.
        mIsMyTask = false;
        showFragment(mTribeTaskFragment);
    }

    private void showFragment(Fragment mFragment) {
        // Showing the child that is already current does nothing and commits no transaction.
        if (currentFragment != mFragment) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(currentFragment);
            currentFragment = mFragment;
            // A child is added on its first show only, tagged with its class name so initView can
            // find it after recreation. Later shows just unhide it.
            if (!currentFragment.isAdded()) {
                ft.add(R.id.fra_container, currentFragment, currentFragment.getClass().getName())
                        .show(currentFragment).commit();
            } else {
                ft.show(currentFragment).commit();
            }
        }
    }

    public void changTaskType(boolean isMyTask) {
        if (mIsMyTask != isMyTask) {
            mIsMyTask = isMyTask;
            if (mIsMyTask) {
                // The null checks cover a call made before initView has created the children.
                if(mMyTaskFragment == null) {
                    mMyTaskFragment = TribeMyTaskFragment.newInstance(mTribeId);
                }
                showFragment(mMyTaskFragment);
            } else {
                if(mTribeTaskFragment == null) {
                    mTribeTaskFragment = TribeTaskFragment.newInstance(mTribeId);
                }
                showFragment(mTribeTaskFragment);
            }
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
