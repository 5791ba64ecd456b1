/*
 * Lets the user pick a test paper from a chapter directory and returns the choice to the calling
 * activity. onCreate reads the "flag" extra and the grade and volume from the "bundle" extra. It
 * then hosts a ChapterDirectoryFragment built with those values, reusing a fragment restored under
 * its tag when one exists. Clicking an entry that has a third-level element sets RESULT_OK with
 * flag "xzsj" and that element as JSON under "baseInfoStr", then finishes. The back button
 * finishes without setting a result, so the caller gets the default RESULT_CANCELED.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.teltevex.appsupport.interfaces.ChapterDirectoryCallBack;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.melmetix.learninganalysis.R;

import com.google.gson.Gson;

public class SelectTestPaperActivity extends BaseActivity {

    private ImageView img_back;
    private String flag;
    private String grade;
    private String volume;
    private ChapterDirectoryFragment chapterDirectoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_test_paper);
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: " + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            // Without the bundle, grade and volume stay null and are passed that way to
            // newInstance.
            if (bundle != null) {
                grade = bundle.getString("grade");
                volume = bundle.getString("volume");
                Log.i(TAG, "grade:" + grade);
                Log.i(TAG, "volume:" + volume);
            }
        } else
            Log.i(TAG, "Not receive parameter!");
        initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looks the fragment up by tag so that, after recreation, the one the FragmentManager
        // restored is reused instead of a second copy being added.
        ChapterDirectoryFragment restored = (ChapterDirectoryFragment) fragmentManager.findFragmentByTag(ChapterDirectoryFragment.TAG);
        if (chapterDirectoryFragment == null) {
            // 7: examination paper directory
            chapterDirectoryFragment = restored != null ? restored : ChapterDirectoryFragment.newInstance(7, grade, volume);

            // The callback is set on the restored fragment too, so clicks reach this activity
            // instance rather than being left without a handler.
            chapterDirectoryFragment.setChapterDirectoryCallBack(new ChapterDirectoryCallBack() {
                @Override
                public void onClick(Element level_0, Element level_1, Element level_2, Element level_3) {
                    // Clicks that carry no level_2 element are ignored, and the activity stays
                    // open.
                    if (level_2 != null) {
                        Intent intent = new Intent();
                        intent.putExtra("flag", "xzsj");
                        Bundle bundle = new Bundle();
                        // Gson turns the element into a JSON string so it can travel in the result
                        // Bundle.
                        bundle.putString("baseInfoStr", new Gson().toJson(level_2));
                        intent.putExtra("bundle", bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            });
            // A restored fragment is already in the container, so it is only shown. A new one is
            // added with its tag so a later lookup can find it.
            if (restored == null)
                fragmentTransaction.add(R.id.content, chapterDirectoryFragment, ChapterDirectoryFragment.TAG);
            else
                fragmentTransaction.show(chapterDirectoryFragment);
        } else
            fragmentTransaction.show(chapterDirectoryFragment);
        fragmentTransaction.commit();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_back) {
                finish();
            }
        }
    };
}
