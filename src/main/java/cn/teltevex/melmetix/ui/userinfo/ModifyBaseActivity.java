/*
 * Shared base for profile-edit screens: updateUserInfo sends an UpdateUser request and calls the
 * overridable updateSuccessful hook only when the reply's success flag is the string "true".
 */
package cn.teltevex.melmetix.ui.userinfo;

import android.widget.Toast;

import cn.teltevex.appsupport.ui.AFPermissionActivity;
import cn.teltevex.melmetix.R;

import melmetix.my.api.UpdateUser;

public class ModifyBaseActivity extends AFPermissionActivity{
    protected void updateUserInfo(UpdateUser.InParam param) {
        UpdateUser.execute(param, new UpdateUser.ResultListener() {
            @Override
            public void onError(String msg) {
                Toast.makeText(ModifyBaseActivity.this, R.string.Failed_to_modify, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UpdateUser.OutParam result) {
                if(result != null && "true".equals(result.get_isSuccess())) {
                    updateSuccessful();
                }
            }
        });
    }

    /**
     * Empty by default; a null reply or any other flag value skips it, leaving the screen open.
     */
    protected void updateSuccessful(){
    }
}
