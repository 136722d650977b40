/*
 * Shows the signed-in user's profile as a list of setting rows and handles changing the avatar.
 * onResume asks PersonInfoController for the user info and the authentication channels, or closes
 * the screen when nobody is logged in. The public methods initUserData, initAuthStatus and
 * updateAvatar are the entry points for those results: they fill the row fields and refresh the
 * shared adapter. Tapping the avatar row checks permissions, offers camera or album, and then
 * compresses the chosen image on ThreadPoolUtils. mHandler then passes the compressed file to
 * SetAvatarController for upload, and the returned URL is applied through updateAvatar.
 */
package com.midanor.dtuser.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midanor.annotation.Router;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.ThreadPoolUtils;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtuser.R;
import com.midanor.dtuser.controller.PersonInfoController;
import com.midanor.dtuser.controller.SetAvatarController;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.lngagovernment.utils.GlideCircleTransform;
import com.midanor.dtuser.utils.GlideLoader;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.dtview.component.CommonSettingViewBinder;
import com.midanor.dtview.holder.CommonSettingViewHolder;
import com.orhanobut.logger.Logger;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as its own click listener for the avatar row, for the setting rows through
 * CommonSettingViewHolder.onSettingClickListener, and for the camera-or-album dialog through
 * ChooseImgDialog.OnChooseImgItemClick.
 */
