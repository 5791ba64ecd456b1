/*
 * A screen that lists a chapter tree and, when a third-level entry is tapped, asks the GetABPaper
 * service for the papers of that entry, then lets the user open one of them. initView sets up the
 * toolbar and the search icon, and adds the tree fragment with a callback that calls getABPaper.
 * The request's success handler picks out the A and B paper ids and shows a ChooseABPaperDialog.
 * The dialog's callback starts PaperDesActivity with "id" and "type" extras. The search icon opens
 * PaperSearchActivity instead.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.interfaces.ChapterDirectoryCallBack;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.fragment.ChapterDirectoryFragment;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.academictest.widget.ChooseABPaperDialog;

import java.util.ArrayList;

import melmetix.academictest.api.GetABPaper;

public class ChapterDirectoryActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there looks up
        // views in this layout.
        setContentView(R.layout.activity_academictest_chapter_directory);
        initView();
    }


    private void initView() {
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

        }

        ImageView ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(clickListener);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //避免同类fragment叠加
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChapterDirectoryFragment.TAG);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        ChapterDirectoryFragment chapterDirectoryFragment = ChapterDirectoryFragment.newInstance(3);
        chapterDirectoryFragment.setChapterDirectoryCallBack(new ChapterDirectoryCallBack() {
            @Override
            public void onClick(Element firstLevel, Element secondLevel, Element thirdLevel, Element fourthLevel) {
                // Only taps that carry a third-level element start a request. Its business id is
                // sent as the knowledge unit id (_zsdyid).
                if (thirdLevel != null) {
                    getABPaper(thirdLevel.getBusinessId());
                }
            }
        });
        fragmentTransaction.add(R.id.content, chapterDirectoryFragment, ChapterDirectoryFragment.TAG);
        fragmentTransaction.commit();
    }


    private void getABPaper(String knowledgeUnitID) {
        GetABPaper.InParam inParam = new GetABPaper.InParam();
        inParam.set_zsdyid(knowledgeUnitID);
        // The result arrives through the listener. A failed request shows a short toast and logs
        // the service message.
        GetABPaper.execute(inParam, new GetABPaper.ResultListener() {
            @Override
            public void onError(String message) {
                Toast.makeText(ChapterDirectoryActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求失败：" + message);
            }

            @Override
            public void onSuccess(GetABPaper.OutParam outParam) {
                // Anything other than a non-null result with isSuccess "true" is dropped without
                // any message to the user.
                if (outParam != null && outParam.get_isSuccess().equals("true")) {
                    if (outParam.get_data() != null && outParam.get_data().size() > 0) {
                        ArrayList<GetABPaper.Data_sub> dataSubs = outParam.get_data();
                        String paperAID = null;
                        String paperBID = null;
                        // The scan keeps the last id seen for each type and ignores other types.
                        // For example, entries [01:a, 02:b, 01:c] give A = c and B = b.
                        for (GetABPaper.Data_sub data :
                                dataSubs) {
                            if (data.get_sjlx().equals("01")) {
                                paperAID = data.get_id();
                                String paperAName = data.get_sjbt();
                            } else if (data.get_sjlx().equals("02")) {
                                paperBID = data.get_id();
                                String paperBName = data.get_sjbt();
                            }
                        }
                        // Paper A alone decides whether papers exist, so a response that holds
                        // only a "02" entry still shows the "no papers" toast.
                        if (paperAID == null) {
                            Toast.makeText(ChapterDirectoryActivity.this, R.string.The_knowledge_unit_has_no_papers_yet, Toast.LENGTH_SHORT).show();
                        } else {
                            ChooseABPaperDialog dialog;
                            // With no B paper the dialog offers only paper A. With both, it offers
                            // both.
                            if (paperBID == null) {
                                dialog = new ChooseABPaperDialog(ChapterDirectoryActivity.this, ChooseABPaperDialog.PaperType.Paper_A);

                            } else {
                                dialog = new ChooseABPaperDialog(ChapterDirectoryActivity.this, ChooseABPaperDialog.PaperType.Paper_All);
                            }
                            dialog.show();
                            // paperAID and paperBID are reassigned in the loop, so they are copied
                            // into effectively final locals that the anonymous callback can
                            // capture.
                            String finalPaperAID = paperAID;
                            String finalPaperBID = paperBID;
                            dialog.setCallBack(new ChooseABPaperDialog.CallBack() {
                                @Override
                                public void onClick(String type) {
                                    // The dialog is closed before the next screen starts. Type
                                    // "01" sends the A id and type "02" sends the B id. Any other
                                    // type starts PaperDesActivity with no extras.
                                    dialog.dismiss();
                                    Intent intent = new Intent(ChapterDirectoryActivity.this, PaperDesActivity.class);
                                    if (type.equals("01")) {
                                        intent.putExtra("id", finalPaperAID);
                                        intent.putExtra("type", "01");
                                    } else if (type.equals("02")) {
                                        intent.putExtra("id", finalPaperBID);
                                        intent.putExtra("type", "02");
                                    }
                                    startActivity(intent);

                                }
                            });

                        }
                    } else {
                        // A successful response whose data list is null or empty counts as a unit
                        // without papers.
                        Toast.makeText(ChapterDirectoryActivity.this, R.string.The_knowledge_unit_has_no_papers_yet, Toast.LENGTH_SHORT).show();
                    }

                }

            }

        });
    }


    /**
     * 监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ivSearch has a case here. Clicks from any other view that uses this listener
            // fall through to default and do nothing.
            int id = v.getId();
            switch (id) {

                case R.id.ivSearch:
                    Intent intent = new Intent(ChapterDirectoryActivity.this, PaperSearchActivity.class);
                    startActivity(intent);
                    break;


                default:
                    break;
            }
        }
    };


}
