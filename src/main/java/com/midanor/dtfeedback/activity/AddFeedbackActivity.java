/*
 * Feedback entry screen: the user types text and attaches images from a gallery picker or the
 * camera, then commit sends them through FeedbackController. mPaths is the shared list of image
 * paths and always ends in an empty-string placeholder; each result branch removes it, appends new
 * paths and adds it back. When images are attached, they are compressed on a pool thread that
 * fills mFiles and then posts a message to mHandler, which calls the controller on the main
 * thread. showResult and showErrorResult are the public end points of a submit: the first closes
 * the screen with RESULT_OK, and the second keeps it open.
 */
package com.midanor.dtfeedback.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.midanor.annotation.Router;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.ScreenshotAdapter;
import com.midanor.dtfeedback.controller.FeedbackController;
import com.midanor.dtfeedback.view.ChooseImgDialog;
import com.midanor.dtfeedback.view.MaxLengthWatcher;
import com.midanor.dtbase.view.ScrollEditText;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Router("AddFeedbackActivity")
public class AddFeedbackActivity extends BaseActivity implements ScreenshotAdapter.OnClickListener, ChooseImgDialog.OnChooseImgItemClick {

    /**
     * onActivityResult uses these request codes to tell gallery results from camera results.
     */
    private static final int REQUEST_CODE_CHOOSE = 110;
    private static final int REQUEST_CAMERA = 111;
    private static final int PERMISSION_REQ_CODE = 112;
    /**
     * This limit goes to MaxLengthWatcher, and commit checks it again on the text after line
     * breaks are removed.
     */
    private static final int MAX_NUMBER = 500;
    /**
     * This regex for replaceAll matches one carriage return or one line feed, so "a\r\nb" becomes
     * "ab".
     */
    private static final String NEWLINE = "\r|\n";
    private RecyclerView mRvScreenshots;
    private ScrollEditText mEtContent;
    private TextView mTvNum;
    private ScreenshotAdapter mAdapter;
    private List<String> mPaths;
    /**
     * Holds the last bitmap decoded by compressImage; onDestroy recycles it.
     */
    private Bitmap newBitmap;
    /**
     * Compressed copies, filled by the pool thread in commitToServerIncludeImage and read by the
     * handler only after its message arrives.
     */
    private ArrayList<File> mFiles = new ArrayList<>();

