package com.teltevex.upartnerlearnparent.module;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;
import com.teltevex.upartnerlearnparent.module.classcircle.fragment.ClassCircleFragment;
import com.teltevex.upartnerlearnparent.module.home.main.fragment.Homefragment;
import com.teltevex.upartnerlearnparent.module.mine.main.fragment.MineFragment;
import com.teltevex.upartnerlearnparent.module.study.fragment.StudyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen hosts the four tabs and shows the one its bottom bar selects. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void eachTabOfTheBottomBarOpensItsFragment() throws Exception {
        initFunctions();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertShown(activity, Homefragment.class);
        activity.findViewById(R.id.message_rl).performClick();
        assertShown(activity, StudyFragment.class);
        activity.findViewById(R.id.class_circle_rl).performClick();
        assertShown(activity, ClassCircleFragment.class);
        activity.findViewById(R.id.mine_rl).performClick();
        assertShown(activity, MineFragment.class);
        activity.findViewById(R.id.home_rl).performClick();
        assertShown(activity, Homefragment.class);
    }

    private void assertShown(MainActivity activity, Class<? extends Fragment> type) throws Exception {
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(activity.findViewById(R.id.home_iv).isSelected() == (type == Homefragment.class));
    }
}