@Router("PersonInfoActivity")
public class PersonInfoActivity extends BaseActivity implements
        View.OnClickListener,CommonSettingViewHolder.onSettingClickListener,
        ChooseImgDialog.OnChooseImgItemClick {

    private LinearLayout mLlUserIcon;
    private TextView mTvUserIcon;
    private ImageView mIvUserIcon;
    /**
     * Holds the avatar URL last shown. initUserData compares against it to skip reloading the same
     * image, and updateAvatar overwrites it with the uploaded URL.
     */
    private String iconUrl;
    private RecyclerView mRvPersonInfoView;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * The adapter holds this same Items instance by reference, so rows are changed here and then
     * followed by notifyDataSetChanged.
     */
    private Items mItems = new Items();
    private CommonSettingViewBinder mCommonSettingViewBinder;

    /**
     * Read once in initView. In elder mode, setCommon and the avatar label use 19 instead of the
     * default 16.
     */
    private boolean isElder;
    private float mElderTextSize = 19;

    private PersonInfoController mPersonInfoController;
    private SetAvatarController mSetAvatarController;
    private static final int MESSAGE_COMMIT = 6;
    /**
     * Absolute path of the camera output file. It is saved and restored with the instance state so
     * that onActivityResult can still find it if the activity was recreated while the camera app
     * was in front.
     */
    private String uploadImg;
    private static final int CAMERA_REQUEST = 666;
    /**
     * Set by mHandler just before the upload. updateAvatar reads it later to preview the local
     * file once the server has answered.
     */
    private File mFile;
    private Bitmap newBitmap;
    private Message message;
    private static final int CAMERA_PERMISSION_CODE = 100;

    /**
     * Row models kept as fields so that notifyDataSetChanged and notifyDriveDataSetChanged can
     * change their right-hand text or icon in place.
     */
    CommonSettingInfo nickName;
    //实名
    CommonSettingInfo changeName;
    CommonSettingInfo idNumber;
    CommonSettingInfo changePhone;
    CommonSettingInfo identityAuth;
    CommonSettingInfo driving;

    /**
     * Display strings for the right side of each row. initUserData computes them, and
     * notifyDataSetChanged copies them into the row models.
     */
    private String mNickName;
    private String mRealName;
    private String mIdNumber;
    private String mPhoneNumber;
    private String mOriginalPhone;
    private String mAuthLevel;
    private String mDriverCode;

    /**
     * Authentication channel list from the last non-empty initAuthStatus call.
     * getAuthenticationChannel searches it.
     */
    private List<ChannelInfo.DataBean> dataBeanList;

    @Override
    protected int initLayout() {
        return R.layout.dtuser_activity_person_info;
    }

    @Override
    protected void findView() {

        mLlUserIcon = (LinearLayout) findViewById(R.id.ll_user_icon);
        mTvUserIcon = (TextView) findViewById(R.id.tv_user_head);
        mIvUserIcon = (ImageView) findViewById(R.id.iv_user_head);
        mRvPersonInfoView = (RecyclerView) findViewById(R.id.rv_person_info_view);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initDefaultTitle("用户信息");
        // Must run before initRecyclerViewData, because setCommon reads isElder to choose the text
        // size.
        isElder = SharedPreferencesUtil.getBoolean("elderMode", false);
        if (isElder)
        {
            mTvUserIcon.setTextSize(mElderTextSize);
        }
        // The controllers take this activity, and the activity's public callbacks receive their
        // results.
        mPersonInfoController = new PersonInfoController(PersonInfoActivity.this);
        mSetAvatarController = new SetAvatarController(this);

        initRecyclerView();
        initRecyclerViewData();
    }

    @Override
    protected void initListener() {

        mLlUserIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on the nickname, phone or auth screens show up when
        // the user comes back. When nobody is logged in, the screen closes instead.
        if (Tools.isLogin()) {
            if (null!=mPersonInfoController) {
                mPersonInfoController.fetchUseInfo();
                mPersonInfoController.getAuthenticationChannel();
            }
        } else {
            PersonInfoActivity.this.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the camera path; the rows are rebuilt from the network on the next onResume.
        outState.putString("uploadImg", uploadImg);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        uploadImg = savedInstanceState.getString("uploadImg");
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.setItems(mItems);
        mCommonSettingViewBinder = new CommonSettingViewBinder();
        // Row taps come back to onSettingClick. The 15 passed to setMarginLeft is an indent value
        // handed to the binder.
        mCommonSettingViewBinder.setOnSettingClickListener(this);
        mCommonSettingViewBinder.setMarginLeft(15);
        mMultiTypeAdapter.register(CommonSettingInfo.class, mCommonSettingViewBinder);

        mRvPersonInfoView.setLayoutManager(new LinearLayoutManager(this));
        mRvPersonInfoView.addItemDecoration(new RecyclerView.ItemDecoration() {


            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap above adapter positions 0 and 7, separating groups of rows. For
                // example, a view at position 3 gets no top gap, only the 1dp bottom line.
                if (parent.getChildAdapterPosition(view) == 0
                        || parent.getChildAdapterPosition(view)== 7
                        ) {
                    outRect.top = Tools.dp2px(10);
                }
                // Gives each row whose adapter position is below the item count a 1dp bottom
                // offset, which shows as a thin separator.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.bottom = Tools.dp2px(1);
                }
            }
        });

        mRvPersonInfoView.setAdapter(mMultiTypeAdapter);
    }

    /**
     * Builds the row models with their left labels and arrow icons. The right-hand values stay
     * empty until initUserData fills them. Only nickName, changeName, idNumber, changePhone and
     * identityAuth are added to mItems.
     */
    private void initRecyclerViewData() {

        nickName = new CommonSettingInfo();
        nickName.setTvLeft("昵称");
        nickName.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(nickName);

        //实名
        changeName = new CommonSettingInfo();
        changeName.setTvLeft("姓名");
        setCommon(changeName);

        idNumber = new CommonSettingInfo();
        idNumber.setTvLeft("证件号");
        setCommon(idNumber);

        changePhone = new CommonSettingInfo();
        changePhone.setTvLeft("手机号");
        changePhone.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(changePhone);

        identityAuth = new CommonSettingInfo();
        identityAuth.setTvLeft("认证等级");
        identityAuth.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        setCommon(identityAuth);

        CommonSettingInfo passport = new CommonSettingInfo();
        passport.setTvLeft("护照");
        passport.setTvRight("未绑定");
        setCommons(passport);

        CommonSettingInfo officerCard = new CommonSettingInfo();
        officerCard.setTvLeft("军官证");
        officerCard.setTvRight("未绑定");
        setCommons(officerCard);

        CommonSettingInfo hkMacauPass = new CommonSettingInfo();
        hkMacauPass.setTvLeft("港澳通行证");
        hkMacauPass.setTvRight("未绑定");
        setCommons(hkMacauPass);

        driving = new CommonSettingInfo();
        driving.setTvLeft("驾驶证");
        setCommons(driving);


        mItems.add(nickName);
        mItems.add(changeName);
        mItems.add(idNumber);
        mItems.add(changePhone);
        mItems.add(identityAuth);

        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike setCommon, applies a fixed size of 16 with no elder-mode check, uses grey_a2 for the
     * right text, and always sets the arrow icon.
     */
    private void setCommons(CommonSettingInfo info) {
        info.setTvRightColorId(R.color.grey_a2);
        info.setTvRightTextSize(16);
        info.setIvRightResId(R.drawable.dtuser_ic_common_setting_right);
        info.setTvLeftColorId(R.color.black_333);
        info.setTvLeftTextSize(16);
    }

    /**
     * Styles both texts of a row at 16, or at mElderTextSize when elder mode is on. The right text
     * uses grey_999.
     */
    private void setCommon(CommonSettingInfo common) {
        float size = 16;
        if (isElder) {
            size = mElderTextSize;
        }
        common.setTvLeftColorId(R.color.black_333);
        common.setTvLeftTextSize(size);
        common.setTvRightColorId(R.color.grey_999);
        common.setTvRightTextSize(size);
    }

    /**
     * Turns a UserInfo response into row strings, then refreshes the list. A null response or null
     * data returns without changing anything.
     */
    public void initUserData(UserInfo userInfo) {
        // isDestroyed exists only from API 17. The check stops a response that arrives after the
        // activity is gone from starting a Glide load into a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.isDestroyed()) {
                return;
            }
        }
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        // Reloads the avatar only when the URL differs from the one already shown, so repeated
        // onResume fetches don't flicker the image. A failed load falls back to the default icon.
        if (!TextUtils.equals(iconUrl, userInfo.getData().getHeadpicture())) {
            iconUrl = userInfo.getData().getHeadpicture();
            Glide.with(PersonInfoActivity.this)
                    .load(iconUrl)
                    .error(R.drawable.dtuser_ic_user_icon)
                    .transform(new GlideCircleTransform(PersonInfoActivity.this))
                    .into(mIvUserIcon);
        }

        // Each missing value gets a placeholder. A null nickname shows as empty, a null username
        // as "未认证", and an empty driver code as "去认证".
        mNickName = userInfo.getData().getNickName() == null ? "" : userInfo.getData().getNickName();
        mRealName = userInfo.getData().getUsername() == null ? "未认证" : userInfo.getData().getUsername();
        mDriverCode = Tools.isEmpty(userInfo.getData().getDriverCode()) ? "去认证" : userInfo.getData().getDriverCode();
        // 证件号优先取 idnum，其次取第一个证件
        if (!Tools.isEmpty(userInfo.getData().getIdnum())) {
            mIdNumber = userInfo.getData().getIdnum();
        } else if (userInfo.getData().getIdentities() != null && !userInfo.getData().getIdentities().isEmpty()) {
            mIdNumber = userInfo.getData().getIdentities().get(0).getIdCode();
        } else {
            mIdNumber = "未认证";
        }
        // A null level is treated as "" and lands in default. For example, "3" and "4" both give
        // "高级实名认证", while "1", "" or any unknown value gives "未实名".
        switch (userInfo.getData().getAuthlevel() == null ? "" : userInfo.getData().getAuthlevel()) {
            case "1":
                mAuthLevel = "未实名";
                break;
            case "2":
                mAuthLevel = "初级实名认证";
                break;
            case "3":
            case "4":
                mAuthLevel = "高级实名认证";
                break;
            default:
                mAuthLevel = "未实名";
                break;
        }
        // The phone fields change only when the response has a non-empty mobile number; otherwise
        // the previous value stays.
        if (!TextUtils.isEmpty(userInfo.getData().getMobilephone())) {
            mPhoneNumber = userInfo.getData().getMobilephone();
            mOriginalPhone = userInfo.getData().getOriginalPhone();
        }
        // This is the local helper below, not the adapter method. It pushes the strings into the
        // row models.
        notifyDataSetChanged();

    }

    public void initAddress(AddressInfo addressInfo) {
    }

    /**
     * Copies every display string into its row and redraws the whole list. The driving row is
     * updated too, whether or not it is in mItems.
     */
    private void notifyDataSetChanged() {
        nickName.setTvRight(mNickName);
        changeName.setTvRight(mRealName);
        idNumber.setTvRight(mIdNumber);
        changePhone.setTvRight(mPhoneNumber);
        identityAuth.setTvRight(mAuthLevel);
        driving.setTvRight(mDriverCode);

        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the avatar row is registered with this listener, in initListener.
        if (view.getId() == R.id.ll_user_icon) {
            checkPermission();
        }
    }

    @Override
    public void onSettingClick(View view) {
        // The tag is cast to String and compared with the row labels, so each case must match a
        // label set in initRecyclerViewData exactly.
        String tag = (String) view.getTag();
        switch (tag) {
            case "昵称":
                turnToNextActivity(ChangeNickNameActivity.class);
                break;
            // Clears the global quick-access flag before opening the identity auth screen.
            case"认证等级":
                App.sIsQuickAccess = false;
                turnToNextActivity(AuthIdentityActivity.class);
                break;
            case"手机号":
                turnToNextActivity(ChangePhoneActivity.class);
                break;
            case"护照":
                Tools.showToast("开发中");
                break;
            case"军官证":
                Tools.showToast("开发中");
                break;

            case"港澳通行证":
                Tools.showToast("开发中");
                break;
            // Acts only while the driving licence is not yet authenticated. Users without identity
            // authentication go to NameAuthActivity, and authenticated users go to
            // SkipNameAuthActivity. Both get the same title and source extras.
            case"驾驶证":
                if (!isDriveAuthed){
                    Intent intent = new Intent();
                    if (!isIdAuthed){
                        intent.setClass(PersonInfoActivity.this, NameAuthActivity.class);
                    }else {
                        intent.setClass(PersonInfoActivity.this, SkipNameAuthActivity.class);
                    }
                        intent.putExtra("title","驾驶证认证");
                        intent.putExtra("from", "PersonInfoActivity");
                        startActivity(intent);
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Requests camera and external-storage write together. Any denial shows the settings prompt,
     * and a full grant opens the camera-or-album dialog.
     */
    private void checkPermission() {
        AndPermission.with(PersonInfoActivity.this)
                .permission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        getCameraNo();
                    }
                }).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                getCameraYes();
            }
        }).start();
    }

    private void getCameraYes() {
        ChooseImgDialog chooseImgDialog = new ChooseImgDialog();
        chooseImgDialog.show(getSupportFragmentManager(),"");
        chooseImgDialog.setOnChooseImgItemClick(this);
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. The user must choose either
     * opening the settings or cancelling, and cancel only closes it.
     */
    private void getCameraNo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("友好提醒")
                .setMessage(getString(R.string.no_camera_permission))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page in system settings, identified by a
                        // package: URI built from the package name, so the user can grant the
                        // permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.setCancelable(false).show();
    }

    @Override
    public void chooseImgItemClick(View view) {
        // The dialog's item views carry an int tag of PHOTO or ALBUM; any other tag is ignored.
        switch ((int)view.getTag()) {
            case ChooseImgDialog.PHOTO:
                imageCapture();//拍照
                break;
            case ChooseImgDialog.ALBUM:
                initImageConfig();//photo
                break;
            default:
                break;
        }
    }

    /**
     * Starts the system camera and writes the photo to a fixed file, avatar.jpg, at the external
     * storage root. Without mounted storage it only shows a toast.
     */
    private void imageCapture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The path is stored before the camera starts, because onActivityResult gets no path
            // back for EXTRA_OUTPUT captures and reads uploadImg instead.
            File file = new File(Environment.getExternalStorageDirectory(), "avatar" + ".jpg");
            uploadImg = file.getAbsolutePath();
            Uri fromFile = Uri.fromFile(file);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromFile = FileProvider.getUriForFile(this,
                        "com.midanor.lngagovernment.myprovider", file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
            startActivityForResult(intent, CAMERA_REQUEST);
        } else {
            Tools.showToast("SD卡不可用");
        }
    }

    /**
     * Opens the image selector for a single picture with cropping enabled. Its result returns to
     * onActivityResult with request code 1002 and the "select_result" list.
     */
    private void initImageConfig() {
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.black))
                .titleBgColor(getResources().getColor(R.color.black))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .crop()
                .singleSelect()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(PersonInfoActivity.this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled results do nothing. For any RESULT_OK, the avatar controller's dialog is shown
        // before the request code is checked.
        if (resultCode == RESULT_OK) {
            mSetAvatarController.showDialog();
            // 1002：图片选择器的请求码
            if (requestCode == 1002 && intent != null) {
                // Each returned path is compressed separately. With singleSelect, this list
                // normally holds one entry.
                List<String> pathList = intent.getStringArrayListExtra("select_result");
                for (String path : pathList) {
                    Log.i("ImagePathList", path);
                    compressImage(path);
                }
            } else if (requestCode == CAMERA_REQUEST) {
                // The storage state is checked again because the capture was written to external
                // storage, which may have been unmounted while the camera was open.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.i("ImagePathList", uploadImg);
                    compressImage(uploadImg);
                } else {
                    Tools.showToast("SD卡不可用");
                }
            }
        }
    }

    //压缩照片
    private void compressImage(final String imagePath) {
        // Decoding and writing the JPEG is handed to ThreadPoolUtils. The result comes back only
        // through mHandler, which then starts the upload.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(imagePath);
                if (!file.exists()) {
                    return;
                }
                // A null bitmap leaves the original file untouched and sends no message. The
                // compressed copy goes to the cache directory, so the user's photo stays.
                newBitmap = BitmapUtil.getSmallBitmap(imagePath);
                if (newBitmap != null) {
                    // Any previous cached avatar.jpg is deleted first, so the new compressed copy
                    // replaces it.
                    file = new File(getCacheDir(), "avatar.jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        Logger.e(e,"Documents can't find");
                    }
                    // If the output stream could not be opened, the run ends here and no upload
                    // message is sent.
                    if (fos == null) {
                        return;
                    }
                    // Writes the scaled bitmap as JPEG at quality 80 into the cache file.
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    try {
                        fos.flush();
                        // The message is sent only after flush succeeds. An IOException during the
                        // flush is logged and no upload happens.
                        message = Message.obtain();
                        message.obj = file;
                        message.what = MESSAGE_COMMIT;
                        mHandler.sendMessage(message);
                    } catch (IOException e) {
                        Logger.e(e,"IO Exception ");
                    } finally {
                        // Runs whether or not the flush succeeded. Close failures are ignored,
                        // because the message has already been sent or skipped by then.
                        if (null != fos) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Created as a field while the activity is constructed, so it handles messages on that
     * thread's looper, not on the compression thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MESSAGE_COMMIT carries a File; it is stored in mFile for updateAvatar's preview
            // and then uploaded.
            if (msg.what == MESSAGE_COMMIT) {
                mFile = (File) msg.obj;
                if (mFile != null) {
                    commitPhotoToServer(mFile);
                }
            }
        }
    };

    private void commitPhotoToServer(File mFile) {
        mSetAvatarController.uploadImg(mFile);
    }
    /**
     * Called with the upload result. The returned URL goes both into iconUrl and to the profile
     * update request.
     */
    public void updateAvatar(CommonInfo info) {
        iconUrl = (String) info.getData();//获取上次上传后的url
        //上传头像
        mSetAvatarController.updateAvatar(iconUrl);
        // The avatar is previewed from the local compressed file instead of the URL. Because
        // iconUrl already holds the new URL, the next initUserData skips the network reload.
        if (mFile != null) {
            avatarPreview(mFile);
        }
    }

    private void avatarPreview(File mFile) {
        // Memory and disk caching are turned off because the cache file always has the same name.
        // A cached copy could otherwise show the previous avatar for that path.
        Glide.with(PersonInfoActivity.this)
                .load(mFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(PersonInfoActivity.this))
                .into(mIvUserIcon);
    }

    /**
     * Set by initAuthStatus and read by onSettingClick and notifyDriveDataSetChanged. Both are
     * false until the first channel response arrives.
     */
    private boolean isIdAuthed;
    private boolean isDriveAuthed;
    /**
     * Works out two flags and seven boolean preference keys from the channel list. A null or empty
     * list resets all of them to false but does not refresh the driving row.
     */
    public void initAuthStatus(ChannelInfo info) {
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            //当info为空或者data为空时赋默认状态

            isIdAuthed = false;
            isDriveAuthed = false;
            SharedPreferencesUtil.putBoolean("19", false).apply();
            SharedPreferencesUtil.putBoolean("0", false).apply();
            SharedPreferencesUtil.putBoolean("10", false).apply();
            SharedPreferencesUtil.putBoolean("13", false).apply();
            SharedPreferencesUtil.putBoolean("8", false).apply();
            SharedPreferencesUtil.putBoolean("21", false).apply();
            SharedPreferencesUtil.putBoolean("22", false).apply();
        }else {
            // Key "19" holds the combined result: true if any of channels 1, 19, 0, 10, 8, 21, 22
            // or 13 is authenticated. For example, if only channel 21 has result 1, isIdAuthed and
            // "19" become true. Keys "0", "10", "13", "8", "21" and "22" each mirror only their
            // own channel.
            dataBeanList = info.getData();
            //实名认证
            if (isAuthed(1)
                    || isAuthed(19)
                    || isAuthed(0)
                    || isAuthed(10)
                    || isAuthed(8)
                    || isAuthed(21)
                    || isAuthed(22)
                    || isAuthed(13)) {
                isIdAuthed = true;
                SharedPreferencesUtil.putBoolean("19", true).apply();
            }else {
                isIdAuthed = false;
                SharedPreferencesUtil.putBoolean("19", false).apply();
            }

            if (isAuthed(0)) {
                SharedPreferencesUtil.putBoolean("0", true).apply();
            }else {
                SharedPreferencesUtil.putBoolean("0", false).apply();
            }
            //驾驶证认证
            if (isAuthed(10)) {
                // Channel 10 alone decides isDriveAuthed, which controls both the driving row's
                // arrow and whether tapping that row does anything.
                isDriveAuthed = true;
                SharedPreferencesUtil.putBoolean("10", true).apply();

            }else {
                isDriveAuthed = false;
                SharedPreferencesUtil.putBoolean("10", false).apply();
            }

            if (isAuthed(13)) {
                SharedPreferencesUtil.putBoolean("13", true).apply();
            }else {
                SharedPreferencesUtil.putBoolean("13", false).apply();
            }
            if (isAuthed(8)) {
                SharedPreferencesUtil.putBoolean("8", true).apply();
            }else {
                SharedPreferencesUtil.putBoolean("8", false).apply();
            }
            if (isAuthed(21)) {
                SharedPreferencesUtil.putBoolean("21", true).apply();
            }else {
                SharedPreferencesUtil.putBoolean("21", false).apply();
            }
            if (isAuthed(22)) {
                SharedPreferencesUtil.putBoolean("22", true).apply();
            }else {
                SharedPreferencesUtil.putBoolean("22", false).apply();
            }


            // Only the non-empty branch redraws the driving row. After a reset, the row keeps
            // whatever arrow state it had before.
            notifyDriveDataSetChanged();
        }

    }

    //刷新驾驶证条目
    private void notifyDriveDataSetChanged() {
        // Shows the arrow only while the driving licence is not yet authenticated, matching the
        // only case in which onSettingClick opens a screen.
        if (!isDriveAuthed ){
            driving.setRightImgShow(true);
        }else {
            driving.setRightImgShow(false);
        }
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first bean whose channel matches, or null if none does. A later duplicate of the
     * same channel is never seen.
     */
    private ChannelInfo.DataBean getAuthenticationChannel(int channel) {
        ChannelInfo.DataBean resultBean = null;
        for (ChannelInfo.DataBean bean : dataBeanList) {
            if (channel == bean.getAuthenticationChannel()) {
                resultBean = bean;
                break;
            }
        }
        return resultBean;
    }

    /**
     * A channel counts as authenticated only when it is present and its result equals 1; a missing
     * channel or any other result gives false.
     */
    private boolean isAuthed(int channel) {
        ChannelInfo.DataBean dataBean = getAuthenticationChannel(channel);
        return dataBean != null && 1 == dataBean
                .getAuthenticationResult();
    }
}
