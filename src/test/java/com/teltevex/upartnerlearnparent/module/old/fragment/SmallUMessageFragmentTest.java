package com.teltevex.upartnerlearnparent.module.old.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.teltevex.upartnerlearnparent.AppTestCase;
import com.teltevex.upartnerlearnparent.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The device dialogue history. Its loader (setListMessageData) is empty in the program and in the older copy and
 * no endpoint for it exists, so the list stays empty: this only checks that the screen is hosted and asks nothing.
 */
public class SmallUMessageFragmentTest extends AppTestCase {

    @Test
    public void theDialogueHistoryIsHostedEmptyAndAsksTheServerNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallUMessageFragment fragment = SmallUMessageFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> true);
        RecyclerView list = fragment.getView().findViewById(R.id.message_list_rv);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(api.requests().isEmpty());
    }
}
