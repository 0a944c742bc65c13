/*
 * Hosts a map tab and a function tab in one frame layout, switched by two image buttons. On its
 * first selection, each tab's fragment is created and added under a tag; later it is only hidden
 * and shown, so it keeps its state. onCreate first looks up the tagged fragments, so ones that the
 * fragment manager restored after recreation are reused instead of added again. The screen opens
 * on the map tab.
 */
package com.teltevex.upartnerlearnparent.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltevex.upartnerlearnparent.Fragment.FunctionFragment;
import com.teltevex.upartnerlearnparent.Fragment.MapFragment;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.app.UsiApplication;
import com.teltevex.upartnerlearnparent.base.BaseActivity;

public class StudentSecurityActivity extends BaseActivity implements View.OnClickListener {
    FrameLayout frame_layout;
    ImageView securitymap_iv;
    ImageView securitygongneng_iv;
    private FragmentManager fragmentManager;
    MapFragment mapFragment;
    FunctionFragment functionFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentsecurity);
        // Passes id 0 to the application's title-color helper for this activity.
        setTitileColor(0);
        fragmentManager = getSupportFragmentManager();
        mapFragment = (MapFragment) fragmentManager.findFragmentByTag("map");
        functionFragment = (FunctionFragment) fragmentManager.findFragmentByTag("function");
        initView();
        // Called after initView because tab selection updates the image views it finds.
        setTabSelection(0);
    }

    private void initView() {
        frame_layout = findViewById(R.id.frame_layout);
        securitymap_iv =   findViewById(R.id.securitymap_iv);
        securitygongneng_iv = findViewById(R.id.securitygongneng_iv);
        securitymap_iv.setOnClickListener(this);
        securitygongneng_iv.setOnClickListener(this);

    }

    @Override
    public void setTitileColor(int id) {
        UsiApplication.getUisapplication().setTitileColor(id, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.securitymap_iv:
                setTabSelection(0);
                break;
            case R.id.securitygongneng_iv:
                setTabSelection(1);
                break;

        }
    }

    /**
     * Clears both selected states, hides every existing fragment, then selects one tab and shows
     * or adds its fragment, all in one transaction committed at the end; any value other than 0 or
     * 1 leaves every fragment hidden and no tab selected.
     */
    private void setTabSelection(int i) {
        ll_setSelect(false, false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                ll_setSelect(true, false);
                if (mapFragment == null) {
                    mapFragment = new MapFragment();
                    transaction.add(R.id.frame_layout, mapFragment, "map");
                } else {
                    transaction.show(mapFragment);
                }
                break;
            case 1:
                ll_setSelect(false, true);
               // Like the map tab, the function fragment is added once and then only shown again,
               // so the school state it fetched survives tab switches.
               if (functionFragment == null) {
               functionFragment = new FunctionFragment();
                transaction.add(R.id.frame_layout, functionFragment, "function");
               } else {
                   transaction.show(functionFragment);
               }
                break;

            default:
                break;
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
        if (functionFragment != null) {
            transaction.hide(functionFragment);
        }
    }


    /**
     * Sets the selected state of each tab image; after selecting 0 or 1, exactly one is true.
     */
    private void ll_setSelect(boolean isTrueSecuritymap, boolean isTrueSecuritygongneng) {
        securitymap_iv.setSelected(isTrueSecuritymap);
        securitygongneng_iv.setSelected(isTrueSecuritygongneng);
    }

}
