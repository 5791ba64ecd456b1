/*
 * Lets the user choose yes or no for whether something belongs to a school and hands that choice
 * back to the calling screen. The starting choice comes from the bundle's "isBelongSchool" value:
 * "1" highlights yes, and anything else, including a missing value, highlights no. Tapping a row
 * moves the highlight and sets the field to "1" or "0". Confirming returns the field with
 * RESULT_OK. The back button finishes without setting a result, so the caller gets Android's
 * default RESULT_CANCELED.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.R;
import cn.teltevex.appsupport.ui.AFBaseActivity;

/**
 * 是否属于学校
 */

public class IsBelongToSchoolActivity extends AFBaseActivity {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Holds "1", "0", or the raw incoming value when the user confirms without tapping either row,
     * which can be null.
     */
    private String isBelongSchool;
    private String flag;
    private ImageView img_back;
    private TextView tv_sure;
    private Context mContext;
    private RelativeLayout relativeLayout_yes;
    private RelativeLayout relativeLayout_no;
    private TextView tv_ok;
    private TextView tv_no;
    private TextView tv_image_yes;
    private TextView tv_image_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_is_belong_to_school);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: flag:" + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                isBelongSchool = bundle.getString("isBelongSchool");
                Log.i(TAG, "onCreate: isBelongSchool:" + isBelongSchool);
            }
        }

        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(mOnClickListener);
        relativeLayout_yes = (RelativeLayout) findViewById(R.id.relativeLayout_yes);
        relativeLayout_yes.setOnClickListener(mOnClickListener);
        relativeLayout_no = (RelativeLayout) findViewById(R.id.relativeLayout_no);
        relativeLayout_no.setOnClickListener(mOnClickListener);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_image_yes = (TextView) findViewById(R.id.tv_image_yes);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_image_no = (TextView) findViewById(R.id.tv_image_no);

        // "1".endsWith(x) is true only for "1" or for an empty string. The empty case is excluded
        // first, so only "1" selects yes.
        if (!TextUtils.isEmpty(isBelongSchool) && "1".endsWith(isBelongSchool)) {
            relativeLayout_yes.setBackgroundColor(getResources().getColor(R.color.classmg_isbelong_school));
            relativeLayout_no.setBackgroundColor(getResources().getColor(R.color.white));
            tv_ok.setSelected(true);
            tv_image_yes.setSelected(true);
        } else {
            relativeLayout_yes.setBackgroundColor(getResources().getColor(R.color.white));
            relativeLayout_no.setBackgroundColor(getResources().getColor(R.color.classmg_isbelong_school));
            tv_no.setSelected(true);
            tv_image_no.setSelected(true);
        }
    }

    /**
     * Each row tap sets the background and the selected states of both rows, so exactly one row
     * looks chosen afterwards.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.relativeLayout_yes) {
                relativeLayout_yes.setBackgroundColor(getResources().getColor(R.color.classmg_isbelong_school));
                tv_ok.setSelected(true);
                tv_image_yes.setSelected(true);
                relativeLayout_no.setBackgroundColor(getResources().getColor(R.color.white));
                tv_no.setSelected(false);
                tv_image_no.setSelected(false);
                isBelongSchool = "1";

            } else if (id == R.id.relativeLayout_no) {
                relativeLayout_yes.setBackgroundColor(getResources().getColor(R.color.white));
                tv_ok.setSelected(false);
                tv_image_yes.setSelected(false);
                relativeLayout_no.setBackgroundColor(getResources().getColor(R.color.classmg_isbelong_school));
                tv_no.setSelected(true);
                tv_image_no.setSelected(true);
                isBelongSchool = "0";

            } else if (id == R.id.img_back) {
                finish();

            } else if (id == R.id.tv_sure) {
                Log.i(TAG, "onClick: isBelongSchool=" + isBelongSchool);
                Intent intent = new Intent();
                intent.putExtra("isBelongSchool", isBelongSchool);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
}
