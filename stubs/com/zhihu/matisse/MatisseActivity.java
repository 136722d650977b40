/*
 * Stand-in for Matisse's (com.zhihu.matisse) picker screen: a grid of the device's pictures of the
 * chosen types (MediaStore, newest first). Tapping picks or drops a picture, up to maxSelectable;
 * "完成" returns the file paths picked. With capture on, "拍照" takes a photo through the camera
 * app and returns it alone.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final int COLUMNS = 3;
    private static final String STATE_CAPTURE = "capture_path";

    private final List<String> mPaths = new ArrayList<>();
    private final List<Uri> mUris = new ArrayList<>();
    private final ArrayList<String> mSelected = new ArrayList<>();
    private SelectionCreator mSpec;
    private TextView mConfirm;
    private BaseAdapter mAdapter;
    private int mCellSize;
    private String mCapturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpec = SelectionCreator.sCurrent;
        if (mSpec == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString(STATE_CAPTURE);
        }
        setRequestedOrientation(mSpec.mOrientation);
        float density = getResources().getDisplayMetrics().density;
        mCellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#1E8AE8"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight((int) (48 * density));
        bar.addView(barText("选择图片"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (mSpec.mCapture && mSpec.mCaptureStrategy != null) {
            TextView capture = barText("拍照");
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            bar.addView(capture);
        }
        mConfirm = barText("");
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSelected.isEmpty()) {
                    finishWith(mSelected);
                }
            }
        });
        bar.addView(mConfirm);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap picks or drops the picture at once, whereas in Matisse a tap on the
                // thumbnail opens a preview and only its check mark selects.
                toggle(mPaths.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        updateConfirm();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(17);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding / 2, padding, padding / 2);
        return tv;
    }

    /**
     * Every matching picture goes into one grid, whereas Matisse sorts pictures into albums the
     * user can switch between.
     */
    private void loadImages() {
        List<String> mimes = new ArrayList<>();
        for (MimeType type : mSpec.mMimeTypes) {
            mimes.add(type.mMimeTypeName);
        }
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN ("
                + TextUtils.join(",", Collections.nCopies(mimes.size(), "?")) + ")";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    selection, mimes.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (!TextUtils.isEmpty(path)) {
                    mPaths.add(path);
                    mUris.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() < mSpec.mMaxSelectable) {
            mSelected.add(path);
        } else {
            Toast.makeText(this, "最多只能选择" + mSpec.mMaxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        mConfirm.setText("完成(" + mSelected.size() + "/" + mSpec.mMaxSelectable + ")");
        mConfirm.setAlpha(mSelected.isEmpty() ? 0.5f : 1f);
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private void capture() {
        File dir = mSpec.mCaptureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !dir.isDirectory() && !dir.mkdirs()) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(dir, "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(this, mSpec.mCaptureStrategy.authority, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
            mCapturePath = file.getAbsolutePath();
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && mCapturePath != null
                && new File(mCapturePath).exists()) {
            if (mSpec.mCaptureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{mCapturePath}, null, null);
            }
            finishWith(new ArrayList<>(Collections.singletonList(mCapturePath)));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE, mCapturePath);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int badgeSize = mCellSize / 4;
                TextView badge = new TextView(MatisseActivity.this);
                badge.setGravity(Gravity.CENTER);
                badge.setTextColor(Color.WHITE);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor("#1E8AE8"));
                badge.setBackground(circle);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END);
                lp.setMargins(0, badgeSize / 4, badgeSize / 4, 0);
                cell.addView(badge, lp);
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView badge = (TextView) cell.getChildAt(1);
            mSpec.mImageEngine.loadThumbnail(MatisseActivity.this, (int) (mCellSize * mSpec.mThumbnailScale),
                    image, mUris.get(position));
            int index = mSelected.indexOf(mPaths.get(position));
            badge.setVisibility(index < 0 ? View.GONE : View.VISIBLE);
            badge.setText(mSpec.mCountable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
