/*
 * Drives the album's full-screen preview under Robolectric. Each test fills DataPhoto.PHOTO_DATA,
 * starts the preview through LaunchActivity from a bare activity and builds it from the captured
 * intent. It then clicks the preview's controls and checks the labels, the toast, the finish
 * result and the shared photo list. The list is static and shared by all tests, so open clears it
 * every time.
 */
package com.brinoria.photoalbum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.brinoria.photoalbum.R;
import com.brinoria.photoalbum.bean.ImageBean;
import com.brinoria.photoalbum.view.ZoomImageView;
import com.teltevex.upartnerlearnparent.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The full-screen preview of the photo album: select up to nine photos, the original-size choice, and send. */
public class SendPhotoPreviewActivityTest extends AppTestCase {

    @Test
    public void thePreviewOpensAtTheTappedPhotoAndHandsBackTheSelection() throws Exception {
        // Three photos with only the first selected, opened at the second, so the pager sits on
        // item 1 and the count reads 1.
        SendPhotoPreviewActivity preview = open(3, 1, 1);
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.preview_vp)).getCurrentItem());
        assertEquals("确定(1)", text(preview, R.id.send_tv));
        assertEquals("原图", text(preview, R.id.photo_size_tv));
        // Choosing the original size also selects the shown photo: the count goes to 2, and the
        // size label shows 500000 bytes / 1024 = 488.28, printed as 488k.
        preview.findViewById(R.id.artwork_master_iv).performClick();
        assertEquals("原图(488k)", text(preview, R.id.photo_size_tv));
        assertEquals("确定(2)", text(preview, R.id.send_tv));
        preview.findViewById(R.id.send_rl).performClick();
        assertTrue(preview.isFinishing());
        // The result carries isAllImList, and the choices are read back from DataPhoto, which
        // still holds all three photos.
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("isAllImList", false));
        assertEquals(3, DataPhoto.PHOTO_DATA.size());
        assertTrue(DataPhoto.PHOTO_DATA.get(1).isSelect && DataPhoto.PHOTO_DATA.get(1).isArtworkMaster);
    }

    @Test
    public void aTenthPhotoCannotBeSelectedButOneCanBeUnselected() throws Exception {
        // Nine of ten photos are selected and the preview opens on the unselected tenth, so
        // selecting it would pass the limit of nine.
        SendPhotoPreviewActivity preview = open(10, 9, 9);
        preview.findViewById(R.id.select_iv).performClick();
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(9)", text(preview, R.id.send_tv));
        ((ViewPager) preview.findViewById(R.id.preview_vp)).setCurrentItem(0);
        // Item 0 is already selected, so this tap unselects it and the count drops from 9 to 8.
        preview.findViewById(R.id.select_iv).performClick();
        assertEquals("确定(8)", text(preview, R.id.send_tv));
    }

    @Test
    public void sendHandsBackOkAndGoingBackHandsBackCanceled() throws Exception {
        SendPhotoPreviewActivity sent = open(3, 1, 0);
        sent.findViewById(R.id.send_rl).performClick();
        assertTrue(sent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sent).getResultCode());
        SendPhotoPreviewActivity back = open(3, 1, 0);
        back.findViewById(R.id.go_back_im).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }

    @Test
    public void aSwipeTurnsThePageWhileATallNarrowPhotoIsEnlarged() throws Exception {
        SendPhotoPreviewActivity preview = open(3, 1, 1);
        ViewPager pager = preview.findViewById(R.id.preview_vp);
        ZoomImageView photo = null;
        // The pager keeps neighbouring pages as children; the one whose left edge equals the
        // scroll offset is the page on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = (ZoomImageView) pager.getChildAt(i);
            }
        }
        // A 100 by 1000 bitmap gives the tall, narrow case.
        photo.setImageBitmap(Bitmap.createBitmap(100, 1000, Bitmap.Config.ARGB_8888));
        float x = pager.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        // a double tap enlarges the photo, which stays narrower than the screen
        touch(pager, t, t, MotionEvent.ACTION_DOWN, x);
        touch(pager, t, t + 50, MotionEvent.ACTION_UP, x);
        // The second tap comes 100 ms after the first down, close enough to count as a double tap.
        touch(pager, t + 100, t + 100, MotionEvent.ACTION_DOWN, x);
        touch(pager, t + 100, t + 150, MotionEvent.ACTION_UP, x);
        assertTrue(photo.isEnlarged());
        // a swipe to the left turns to the next photo
        long down = t + 1000;
        touch(pager, down, down, MotionEvent.ACTION_DOWN, x);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 8% each carry the finger from 90% to 10% of the width over 200 ms.
            x -= pager.getWidth() * 0.08f;
            touch(pager, down, down + step * 20, MotionEvent.ACTION_MOVE, x);
        }
        touch(pager, down, down + 220, MotionEvent.ACTION_UP, x);
        // From item 1 the left swipe lands on item 2 instead of panning the enlarged photo.
        assertEquals(2, pager.getCurrentItem());
    }

    private static void touch(View view, long downTime, long time, int action, float x) {
        // One pointer at the view's vertical centre with no meta state; the event is recycled once
        // dispatched because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Hands count photos (the first selected ones selected) to the preview through DataPhoto, as its caller must, and opens it at position. */
    private static SendPhotoPreviewActivity open(int count, int selected, int position) {
        DataPhoto.PHOTO_DATA.clear();
        for (int i = 0; i < count; i++) {
            ImageBean photo = new ImageBean();
            photo.path = "/sdcard/DCIM/" + i + ".jpg";
            // 500000 bytes is the size behind the 488k label.
            photo.size = 500000;
            photo.isSelect = i < selected;
            DataPhoto.PHOTO_DATA.add(photo);
        }
        // A bare activity launches the preview so the started intent and its request code can be
        // captured.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        SendPhotoPreviewActivity.LaunchActivity(album, true, position);
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(SendPhotoPreviewActivity.REQUEST_CODE, started.requestCode);
        Intent intent = started.intent;
        // Building from the captured intent gives the preview exactly the extras LaunchActivity
        // put there.
        return Robolectric.buildActivity(SendPhotoPreviewActivity.class, intent).setup().get();
    }
}
