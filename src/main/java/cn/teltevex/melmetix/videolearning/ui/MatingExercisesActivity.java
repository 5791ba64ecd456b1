/*
 * Hosts a single exercises fragment for one course and video inside fl_layout. onCreate reads a
 * "flag" extra and a nested "bundle" extra that holds classId and videoId, then initView finds or
 * creates the fragment. The fragment receives type 0, the literal "flag1", classId and videoId.
 * The back image finishes the activity.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.fragment.MatingExercisesFragment;

/**
 * 配套练习页面
 */
public class MatingExercisesActivity extends BaseActivity {

    private final String TAG = this.getClass().getSimpleName();

    private String classId,videoId,flag;//课程ID,视频ID,标识

    private FragmentManager mFragmentManager;
    private MatingExercisesFragment mMatingExercisesFragment;

    private ImageView img_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mating_exercises);
        Intent intent = getIntent();
        if(intent != null){
            flag = intent.getStringExtra("flag");
            Log.i(TAG,"flag: "+flag);
            // classId and videoId stay null when the nested bundle is missing, and they are passed
            // on to the fragment as null.
            Bundle bundle = intent.getBundleExtra("bundle");
            if(bundle != null){
                classId = bundle.getString("classId");
                videoId = bundle.getString("videoId");
                Log.i(TAG,"classId:"+classId);
                Log.i(TAG,"videoId:"+videoId);
            }
        }else {
            Log.i(TAG,"Not receive parameter!");
        }
        initView();
    }

    private void initView() {
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        tv_title=(TextView)findViewById(R.id.tv_title);
        mFragmentManager=getSupportFragmentManager();
        // The lookup reuses a fragment the FragmentManager restored after recreation, so a second
        // copy is not added. The tag must match the one used in switchFragment.
        mMatingExercisesFragment = (MatingExercisesFragment) mFragmentManager.findFragmentByTag("mMatingExercisesFragment");
        switchFragment(0);
    }

    private void switchFragment(int type){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The current fragment is hidden first and then added or shown in the same transaction.
        // Type 0 is the only case, so any other type commits just the hide.
        hideFragment(transaction);
        switch (type){
            case 0:
                if(mMatingExercisesFragment == null){
                    mMatingExercisesFragment = MatingExercisesFragment.newInstance(0,"flag1",classId,videoId);
                    // The fragment is added under a tag so that findFragmentByTag can find it
                    // after the activity is recreated.
                    transaction.add(R.id.fl_layout, mMatingExercisesFragment, "mMatingExercisesFragment");
                }else {
                    transaction.show(mMatingExercisesFragment);
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction){
        if (mMatingExercisesFragment != null){
            transaction.hide(mMatingExercisesFragment);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int viewId = view.getId();
            if (viewId == R.id.img_back) {
                finish();
            }
        }
    };
}