    private String mType = "建议";
    private static final int MESSAGE_COMMIT = 0;
    private TextView mTvCommit;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * with the trimmed content as msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_COMMIT) {
                String content = (String) msg.obj;
                // The controller is rebuilt here if it is null; initView normally sets it before
                // any submit.
                if (mController == null) {
                    mController = new FeedbackController(AddFeedbackActivity.this);
                }
                mController.commitFeedback(mType, content, mFiles);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_add_feedback;
    }

    @Override
    protected void findView() {
        mRvScreenshots = findViewById(R.id.rv_screenshots);
        mEtContent = findViewById(R.id.et_content);
        mTvNum = findViewById(R.id.tv_num);
        mTvCommit = findViewById(R.id.tv_commit);
    }

    /**
     * Set by addScreenshot and later passed to the gallery picker as the selection limit.
     */
    private int mMaxSelectable;
    /**
     * Set in imageCapture before the camera starts, so that the REQUEST_CAMERA result can append
     * this path.
     */
    private String mPhotoPath;
    private FeedbackController mController;
    private ChooseImgDialog mChooseImgDialog;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("意见反馈");
        mChooseImgDialog = new ChooseImgDialog();
        mController = new FeedbackController(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mPaths = new ArrayList<>();
        // The placeholder must stay the final entry: the result handlers remove the last element,
        // and the upload loop skips empty paths.
        mPaths.add("");
        mAdapter = new ScreenshotAdapter(mPaths, this, this);
        mRvScreenshots.setLayoutManager(gridLayoutManager);
        mRvScreenshots.setAdapter(mAdapter);
    }

    /**
     * Replaces any typed text with the app version name and code, the OS release and the device
     * model. If the package lookup fails, versionCode stays -1 and versionName becomes a failure
     * text.
     */
    private void insertExtraInfo() {
        PackageManager manager;
        String versionName;
        int versionCode = -1;

        manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "获取失败";
        }
        String extra = String.format(Locale.CHINA, "** 应用版本号： %s(%d)**%n** 系统版本： %s**%n** 机型: %s**", versionName, versionCode,
                Build.VERSION.RELEASE, Build.MODEL);
        mEtContent.setText(extra);
    }

    @Override
    protected void initListener() {
        mChooseImgDialog.setOnChooseImgItemClick(this);
        // The watcher gets the edit text and the counter view together with the 500 limit.
        mEtContent.addTextChangedListener(new MaxLengthWatcher(MAX_NUMBER, mEtContent, mTvNum));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // The trailing placeholder is dropped so that new paths go before it. For example, [a,
            // ""] with picks b and c becomes [a, b, c, ""].
            mPaths.remove(mPaths.size() - 1);
            mPaths.addAll(Matisse.obtainPathResult(data));
            mPaths.add("");
            mAdapter.refreshData(mPaths);
            Log.d("Matisse", "Paths: " + Matisse.obtainPathResult(data));
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            mPaths.remove(mPaths.size() - 1);
            // The camera wrote to this path through EXTRA_OUTPUT set in imageCapture.
            mPaths.add(mPhotoPath);
            mPaths.add("");
            mAdapter.refreshData(mPaths);
        }

    }

    @Override
    public void addScreenshot(int mMaxSelectable) {
        this.mMaxSelectable = mMaxSelectable;
        checkPhotoPermission();
    }

    private void showBottomDialog() {
        mChooseImgDialog.show(getSupportFragmentManager(), "");
    }

    private void selectScreenshot(final int maxSelectable) {
        // The gallery picker is limited to images, with numbered selection up to maxSelectable and
        // an in-picker camera whose files go through the FileProvider authority built from the
        // package name. Its result returns under REQUEST_CODE_CHOOSE.
        Matisse.from(AddFeedbackActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxSelectable)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".myprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void imageCapture() {
        //调用相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When external storage is not mounted, a toast is shown and the camera is never started.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The file is named after the current time in milliseconds, so each capture gets a new
            // file in the storage root.
            File photoFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            mPhotoPath = photoFile.getAbsolutePath();
            Uri imageUri = Uri.fromFile(photoFile);
            Uri uri;
            // From API 24 a file Uri may not be exposed to another app, so a content Uri from
            // FileProvider is used; older versions pass the file Uri directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(AddFeedbackActivity.this, "com.midanor.lngagovernment.myprovider", photoFile);//通过FileProvider创建一个content类型的Uri
            } else {
                uri = imageUri;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            Tools.showToast("SD卡不可用");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void checkPhotoPermission() {
        // Storage write and camera are requested together: if they are granted, the chooser dialog
        // opens, and if denied, the settings prompt appears.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showBottomDialog();
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                getCameraNo();
            }
        }).start();
    }

    private void getCameraNo() {
        // The dialog cannot be cancelled. Its positive button opens this app's system details page
        // so the user can grant permissions, and the negative button only closes it.
        AlertDialog builder = new AlertDialog.Builder(AddFeedbackActivity.this)
                .setTitle("友好提醒")
                .setMessage(getString(R.string.no_storage_permission))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    public void commit(View view) {
        // A second tap that Tools judges too close to the previous one is ignored.
        if (Tools.isFastDoubleClick()) {
            return;
        }
        // Trimming happens before line breaks are removed, so text made only of whitespace and
        // newlines counts as empty.
        String trim = mEtContent.getText().toString().trim().replaceAll(NEWLINE, "");
        // Empty text and text over 500 characters both get the same toast.
        if (TextUtils.isEmpty(trim) || trim.length() > MAX_NUMBER) {
            Tools.showToast("请输入反馈内容");
            return;
        }
        // More than one entry means at least one real path besides the placeholder.
        if (mPaths.size() > 1) {
            commitToServerIncludeImage(trim);
        } else {
            commitToServer(trim);
        }
        showDialog("反馈中...");
    }

    /**
     * On success, the progress dialog is hidden, the commit button is re-enabled, RESULT_OK is set
     * for the caller, and the screen closes.
     */
    public void showResult(String str) {
        dismissDialog();
        mTvCommit.setEnabled(true);
        Tools.showToast(str);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * On failure, the same cleanup happens, but the screen stays open so the user can submit
     * again.
     */
    public void showErrorResult(String str) {
        dismissDialog();
        mTvCommit.setEnabled(true);
        Tools.showToast(str);
    }

    private void commitToServerIncludeImage(final String content) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The list is cleared on each submit so that a retry does not send the previous
                // attempt's files again.
                mFiles.clear();
                for (String path : mPaths) {
                    if (path.equals("")) {
                        continue;
                    }
                    compressImage(path);
                }
                // Posting the content to mHandler only after the loop makes commitFeedback run
                // once every image has been processed.
                Message message = Message.obtain();
                message.what = MESSAGE_COMMIT;
                message.obj = content;
                mHandler.sendMessage(message);
            }
        });
    }

    private void commitToServer(String content) {
        // A text-only submit goes straight to the controller with an empty file list.
        mController.commitFeedback(mType, content, new ArrayList<File>());
    }

    /**
     * Writes a quality-40 JPEG copy of the source file to the cache directory. The file is added to mFiles only
     * when opening and flushing the stream succeed.
     */
    private void compressImage(String path) {
        File newFile = new File(path);
        // A missing source file is skipped and adds nothing to mFiles.
        if (!newFile.exists()) {
            return;
        }
        newBitmap = BitmapUtil.getSmallBitmap(path);
        // When BitmapUtil yields no bitmap, the image is skipped.
        if (newBitmap != null) {
            // Names use the current size of mFiles, so successful copies become feedback_0.jpg,
            // feedback_1.jpg and so on; an older file with the same name is deleted first.
            newFile = new File(getCacheDir(), "feedback_" + mFiles.size() + ".jpg");
            if (newFile.exists()) {
                newFile.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(newFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (out != null) {
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                try {
                    out.flush();
                    mFiles.add(newFile);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending commit messages are removed so that commitFeedback does not run after the
            // screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (newBitmap != null) {
            // Frees the pixels of the last decoded bitmap.
            newBitmap.recycle();
        }
        dismissDialog();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The clicked view's tag holds ChooseImgDialog.PHOTO or ALBUM; the cast to int throws if
        // the tag is null or not an Integer.
        int tag = (int) view.getTag();
        if (tag == ChooseImgDialog.PHOTO) {
            imageCapture();
        } else if (tag == ChooseImgDialog.ALBUM) {
            selectScreenshot(mMaxSelectable);
        }
    }
}
