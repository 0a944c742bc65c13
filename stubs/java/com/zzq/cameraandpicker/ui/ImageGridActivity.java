// Stand-in for the image picker com.zzq.cameraandpicker (no served artifact), written from this project's callers:
// started with startActivityForResult (optionally with the boolean extra "TAKE" to open the camera at once); it answers
// resultCode 1004 (ImagePicker.RESULT_CODE_ITEMS) with ArrayList<ImageItem> in "extra_result_items".
package com.zzq.cameraandpicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zzq.cameraandpicker.ImagePicker;
import com.zzq.cameraandpicker.bean.ImageItem;
import com.zzq.cameraandpicker.view.CropImageView;
import com.zzq.cameraandpicker.view.SquareFrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's JPEG and PNG images from the media store, newest first, in a grid (after a camera cell when
 * ImagePicker.isShowCamera()). In multi mode taps select up to ImagePicker.getSelectLimit() images and "完成" returns
 * them; in single mode a tap returns that image, cropped first when ImagePicker.isCrop(). A photo taken with the
 * camera is returned at once.
 */
public class ImageGridActivity extends Activity {

    private static final int REQUEST_CODE_TAKE = 1001;
    private static final int COLUMNS = 3;
    private static final String STATE_TAKE_URI = "take_uri";

    private ImagePicker mPicker;
    private final List<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private GridAdapter mAdapter;
    private TextView mDoneView;
    private boolean mTakeDirectly;
    private Uri mTakeUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        mTakeDirectly = getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false);
        if (savedInstanceState != null) {
            mTakeUri = savedInstanceState.getParcelable(STATE_TAKE_URI);
        }
        setContentView(buildContent());
        loadImages();
        if (mTakeDirectly && savedInstanceState == null) {
            takePicture();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_TAKE_URI, mTakeUri);
    }

    private View buildContent() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF303135);
        TextView back = barText("返回", pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = barText("图片", pad);
        title.setGravity(Gravity.CENTER);
        mDoneView = barText("", pad);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    returnItems(new ArrayList<>(mSelected));
                }
            }
        });
        mDoneView.setVisibility(mPicker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mDoneView);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateDone();
        return root;
    }

    /** Reads the images from the media store (the caller has asked for the storage permission). */
    private void loadImages() {
        mImages.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = readItem(cursor);
                if (item.path != null) {
                    mImages.add(item);
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static ImageItem readItem(Cursor cursor) {
        ImageItem item = new ImageItem();
        item.path = cursor.getString(0);
        item.name = cursor.getString(1);
        item.size = cursor.getLong(2);
        item.mimeType = cursor.getString(3);
        item.addTime = cursor.getLong(4);
        return item;
    }

    private int cameraCells() {
        return mPicker.isShowCamera() ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < cameraCells()) {
            takePicture();
            return;
        }
        ImageItem item = mImages.get(position - cameraCells());
        if (!mPicker.isMultiMode()) {
            pickSingle(item);
            return;
        }
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + mPicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDoneView.setText("完成(" + mSelected.size() + "/" + mPicker.getSelectLimit() + ")");
        mDoneView.setEnabled(!mSelected.isEmpty());
        mDoneView.setTextColor(mSelected.isEmpty() ? Color.GRAY : Color.WHITE);
    }

    private void pickSingle(ImageItem item) {
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(mPicker.isCrop() ? crop(item) : item);
        returnItems(result);
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Opens the camera, which writes the photo to a new media store entry. */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mTakeUri = null;
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            try {
                mTakeUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                mTakeUri = null;
            }
        }
        if (mTakeUri == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            if (mTakeDirectly) {
                finish();
            }
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakeUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE) {
            return;
        }
        ImageItem taken = resultCode == RESULT_OK && mTakeUri != null ? readTaken(mTakeUri) : null;
        if (taken == null) {
            if (mTakeUri != null) {
                getContentResolver().delete(mTakeUri, null, null);
            }
            mTakeUri = null;
            if (mTakeDirectly) {
                finish();
            }
            return;
        }
        mTakeUri = null;
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(!mPicker.isMultiMode() && mPicker.isCrop() ? crop(taken) : taken);
        returnItems(result);
    }

    private ImageItem readTaken(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                ImageItem item = readItem(cursor);
                if (item.path != null) {
                    File file = new File(item.path);
                    item.size = file.length();
                    if (item.addTime == 0) {
                        item.addTime = System.currentTimeMillis() / 1000;
                    }
                    return item;
                }
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Cuts the middle of the image to the focus frame's proportions (a square for the circle style) and scales it to
     * the output size; the circle style without setSaveRectangle keeps only the circle (PNG with a clear outside).
     * The item is returned unchanged when the file cannot be read or written.
     */
    private ImageItem crop(ImageItem item) {
        int outX = Math.max(1, mPicker.getOutPutX());
        int outY = Math.max(1, mPicker.getOutPutY());
        boolean circle = mPicker.getStyle() == CropImageView.Style.CIRCLE;
        float aspect = circle ? 1f : (float) Math.max(1, mPicker.getFocusWidth()) / Math.max(1, mPicker.getFocusHeight());
        if (circle) {
            outX = outY = Math.min(outX, outY);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return item;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outX
                && bounds.outHeight / (options.inSampleSize * 2) >= outY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        if (source == null) {
            return item;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = Math.round(w / aspect);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * aspect);
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, outX, outY, true);
        boolean round = circle && !mPicker.isSaveRectangle();
        if (round) {
            Bitmap rounded = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(rounded).drawCircle(outX / 2f, outY / 2f, outX / 2f, paint);
            scaled = rounded;
        }
        File dir = new File(getCacheDir(), "cropTemp");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (round ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return item;
            }
            out = new FileOutputStream(file);
            scaled.compress(round ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return item;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        ImageItem cropped = new ImageItem();
        cropped.path = file.getAbsolutePath();
        cropped.name = file.getName();
        cropped.size = file.length();
        cropped.mimeType = round ? "image/png" : "image/jpeg";
        cropped.addTime = System.currentTimeMillis() / 1000;
        return cropped;
    }

    private TextView barText(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cameraCells() + mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : mImages.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SquareFrameLayout cell = convertView instanceof SquareFrameLayout ? (SquareFrameLayout) convertView
                    : newCell();
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (position < cameraCells()) {
                image.setImageDrawable(null);
                image.setColorFilter(null);
                image.setBackgroundColor(Color.DKGRAY);
                mark.setText("拍照");
                mark.setBackgroundColor(Color.TRANSPARENT);
                ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity = Gravity.CENTER;
                return cell;
            }
            ImageItem item = mImages.get(position - cameraCells());
            image.setBackgroundColor(0xFFE0E0E0);
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS : 0;
            mPicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size);
            ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity = Gravity.TOP | Gravity.END;
            int index = mSelected.indexOf(item);
            if (mPicker.isMultiMode() && index >= 0) {
                image.setColorFilter(0x66000000);
                mark.setText(String.valueOf(index + 1));
                mark.setBackgroundColor(0xFF1AAD19);
            } else {
                image.setColorFilter(null);
                mark.setText("");
                mark.setBackgroundColor(Color.TRANSPARENT);
            }
            return cell;
        }

        private SquareFrameLayout newCell() {
            SquareFrameLayout cell = new SquareFrameLayout(ImageGridActivity.this);
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(ImageGridActivity.this);
            mark.setTextColor(Color.WHITE);
            mark.setPadding(dp(6), dp(2), dp(6), dp(2));
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
