/*
 * Shows the signed-in user's profile and lets each field be edited. onCreate reads the user id
 * from preferences, binds the rows, starts an asynchronous GetUserInfo fetch and subscribes to
 * SaveSuccessEvent on RxBus. Tapping a row opens an editor screen, passing the current value from
 * the cached userInfo. Results come back through onActivityResult, which patches the cache and the
 * matching TextView. Area changes are launched without a result and are picked up through the bus
 * subscription, which triggers a fresh fetch. The avatar is uploaded with TyUploadManager, and the
 * returned file id is then saved through updateUserInfo.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.AttachmentPopWindow;
import cn.teltevex.afframework.component.CircleImageView;
import cn.teltevex.afframework.network.UploadResultEntity;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.file.FileUtil;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.TyUploadManager;
import cn.teltevex.appsupport.event.SaveSuccessEvent;
import cn.teltevex.appsupport.ui.widget.ModifySuccessDialog;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.AreaChooseActivity;
import cn.teltevex.melmetix.ui.CityChooseActivity;
import cn.teltevex.melmetix.ui.ProvinceChooseActivity;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.common.entity.Content_sub;
import melmetix.login.api.GetUserInfo;
import melmetix.my.api.UpdateUser;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends ModifyBaseActivity {

    private CircleImageView ivAvatar;

    private RelativeLayout rlAvatarLayout;
    private RelativeLayout rlPhoneNumberLayout;
    private RelativeLayout rlNameLayout;
    private RelativeLayout rlGenderLayout;
    private RelativeLayout rlModifyPasswordLayout;
    private RelativeLayout rlUserTypeLayout;
    private RelativeLayout rlAreaLayout;
    private RelativeLayout rlSchoolLayout;
    private RelativeLayout rlWeChatNumberLayout;
    private RelativeLayout rlQQLayout;
    private RelativeLayout rlIntroductionLayout;

    private TextView tvPhoneNumber;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvArea;
    private TextView tvSchool;
    private TextView tvWeChatNumber;
    private TextView tvQQNumber;
    private TextView tvIntroduction;

    private ModifySuccessDialog modifySuccessDialog;

    /**
     * Request codes for the results handled in onActivityResult; they must stay distinct because
     * that method tells the screens apart only by this value. The camera and file codes are handed
     * to AttachmentPopWindow, so its results arrive under them.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMERA = 0x3E9;   // 拍照
    private static final int REQUEST_CODE_SELECT_FILE = 0x3E8;      // 本地选择图片
    private static final int REQUEST_CODE_MODIFY_PHONE_NUM = 0x3EA;
    private static final int REQUEST_CODE_MODIFY_NAME = 0x3EB;
    private static final int REQUEST_CODE_MODIFY_SEX = 0x3EC;
    private static final int REQUEST_CODE_MODIFY_WE_CHAT_NUM = 0x3ED;
    private static final int REQUEST_CODE_MODIFY_QQ_NUM = 0x3EE;
    private static final int REQUEST_CODE_MODIFY_SCHOOL = 0x3EF;
    private static final int REQUEST_CODE_MODIFY_INTRODUCTION = 0x3F0;

    private AttachmentPopWindow popWindow;
    /**
     * Destination path for a camera photo, created before the picker opens; the camera result
     * branch reads the photo from here instead of from the returned Intent.
     */
    private String cameraPath;
    /**
     * Path of the most recently chosen avatar image, from either the camera or the gallery.
     */
    private String filePath;

    // 用户ID
    private String userID;

    /**
     * Latest profile from GetUserInfo. It is null until the first fetch succeeds, so click
     * handlers add extras only when it is set. Edits returned by editor screens patch it in place
     * instead of refetching.
     */
    private GetUserInfo.Data userInfo;

    /**
     * Bus subscription created in updateOrganizationInfo and released in onDestroy.
     */
    private Subscription rxSbscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        modifySuccessDialog = new ModifySuccessDialog(PersonalInfoActivity.this, R.style.selectorDialog);
        // Must run before getUserInfo(userID) below, because it is what fills userID.
        getIntentData();
        // Views must be bound before the fetch, since setUserInfo writes into them when the
        // response arrives.
        findView();
        // Asynchronous; the rows stay empty until setUserInfo runs on success.
        getUserInfo(userID);
        // Subscribes to save events so that screens launched with plain startActivity can still
        // trigger a refresh here.
        updateOrganizationInfo();
    }

    private void getIntentData() {
        // The user id comes from the "MelmeTixTeacher" preference store, not from the launching
        // Intent.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
    }

    /**
     * Sets the toolbar as the action bar with an up arrow and no title, looks up the avatar, rows
     * and value labels, and routes every row tap to onClickListener.
     */
    private void findView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);

        rlAvatarLayout = (RelativeLayout) findViewById(R.id.rlAvatarLayout);
        rlPhoneNumberLayout = (RelativeLayout) findViewById(R.id.rlPhoneNumberLayout);
        rlNameLayout = (RelativeLayout) findViewById(R.id.rlNameLayout);
        rlGenderLayout = (RelativeLayout) findViewById(R.id.rlGenderLayout);
        rlModifyPasswordLayout = (RelativeLayout) findViewById(R.id.rlModifyPasswordLayout);
        rlAreaLayout = (RelativeLayout) findViewById(R.id.rlAreaLayout);
        rlSchoolLayout = (RelativeLayout) findViewById(R.id.rlSchoolLayout);
        rlWeChatNumberLayout = (RelativeLayout) findViewById(R.id.rlWeChatNumberLayout);
        rlQQLayout = (RelativeLayout) findViewById(R.id.rlQQLayout);
        rlIntroductionLayout = (RelativeLayout) findViewById(R.id.rlIntroductionLayout);

        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvName = (TextView) findViewById(R.id.tvName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvSchool = (TextView) findViewById(R.id.tvSchool);
        tvWeChatNumber = (TextView) findViewById(R.id.tvWeChatNumber);
        tvQQNumber = (TextView) findViewById(R.id.tvQQNumber);
        tvIntroduction = (TextView) findViewById(R.id.tvIntroduction);

        // All rows share one listener, which dispatches on the view id.
        rlAvatarLayout.setOnClickListener(onClickListener);
        rlPhoneNumberLayout.setOnClickListener(onClickListener);
        rlNameLayout.setOnClickListener(onClickListener);
        rlGenderLayout.setOnClickListener(onClickListener);
        rlModifyPasswordLayout.setOnClickListener(onClickListener);
        rlAreaLayout.setOnClickListener(onClickListener);
        rlSchoolLayout.setOnClickListener(onClickListener);
        rlWeChatNumberLayout.setOnClickListener(onClickListener);
        rlQQLayout.setOnClickListener(onClickListener);
        rlIntroductionLayout.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches row taps by view id. Most editors are started for a result, with the current
     * value as an extra when userInfo is loaded. Area rows use startModify instead and get no
     * result back.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if(id == R.id.rlAvatarLayout) {
                // Avatar row: defers to the base class permission request before any picture can
                // be chosen.
                requestCameraPermission(v);
            } else if(id == R.id.rlPhoneNumberLayout) {

                Intent intent = new Intent(PersonalInfoActivity.this, ModifyPhoneNumberActivity.class);
                // With no profile loaded, the editor opens without a prefilled value.
                if(userInfo != null) {
                    intent.putExtra("phoneNumber", userInfo.get_phonenum());
                }
                // The edited number comes back in onActivityResult under
                // REQUEST_CODE_MODIFY_PHONE_NUM as the "phoneNumber" extra.
                startActivityForResult(intent, REQUEST_CODE_MODIFY_PHONE_NUM);
            } else if(id == R.id.rlNameLayout) {

                Intent intent = new Intent(PersonalInfoActivity.this, ModifyNameActivity.class);
                if(userInfo != null) {
                    intent.putExtra("inputText", userInfo.get_username());
                }
                startActivityForResult(intent, REQUEST_CODE_MODIFY_NAME);

            } else if(id == R.id.rlGenderLayout) {
                Intent intent = new Intent(PersonalInfoActivity.this, SexSelectActivity.class);
                if(userInfo != null) {
                    intent.putExtra("sex", userInfo.get_sex());
                }
                startActivityForResult(intent, REQUEST_CODE_MODIFY_SEX);
            } else if(id == R.id.rlModifyPasswordLayout) {
                // 修改密码
                Intent intent = new Intent(PersonalInfoActivity.this, ModifyPasswordActivity.class);
                // Started without a result, so nothing on this screen changes after a password
                // edit.
                startActivity(intent);
            } else if(id == R.id.rlAreaLayout) {

                // sfxgFlag "1" opens the province chooser with no organization. sfxgFlag "0"
                // depends on orgtype: "01" opens the city chooser and "02" the area chooser, each
                // seeded by getContent_sub, while any other orgtype only shows a toast and
                // launches nothing. A null userInfo or any other flag also opens the province
                // chooser. For example, flag "0" with orgtype "02" opens AreaChooseActivity
                // carrying the deepest region id.
                if(userInfo != null && "1".equals(userInfo.get_sfxgFlag())) {
                    startModify(ProvinceChooseActivity.class, null);
                } else if(userInfo != null && "0".equals(userInfo.get_sfxgFlag())){
                    if("01".equals(userInfo.get_orgtype())) {
                        Content_sub organizationInfo = getContent_sub();
                        startModify(CityChooseActivity.class, organizationInfo);
                    } else if("02".equals(userInfo.get_orgtype())) {
                        Content_sub organizationInfo = getContent_sub();
                        startModify(AreaChooseActivity.class, organizationInfo);
                    } else {
                        Toast.makeText(mContext, "您已修改过一次地区信息，如需调整，请联系系统管理员", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startModify(ProvinceChooseActivity.class, null);
                }

            } else if(id == R.id.rlSchoolLayout) {
                // The school chooser is blocked only when sfxgFlag is "0" and orgtype is "04",
                // which shows a toast instead. Every other case, including a null userInfo, opens
                // it.
                if(userInfo != null && "1".equals(userInfo.get_sfxgFlag())) {
                    startModifySchool();
                } else if(userInfo != null && "0".equals(userInfo.get_sfxgFlag())){
                    if("04".equals(userInfo.get_orgtype())) {
                        Toast.makeText(mContext, "您已修改过一次学校信息，如需调整，请联系系统管理员", Toast.LENGTH_SHORT).show();
                    } else {
                        startModifySchool();
                    }
                } else {
                    startModifySchool();
                }
            } else if(id == R.id.rlWeChatNumberLayout) {
                Intent intent = new Intent(PersonalInfoActivity.this, WeChatNumberActivity.class);
                if(userInfo != null) {
                    intent.putExtra("inputText", userInfo.get_weixin());
                }
                startActivityForResult(intent, REQUEST_CODE_MODIFY_WE_CHAT_NUM);

            } else if(id == R.id.rlQQLayout) {

                Intent intent = new Intent(PersonalInfoActivity.this, QQNumberActivity.class);
                if(userInfo != null) {
                    intent.putExtra("inputText", userInfo.get_qq());
                }
                startActivityForResult(intent, REQUEST_CODE_MODIFY_QQ_NUM);

            } else if(id == R.id.rlIntroductionLayout) {
                Intent intent = new Intent(PersonalInfoActivity.this, ModifyTeacherIntroductionActivity.class);
                if(userInfo != null) {
                    intent.putExtra("teacherIntroduction", userInfo.get_lsjj());
                }
                startActivityForResult(intent, REQUEST_CODE_MODIFY_INTRODUCTION);
            }

        }
    };

    /**
     * Launches a region chooser without requesting a result. This screen refreshes only when a
     * SaveSuccessEvent arrives; see updateOrganizationInfo.
     */
    private void startModify(Class clazz, Content_sub organizationInfo) {
        Intent intent = new Intent(PersonalInfoActivity.this, clazz);
        // The organization extra is added only when one is given, so the province chooser receives
        // none.
        intent.putExtra("doNotShowSchoolPage", true);
        if(organizationInfo != null) {
            intent.putExtra("OrganizationInfo", organizationInfo);
        }
        startActivity(intent);
    }

    /**
     * Unlike startModify, this always sends an organization, which may be empty if userInfo is
     * null. It waits for a result, and that result triggers a full profile reload.
     */
    private void startModifySchool() {
        Intent intent = new Intent(PersonalInfoActivity.this, SchoolChooseActivity.class);
        Content_sub organizationInfo = getContent_sub();
        intent.putExtra("showMySchool", true);
        intent.putExtra("OrganizationInfo", organizationInfo);
        intent.putExtra("doNotShowSchoolPage", true);
        startActivityForResult(intent, REQUEST_CODE_MODIFY_SCHOOL);
    }

    /**
     * Never returns null. If userInfo is null, the result is a new Content_sub with no fields set.
     * Otherwise its id is the deepest region id from getID and its orgname is the user's school.
     */
    @NonNull
    private Content_sub getContent_sub() {
        Content_sub organizationInfo = new Content_sub();
        if(userInfo != null) {
            organizationInfo.set_id(getID(userInfo));
            organizationInfo.set_orgname(userInfo.get_school());
        }
        return organizationInfo;
    }

    /**
     * Walks province, city, area and stops at the first empty level, returning the deepest id
     * reached. Example: province "P1", city "" and area "A9" returns "P1", because the empty city
     * stops the walk. It returns null when the province id is empty.
     */
    private String getID(GetUserInfo.Data userInfo) {
        if(!TextUtils.isEmpty(userInfo.get_provinceid())) {
            if(!TextUtils.isEmpty(userInfo.get_cityid())) {
                if(!TextUtils.isEmpty(userInfo.get_areaid())) {
                    return userInfo.get_areaid();
                }
                return userInfo.get_cityid();
            }
            return userInfo.get_provinceid();
        }
        return null;
    }

    // 选择图片
    @Override
    public void selectPicture(View v) {
        // The path is created before the popup is shown, so the camera can write to it and the
        // CAPTURE_CAMERA branch can later read it back.
        cameraPath = FileUtil.createMediaFilePath(FileUtil.getPackageDCIMPath(this), "picture");
        // Only the first two option groups are enabled: camera capture with its request code and
        // target path, and file selection with its own code. The remaining flags are false with
        // code 0.
        popWindow = new AttachmentPopWindow(this, v, true, REQUEST_CODE_CAPTURE_CAMERA, cameraPath,
                true, REQUEST_CODE_SELECT_FILE, false, 0, false, 0,
                false, 0, false, 0);
        popWindow.showPopwindow(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, for every request code.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
                // 拍照
                filePath = cameraPath;
                if(!TextUtils.isEmpty(filePath)) {
                    Logger.getLogger().d("拍照图片地址：" + filePath);
                    // 开始上传
                    uploadAvatar(filePath);
                }
            } else if(requestCode == REQUEST_CODE_SELECT_FILE) {
                // 选择相册图片
                if(data != null && data.getData() != null) {
                    // Resolves the returned content Uri to a file path; an empty result means no
                    // upload.
                    filePath = FileUtil.getFilePath(this, data.getData());
                    if(!TextUtils.isEmpty(filePath)) {
                        uploadAvatar(filePath);
                    }
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_PHONE_NUM) {
                // 修改手机号码返回
                if(data != null) {
                    // 更改成功弹框
                    modifySuccessDialog.show(3 * 1000 );
                    // The phone editor replies with the "phoneNumber" extra; the cache is updated
                    // only if loaded, but the label is always set.
                    String phoneNumber = data.getStringExtra("phoneNumber");
                    if(userInfo != null) {
                        userInfo.set_phonenum(phoneNumber);
                    }
                    tvPhoneNumber.setText(phoneNumber);
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_NAME) {
                // 修改姓名返回
                if(data != null) {
                    // 更改成功弹框
                    modifySuccessDialog.show(3 * 1000 );
                    // The name editor replies with the generic "Content" extra, unlike the phone
                    // editor.
                    String name = data.getStringExtra("Content");
                    if(userInfo != null) {
                        userInfo.set_username(name);
                    }
                    tvName.setText(name);
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_SEX) {
                // 修改性别返回
                if(data != null) {
                    // 更改成功弹框
                    modifySuccessDialog.show(3 * 1000);
                    String sexCode = data.getStringExtra("sexCode");
                    if(userInfo != null) {
                        userInfo.set_sex(sexCode);
                    }
                    // Only codes "1" and "2" change the label; any other code is still stored in
                    // the cache but leaves the previous text on screen.
                    if(!TextUtils.isEmpty(sexCode)) {
                        if(sexCode.equals("1")) {
                            tvGender.setText(R.string.Male); // 男
                        } else if(sexCode.equals("2")) {
                            tvGender.setText(R.string.FeMale); // 女
                        }
                    }
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_WE_CHAT_NUM) {
                // 修改微信号返回
                if(data != null) {
                    // 更改成功弹框
                    modifySuccessDialog.show(3 * 1000);
                    // The WeChat editor also replies through the "Content" extra.
                    String name = data.getStringExtra("Content");
                    if(userInfo != null) {
                        userInfo.set_weixin(name);
                    }
                    tvWeChatNumber.setText(name);
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_QQ_NUM) {
                // 修改QQ号返回
                if(data != null) {
                    // 更改成功弹框
                    modifySuccessDialog.show(3 * 1000);
                    String name = data.getStringExtra("Content");
                    if(userInfo != null) {
                        userInfo.set_qq(name);
                    }
                    tvQQNumber.setText(name);
                }
            } else if(requestCode == REQUEST_CODE_MODIFY_SCHOOL) {
                // The reply data is not read here; the whole profile is fetched again, so the
                // school and related rows are refreshed from the server.
                getUserInfo(userID);
                // 更改成功弹框
                modifySuccessDialog.show(3 * 1000);
            } else if(requestCode == REQUEST_CODE_MODIFY_INTRODUCTION) {
                if (data != null) {
                    // The introduction editor replies with the "teacherIntroduction" extra, the
                    // same key used when launching it.
                    String introduction = data.getStringExtra("teacherIntroduction");
                    if(userInfo != null) {
                        userInfo.set_lsjj(introduction);
                    }
                    tvIntroduction.setText(introduction);
                }
            }
        }
    }

    /**
     * Uploads the local image to the address from MyUtil. On a successful upload, it shows the new
     * image, patches the cache and then saves the new picture to the profile.
     */
    private void uploadAvatar(String filePath) {
        Logger.getLogger().d("开始上传图片, 路径：" + filePath);
        String uploadPath = MyUtil.getUploadFileServerAddress();
        TyUploadManager.getInstance().uploadFile(uploadPath, filePath, new AFCallback<UploadResultEntity>() {
            @Override
            public void onStart(String s) {
                // 上传开始
                Logger.getLogger().d("开始上传文件");
            }

            @Override
            public void onSuccess(UploadResultEntity uploadResultEntity) {
                // 上传成功
                if(uploadResultEntity != null && uploadResultEntity.getSuccessFlg()) {
                    Logger.getLogger().d("上传成功");
                    String imagePath = ((UploadResultEntity.MsgObj) uploadResultEntity.getMsgObj().get(0)).getFileId();
                    ImageUtil.loadImageSmall(PersonalInfoActivity.this,
                            MyUtil.getFileServerAddress() + imagePath,
                            R.drawable.teacher_icon,
                            ivAvatar);
                    if(userInfo != null) {
                        userInfo.set_picture(imagePath);
                    }
                    // Persists the new file id to the user record; until this runs, only the
                    // upload and local display have changed.
                    updateUserAvatar(imagePath);
                } else {
                    Logger.getLogger().e("上传图片失败");
                }
            }

            // Upload failures are only logged; the user sees no message.
            @Override
            public void onFailed(String s) {
                Logger.getLogger().e("上传图片失败：" + s);
            }

            @Override
            public void onProcess(int process) {
                Logger.getLogger().d("上传进度：" + process);
            }
        });
    }

    /**
     * Only the picture and loginid are set, so the update request carries no other profile fields.
     */
    private void updateUserAvatar(String avatar) {
        UpdateUser.InParam inParam = new UpdateUser.InParam();
        inParam.set_picture(avatar);
        inParam.set_loginid(userID);
        updateUserInfo(inParam);
    }

    // 获取用户信息
    private void getUserInfo(String userId) {
        // The user type is always sent as "01". Success requires a non-null result, isSuccess
        // equal to the string "true" and non-null data. Both a failed response and a transport
        // error show the same Failed_to_login toast.
        GetUserInfo.InParam inParam = new GetUserInfo.InParam();
        inParam.set_userid(userId);
        inParam.set_usertype("01");
        GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
            @Override
            public void onError(String e) {
                Logger.getLogger().e("获取用户信息失败：" + e);
                Toast.makeText(PersonalInfoActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                if(outParam != null && "true".equals(outParam.get_isSuccess())
                        && outParam.get_data() != null) {
                    GetUserInfo.Data userInfo = outParam.get_data();
                    setUserInfo(userInfo);
                } else {
                    Toast.makeText(PersonalInfoActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Replaces the cached profile, stores it through UserManagerUtil and fills every label. The
     * avatar URL is the file server address followed by the picture value, with teacher_icon as
     * the placeholder.
     */
    private void setUserInfo(GetUserInfo.Data userInfo) {
        this.userInfo = userInfo;
        UserManagerUtil.putUserInfo(userInfo);
        ImageUtil.loadImageSmall(PersonalInfoActivity.this,
                MyUtil.getFileServerAddress() + userInfo.get_picture(),
                R.drawable.teacher_icon,
                ivAvatar);
        tvPhoneNumber.setText(userInfo.get_phonenum());
        tvName.setText(userInfo.get_username());
        // Sex codes other than "1" and "2" leave the gender label untouched.
        if(!TextUtils.isEmpty(userInfo.get_sex())) {
            if(userInfo.get_sex().equals("1")) {
                tvGender.setText(R.string.Male); // 男
            } else if(userInfo.get_sex().equals("2")) {
                tvGender.setText(R.string.FeMale); // 女
            }
        }
        tvSchool.setText(userInfo.get_school());
        // Joins the region names with commas down to the first empty level. Example: province "A",
        // city "B" and empty area gives "A,B". When the province is empty, the area label keeps
        // its previous text.
        if(!TextUtils.isEmpty(userInfo.get_province())) {
            if(!TextUtils.isEmpty(userInfo.get_city())) {
                if(!TextUtils.isEmpty(userInfo.get_area())) {
                    tvArea.setText(userInfo.get_province() + "," + userInfo.get_city() + "," + userInfo.get_area());
                } else {
                    tvArea.setText(userInfo.get_province() + "," + userInfo.get_city());
                }
            } else {
                tvArea.setText(userInfo.get_province());
            }
        }
        tvSchool.setText(userInfo.get_school());
        tvWeChatNumber.setText(userInfo.get_weixin());
        tvQQNumber.setText(userInfo.get_qq());
        tvIntroduction.setText(userInfo.get_lsjj());
    }

    /**
     * Each SaveSuccessEvent whose flag is true refetches the profile and shows the success dialog;
     * events with the flag false are ignored.
     */
    private void updateOrganizationInfo() {
        rxSbscription = RxBus.getInstance().toObservable(SaveSuccessEvent.class)
                .subscribe(new Action1<SaveSuccessEvent>() {
                    @Override
                    public void call(SaveSuccessEvent saveSuccessEvent) {
                        if(saveSuccessEvent.isSuccess()) {
                            getUserInfo(userID);
                            modifySuccessDialog.show(3 * 1000);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so that later events no longer reach this destroyed screen.
        if(!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
