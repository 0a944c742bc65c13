/*
 * Hosts two child fragments in content_fl and switches between them with a two-tab header: a
 * TargetSystemProgressFragment and a TargetPkProgressFragment, both created with the status given
 * to newInstance. initData reuses children the child fragment manager restored and then always
 * shows the system child, and tab clicks call switchFragment, which hides the current child and
 * adds or shows the chosen one. currentIndex and currentFragment together track which child is
 * visible, and the class-name tag used when adding is the same tag initData searches for.
 */
package com.teltevex.upartnerlearnparent.module.mine.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.base.BaseFragment;
import com.teltevex.upartnerlearnparent.common.widget.typeface.TextViewFZLT_JT;

public class TargetProgressFragment extends BaseFragment {
    @BindView(R.id.system_tv)
    TextViewFZLT_JT systemTv;
    @BindView(R.id.pk_tv)
    TextViewFZLT_JT pkTv;
    @BindView(R.id.tab_bg_iv)
    ImageView tabBgIv;
    @BindView(R.id.tab_rl)
    RelativeLayout tabRl;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;

    //当前展示的Tab
    private int currentIndex = 0;

    //目标状态（为1时隐藏选项卡）
    private int status;

    //系统目标进度
    private TargetSystemProgressFragment systemFragment;

    //PK目标进度
    private TargetPkProgressFragment pkFragment;

    private Fragment currentFragment;

    public static TargetProgressFragment newInstance(int status) {
        TargetProgressFragment  fragment = new TargetProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            // Without arguments status stays 0, which keeps the tab row visible.
            status = bundle.getInt("status");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (status == 1){
            // With status 1 the tab row is hidden, so only the system child, which initData shows,
            // is reachable.
            tabRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Children restored by the child fragment manager are reused instead of added again.
        if (systemFragment == null) {
            systemFragment = (TargetSystemProgressFragment) getChildFragmentManager()
                    .findFragmentByTag(TargetSystemProgressFragment.class.getName());
        }
        if (pkFragment == null) {
            pkFragment = (TargetPkProgressFragment) getChildFragmentManager()
                    .findFragmentByTag(TargetPkProgressFragment.class.getName());
            if (pkFragment != null) {
                // Marking the restored PK child as current lets the switchFragment call below hide
                // it while showing the system child.
                currentFragment = pkFragment;
            }
        }
        if (systemFragment == null) {
            // Created with the same status this fragment received, only when no restored child was
            // found.
            systemFragment = TargetSystemProgressFragment.newInstance(status);
        }
        switchFragment(systemFragment);
    }

    @OnClick({R.id.system_tv, R.id.pk_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_tv:
                // Tapping the tab already shown returns early, so no transaction is committed for
                // it.
                if (currentIndex == 0) {
                    return;
                }
                currentIndex = 0;
                if (systemFragment == null) {
                    systemFragment = TargetSystemProgressFragment.newInstance(status);
                }
                switchFragment(systemFragment);
                // The tab background image follows the selected tab.
                tabBgIv.setImageResource(R.drawable.tab_h_l);
                break;
            case R.id.pk_tv:
                if (currentIndex == 1){
                    return;
                }
                currentIndex = 1;
                if (pkFragment == null) {
                    pkFragment = TargetPkProgressFragment.newInstance(status);
                }
                switchFragment(pkFragment);
                tabBgIv.setImageResource(R.drawable.tab_h_r);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The first call adds the fragment, or shows it if it was restored. Later calls hide the current one and either add
        // the new one once or show it again. This way each child keeps its list and is not
        // reloaded.
        if (currentFragment == null){
            if (!fragment.isAdded()) {
                // The tag is the class name, the same key findFragmentByTag uses in initData;
                // changing one without the other would add duplicate children after restoration.
                transaction.add(R.id.content_fl,fragment,fragment.getClass().getName()).commit();
            } else {
                transaction.show(fragment).commit();
            }
        }else {
            if (!fragment.isAdded()){
                transaction.hide(currentFragment).add(R.id.content_fl,fragment,fragment.getClass().getName()).commit();
            }
            else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
        }
        // Recorded after every commit so the next switch knows which child to hide.
        currentFragment = fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target_progress;
    }
}
