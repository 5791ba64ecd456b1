/*
 * Reuses the text-input screen to edit the QQ number. Empty input is rejected with a toast;
 * otherwise only loginid and qq are sent through updateUserInfo.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.text.TextUtils;
import android.widget.Toast;

import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

/**
 * 修改QQ号
 */

public class QQNumberActivity extends CommentInputActivity {

    @Override
    protected void initTitleAndEditTextContent() {
        tvTitle.setText(R.string.QQNumber);
    }

    @Override
    protected void create(String weChatNumber) {
        if(TextUtils.isEmpty(weChatNumber)) {
            Toast.makeText(this, R.string.Please_input_qq_number, Toast.LENGTH_SHORT).show();
        } else {
            UpdateUser.InParam inParam = new UpdateUser.InParam();
            inParam.set_loginid(userID);
            inParam.set_qq(weChatNumber);
            updateUserInfo(inParam);
        }
    }

    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        // After a successful save, the trimmed input is returned to the caller before the screen
        // closes.
        setResult(etContent.getText().toString().trim());
        finish();
    }
}
