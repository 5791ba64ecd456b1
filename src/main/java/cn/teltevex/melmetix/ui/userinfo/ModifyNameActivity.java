/*
 * Name-editing screen on the inherited input layout: it titles the screen, checks the typed name
 * and sends it as the user name through the inherited updateUserInfo. Once the server confirms, it
 * returns the trimmed text as the result and closes.
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.text.TextUtils;
import android.widget.Toast;

import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

public class ModifyNameActivity extends CommentInputActivity{
    @Override
    protected void initTitleAndEditTextContent() {
        tvTitle.setText(R.string.ModifyName);
    }

    @Override
    protected void create(String content) {
        // Empty input is rejected before the MyUtil format check, so only a non-empty, well-formed
        // name reaches the server.
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(ModifyNameActivity.this, R.string.Please_input_name, Toast.LENGTH_SHORT).show();
        } else if(!MyUtil.checkUserName(content)) {
            Toast.makeText(ModifyNameActivity.this, "姓名只能输入2-20位中文、数字、字母、下划线、空格", Toast.LENGTH_SHORT).show();
        } else {
            UpdateUser.InParam param = new UpdateUser.InParam();
            param.set_loginid(userID);
            param.set_username(content);
            updateUserInfo(param);
        }
    }

    @Override
    protected void updateSuccessful() {
        super.updateSuccessful();
        setResult(etContent.getText().toString().trim());
        finish();
    }
}
