/*
 * Signs a user in with a phone-number account and password, then loads the user's profile and
 * routes to the next screen. The two requests are chained. A successful login stores the login id
 * and calls getUserInfo. Only a successful profile load saves the account, password and user name
 * to the preference store that onResume reads back into the fields. The profile's org type then
 * picks the province chooser, the city chooser or the main screen, and the login screen finishes
 * in each case. Analytics session calls are paired in onResume and onPause.
 */
package cn.teltevex.melmetix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.components.AFActivity;
import cn.teltevex.aflibraries.utils.AppInfoUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.PhoneFormatCheckUtils;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import com.umeng.analytics.MobclickAgent;

import melmetix.common.entity.Content_sub;
import melmetix.login.api.GetUserInfo;
import melmetix.login.api.Login;

public class LoginActivity extends AFActivity {

    private TextView tvRegister;
    private TextView tvForgetPassword;
    private TextView tvVersion;
    private EditText etAccount;
    private EditText etPassword;
    private Button btnLogin;
    private Logger logger = Logger.getLogger();

    /**
     * One listener serves three views and branches on the clicked view's id. Ids not listed do
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnLogin) {//登录
                login();
            } else if (id == R.id.tvRegister) {//注册
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            } else if (id == R.id.tvForgetPassword) {//忘记密码
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findView();
    }

    private void findView() {
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        // The version name comes from AppInfoUtil and is shown under a fixed label.
        tvVersion.setText("版本号：" + AppInfoUtil.getInstance().getVersionName());
        etAccount = (EditText) findViewById(R.id.etAccount);
        etPassword = (EditText) findViewById(R.id.etPassword);

        btnLogin.setOnClickListener(onClickListener);
        tvRegister.setOnClickListener(onClickListener);
        tvForgetPassword.setOnClickListener(onClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //获取账号
        String account = SPStoreUtil.getString("MelmeTixTeacher", "account");
        etAccount.setText(account);
        if (!TextUtils.isEmpty(account)) {
            etAccount.setSelection(account.length());
        }
        //获取密码
        String password = SPStoreUtil.getString("MelmeTixTeacher", "password");
        etPassword.setText(password);
        //光标定位
        if (!TextUtils.isEmpty(password)) {
            etPassword.setSelection(password.length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 登录
     */
    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // An empty account or password is reported before the phone format check. The account must
        // be a valid phone number before any request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Toast.makeText(LoginActivity.this, R.string.Please_Input_Account_Or_Password, Toast.LENGTH_SHORT).show();
        } else if (!PhoneFormatCheckUtils.isPhoneLegal(account)) {   //判断手机号码
            Toast.makeText(LoginActivity.this, R.string.Please_enter_the_correct_phone_number, Toast.LENGTH_SHORT).show();
        } else {
            Login.InParam inputParams = new Login.InParam();
            inputParams.set_account(account);
            inputParams.set_password(password);
            inputParams.set_logintype("01");
            Login.execute(inputParams, new Login.ResultListener() {
                @Override
                public void onError(String message) {
                    logger.e("登录失败：" + message);
                    Toast.makeText(LoginActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Login.OutParam outParam) {
                    // The login id is stored right away, before the profile request. A missing
                    // data object counts as failure even when isSuccess is "true", and falls
                    // through to the message-code checks.
                    if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                        //保存登录信息
                        UserManagerUtil.putloginID(outParam.get_data().get_loginid());
                        //获取用户信息
                        getUserInfo(outParam.get_data().get_loginid());
                    } else if (outParam != null && "login_0001".equals(outParam.get_msgCode())) {
                        Toast.makeText(LoginActivity.this, R.string.Wrong_password, Toast.LENGTH_SHORT).show();
                        etPassword.setText("");//密码输错，清空密码输入框
                    } else if (outParam != null && "login_0002".equals(outParam.get_msgCode())) {
                        Toast.makeText(LoginActivity.this, R.string.The_account_does_not_exist, Toast.LENGTH_SHORT).show();
                        etAccount.setText("");//账号不存在，清空账号和密码输入框
                        etPassword.setText("");
                    }  else if (outParam != null && "login_0003".equals(outParam.get_msgCode())) {
                        Toast.makeText(LoginActivity.this, R.string.The_account_has_been_disabled, Toast.LENGTH_SHORT).show();
                        etAccount.setText("");//账号被禁用，清空账号和密码输入框
                        etPassword.setText("");
                    }else if (outParam != null && "9000".equals(outParam.get_msgCode())) {
                        Toast.makeText(LoginActivity.this, outParam.get_msgContent(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 获取用户信息
     *
     * @param userID
     */
    private void getUserInfo(String userID) {
        // Fetches the profile for the login id just returned. Only this step's success saves the
        // credentials and moves off the login screen, so a profile failure leaves the user here
        // with the fields intact.
        GetUserInfo.InParam inParam = new GetUserInfo.InParam();
        inParam.set_userid(userID);
        inParam.set_usertype("01");
        GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
            @Override
            public void onError(String message) {
                logger.e("获取用户信息失败：" + message);
                Toast.makeText(LoginActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetUserInfo.Data userInfo = outParam.get_data();
                    //保存登录信息
                    UserManagerUtil.putUserInfo(userInfo);
                    // The field values are read when the profile reply arrives. The saved account
                    // and password are whatever the fields hold at that moment.
                    SPStoreUtil.putString("MelmeTixTeacher", "account", etAccount.getText().toString().trim());
                    SPStoreUtil.putString("MelmeTixTeacher", "password", etPassword.getText().toString().trim());
                    SPStoreUtil.putString("MelmeTixTeacher", "userName", userInfo.get_username().trim());
                    UserManagerUtil.putloginID(userInfo.get_loginid());
                    AppInfoUtil.getInstance().setLoginId(userInfo.get_loginid());
                    //跳转到对应的页面
                    if (userInfo != null && TextUtils.isEmpty(userInfo.get_orgtype())) {//没有设置省
                        startModify(userInfo, ProvinceChooseActivity.class,true);
                    } else if(userInfo != null && "01".equals(userInfo.get_orgtype())){//设置了省，没有设置市
                        startModify(userInfo, CityChooseActivity.class,false);
                    } else {//跳转到首页
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, R.string.Failed_to_login, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 进入设置省、市页面
     *
     * @param userInfo
     * @param isHideBack 是否隐藏返回按钮
     */
    private void startModify(GetUserInfo.Data userInfo, Class clazz, boolean isHideBack) {
        // Passes the chosen screen the user's current region as a Content_sub plus display flags.
        // The login screen then finishes so that Back does not return to it.
        Content_sub organizationInfo = getContent_sub(userInfo);
        Intent intent = new Intent(LoginActivity.this, clazz);
        intent.putExtra("showMainPage", true);
        intent.putExtra("isHideBack", isHideBack);
        intent.putExtra("showTitle", "请选择您的地区信息");
        intent.putExtra("OrganizationInfo", organizationInfo);
        startActivity(intent);
        LoginActivity.this.finish();
    }

    @NonNull
    private Content_sub getContent_sub(GetUserInfo.Data userInfo) {
        // A null userInfo yields an empty Content_sub with no id or name set.
        Content_sub organizationInfo = new Content_sub();
        if (userInfo != null) {
            organizationInfo.set_id(getID(userInfo));
            organizationInfo.set_orgname(userInfo.get_school());
        }
        return organizationInfo;
    }

    private String getID(GetUserInfo.Data userInfo) {
        // Returns the most specific region id available, but each level is read only when the
        // level above it is non-empty. For example, province "p", city "c" and an empty area give
        // "c". All three set gives the area id. An empty province gives null even if city and area
        // are set.
        return !TextUtils.isEmpty(userInfo.get_provinceid())
                ? (!TextUtils.isEmpty(userInfo.get_cityid())
                ? (!TextUtils.isEmpty(userInfo.get_areaid()) ? userInfo.get_areaid() : userInfo.get_cityid())
                : userInfo.get_provinceid())
                : null;
    }
}
