/*
 * Builds and rebuilds the on-screen page for one TyTestQuestion. initTestQuestion creates a
 * vertical LinearLayout inside a ScrollView and remembers it per question. bind then fills that
 * layout block by block, and each block is gated by one of the question's show flags. One shared
 * instance holds the answer fragment, the listener, the remembered pages and the photo paths added
 * for solution questions; the pages and paths are keyed weakly by question object. addAttachment
 * and both refresh methods look the page up again and rerun bind from scratch, so a data change
 * appears only after one of them is called. Since views are created and changed, calls belong on
 * the UI thread.
 */
package cn.teltevex.appsupport.tqmanager3;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.R;
import cn.teltevex.appsupport.tqmanager.TestQuestionUtil;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestion;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyLittleQuestionAnswerStep;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionAnswer;
import cn.teltevex.appsupport.tqmanager3.bean.TyQuestionOption;
import cn.teltevex.appsupport.tqmanager3.bean.TyTestQuestion;
import cn.teltevex.appsupport.tqmanager3.interfaces.TestQuestionListener;
import cn.teltevex.appsupport.tqmanager3.view.TyQuestionJieDatiAddImageView;
import cn.teltevex.appsupport.util.MyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 生成一道试题的页面，显示哪些部分由 TyTestQuestion 的 show 开关决定。
 * 设置了作答页面（setFragment）时，解答题可拍照上传作答图片。
 */
public class TestQuestionManager {
    private static final String TAG = "TyTestQuestionManager";
    private static TestQuestionManager instance;
    /**
     * When non-null, pages for type "03" get the add-image view and show the photos added through
     * addAttachment. Only bind reads this field.
     */
    private Fragment fragment;
    /**
     * One listener is shared by every page. The correct-tip click reads it at tap time, so
     * replacing it also redirects pages that are already built.
     */
    private TestQuestionListener testQuestionListener;
    /**
     * TyTestQuestion does not override equals or hashCode, so keys match by object identity. A
     * weak key drops its entry once the question is unreachable elsewhere. The weak value lets a
     * page be collected once its ScrollView is gone, and refresh then does nothing. Calling
     * initTestQuestion again for the same question replaces the entry, so only the newest page is
     * refreshed.
     */
    private final Map<TyTestQuestion, WeakReference<LinearLayout>> pages = new WeakHashMap<>();
    /**
     * Photo paths for each question live as long as the question object stays reachable, whether
     * or not a page for it still exists.
     */
    private final Map<TyTestQuestion, List<String>> attachments = new WeakHashMap<>();

    /**
     * Creates the single instance lazily. The method is synchronized so two threads cannot each
     * create one.
     */
    public static synchronized TestQuestionManager getInstance() {
        if (instance == null) {
            instance = new TestQuestionManager();
        }
        return instance;
    }

    private TestQuestionManager() {
    }

    /**
     * 作答页面
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTestQuestionListener(TestQuestionListener testQuestionListener) {
        this.testQuestionListener = testQuestionListener;
    }

    public View initTestQuestion(TyTestQuestion question, Activity activity) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // Registered so refresh can find this page later.
        pages.put(question, new WeakReference<>(page));
        bind(question, page, activity);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(page);
        return scrollView;
    }

    /**
     * 给解答题添加一张作答图片（本地路径）
     */
    public void addAttachment(TyTestQuestion question, String path) {
        // Paths accumulate in call order and duplicates are kept, so adding the same path twice
        // shows the photo twice. The page is rebuilt at once, but the photos appear only when
        // fragment is set and the question type is "03".
        List<String> list = attachments.get(question);
        if (list == null) {
            list = new ArrayList<>();
            attachments.put(question, list);
        }
        list.add(path);
        refresh(question);
    }

    /**
     * 作答信息（得分等）变化后刷新页面
     */
    public void refreshMyAnswerInfo(TyTestQuestion question) {
        // Rebuilds the whole page, not just the answer block.
        refresh(question);
    }

    /**
     * 批阅信息（批阅方式、结果）变化后刷新页面
     */
    public void refreshCorrectInfo(TyTestQuestion question) {
        refresh(question);
    }

    private void refresh(TyTestQuestion question) {
        WeakReference<LinearLayout> reference = pages.get(question);
        // There is no page if initTestQuestion was never called for this object or the page was
        // collected. The update is then dropped, not queued.
        LinearLayout page = reference == null ? null : reference.get();
        if (page != null) {
            // The cast holds because initTestQuestion built the page from an Activity.
            bind(question, page, (Activity) page.getContext());
        }
    }

    private void bind(final TyTestQuestion q, LinearLayout page, Activity activity) {
        // Every bind starts from an empty page, so the order of the blocks below is the on-screen
        // order, top to bottom.
        page.removeAllViews();
        String type = q.getTestQuestionType();
        // The student answer is text for choice and fill-in questions and an image file ID for
        // solution questions. It is null when there is no student answer object.
        String studentAnswer = q.getTyQuestionStudentAnswer() == null ? null : q.getTyQuestionStudentAnswer().getTestQuestionStudentAnswer();
        if (q.isShowQuestionType()) {
            // For number "3", score "5" and a marked question with the label switch on, the title
            // is "3. " plus the type name, then "（5分）", then "  已批阅". A null number drops the
            // prefix, and an empty score drops the score part.
            String title = (q.getTestQuestionNum() == null ? "" : q.getTestQuestionNum() + ". ") + TestQuestionUtil.typeName(activity, type);
            if (!TextUtils.isEmpty(q.getTestQuestionScore())) {
                title += "（" + q.getTestQuestionScore() + "分）";
            }
            if (q.isShowMarkLabel()) {
                title += q.isMark() ? "  已批阅" : "  未批阅";
            }
            page.addView(TestQuestionUtil.text(activity, title, Color.BLACK));
        }
        // The topic needs its show flag on and the hide flag off, so the hide flag wins.
        if (q.isShowQuestionTopic() && !q.isHideQuestionInvisibility()) {
            page.addView(TestQuestionUtil.latex(activity, null, q.getTestQuestionTopic(), TAG));
        }
        if (q.isShowQuestionOption() && q.getTyQuestionOptionList() != null) {
            for (TyQuestionOption option : q.getTyQuestionOptionList()) {
                TextView tvOption = TestQuestionUtil.latex(activity, option.getOptionNum() + ". ", option.getOptionContent(), TAG);
                // An option is tinted only when it both shows answers and is checked. myAnswer
                // picks the reddish shade; otherwise the greenish one is used.
                if (option.isShowAnswer() && option.isChecked()) {
                    tvOption.setBackgroundColor(option.isMyAnswer() ? Color.rgb(250, 220, 220) : Color.rgb(220, 245, 220));
                }
                page.addView(tvOption);
            }
        }
        if (q.isShowQuestionInputOption()) {
            page.addView(inputOptionView(q, studentAnswer, activity));
        }
        // For type "03" this box is skipped even when its flag is on, because the student answer
        // there is an image drawn in the next block.
        if (q.isShowQuestionInputLatexBox() && !"03".equals(type)) {
            TextView box = TestQuestionUtil.latex(activity, "作答：", studentAnswer, TAG);
            box.setBackgroundColor(Color.rgb(240, 244, 250));
            page.addView(box);
        }
        if (q.isShowQuestionMyAnswer()) {
            // For "03" the answer is an image from the file server, or "未作答" when empty. For other
            // types the text line is added only when neither input view above already shows the
            // answer, so it is not drawn twice.
            if ("03".equals(type)) {
                page.addView(imageView(activity, studentAnswer));
            } else if (!q.isShowQuestionInputLatexBox() && !q.isShowQuestionInputOption()) {
                page.addView(TestQuestionUtil.latex(activity, "学生答案：", studentAnswer, TAG));
            }
            if (!TextUtils.isEmpty(q.getMyScore())) {
                page.addView(TestQuestionUtil.text(activity, "得分：" + q.getMyScore() + "分", Color.rgb(230, 120, 30)));
            }
        }
        if (q.isShowQuestionAnswer() && q.getTyQuestionAnswer() != null) {
            page.addView(TestQuestionUtil.latex(activity, "正确答案：", q.getTyQuestionAnswer().getTestQuestionAnswer(), TAG));
        }
        if (q.isShowQuestionAnswerList() && q.getTyQuestionAnswerList() != null) {
            for (TyQuestionAnswer answer : q.getTyQuestionAnswerList()) {
                page.addView(TestQuestionUtil.latex(activity, "答案" + answer.getNum() + "：", answer.getTestQuestionAnswer(), TAG));
            }
        }
        if (q.isShowCorrectType() && !TextUtils.isEmpty(q.getTyCorrectType())) {
            String[] names = activity.getResources().getStringArray(R.array.tq_correct_type);
            // A digit code maps to a tq_correct_type label by 1-based position, so "2" gives
            // names[1]. The code "0", codes past the end of the array and non-digit text all fall
            // back to showing the raw code.
            int index = TextUtils.isDigitsOnly(q.getTyCorrectType()) ? Integer.parseInt(q.getTyCorrectType()) - 1 : -1;
            page.addView(TestQuestionUtil.text(activity, "批阅方式：" + (index >= 0 && index < names.length ? names[index] : q.getTyCorrectType()), Color.DKGRAY));
        }
        if (q.isShowQuestionCorrectTip()) {
            page.addView(correctTipView(q, activity));
        }
        // The marking image and audio need both the label switch and the marked state, and each
        // needs a non-empty address of its own.
        if (q.isShowMarkLabel() && q.isMark()) {
            if (!TextUtils.isEmpty(q.getMarkImageAddress())) {
                page.addView(imageView(activity, q.getMarkImageAddress()));
            }
            if (!TextUtils.isEmpty(q.getMarkAudioAddress())) {
                page.addView(TestQuestionUtil.audioView(activity, q.getMarkAudioAddress(), q.getMarkAudioLength()));
            }
        }
        if (q.isShowAnswerAnalysis() && !TextUtils.isEmpty(q.getTyAnswerAnalysis())) {
            page.addView(TestQuestionUtil.latex(activity, "解析：", q.getTyAnswerAnalysis(), TAG));
        }
        if (q.isShowKnowledgePoint() && !TextUtils.isEmpty(q.getTyKnowledgePoint())) {
            page.addView(TestQuestionUtil.latex(activity, "知识点：", q.getTyKnowledgePoint(), TAG));
        }
        // An empty result hides this block even when its flag is on.
        String ability = TestQuestionUtil.analysisAbilityRequire(activity, q.getTyAbilityRequire());
        if (q.isShowAbilityRequire() && !ability.isEmpty()) {
            page.addView(TestQuestionUtil.text(activity, "能力要求：" + ability, Color.DKGRAY));
        }
        if (q.isShowLittleQuestion() && q.getTyLittleQuestionList() != null) {
            for (TyLittleQuestion littleQuestion : q.getTyLittleQuestionList()) {
                addLittleQuestion(page, littleQuestion, activity);
            }
        }
        // The upload area and the added photos need both an answer fragment and type "03".
        if (fragment != null && "03".equals(type)) {
            page.addView(new TyQuestionJieDatiAddImageView().getQuestionTopicViewLayout(activity));
            List<String> photos = attachments.get(q);
            if (photos != null) {
                for (String path : photos) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The photo is decoded at a quarter of its width and height, so 4000x3000
                    // becomes 1000x750 with one sixteenth of the pixels. Every rebind decodes
                    // every photo again.
                    options.inSampleSize = 4;
                    ImageView ivPhoto = new ImageView(activity);
                    ivPhoto.setAdjustViewBounds(true);
                    ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path, options));
                    page.addView(ivPhoto);
                }
            }
        }
    }

    /**
     * 选项作答：各选项序号，学生所选的高亮
     */
    private View inputOptionView(TyTestQuestion q, String studentAnswer, Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        List<String> nums = new ArrayList<>();
        if (q.getTyQuestionOptionList() != null) {
            for (TyQuestionOption option : q.getTyQuestionOptionList()) {
                nums.add(option.getOptionNum());
            }
        } else {
            // With no option list, A to D are offered as the four default choices.
            for (char c = 'A'; c <= 'D'; c++) {
                nums.add(String.valueOf(c));
            }
        }
        for (String num : nums) {
            TextView tvNum = TestQuestionUtil.text(activity, num, Color.DKGRAY);
            // This is an exact string match, so a multi-letter answer such as "AB" or a null
            // answer highlights nothing.
            if (num.equals(studentAnswer)) {
                tvNum.setTextColor(Color.WHITE);
                tvNum.setBackgroundColor(Color.rgb(60, 140, 230));
            }
            row.addView(tvNum);
        }
        return row;
    }

    /**
     * 批阅结果，可修改时点击回调 onModifyQuestionCorrectTip
     */
    private View correctTipView(final TyTestQuestion q, Activity activity) {
        // Any value other than "1" or "0", including null, reads as 未批阅. Like "0", it is drawn in
        // red.
        boolean right = "1".equals(q.getSentenceResult());
        String text = "批阅结果：" + (right ? "正确" : "0".equals(q.getSentenceResult()) ? "错误" : "未批阅");
        if (q.isQuestionCorrectTipEnableClick()) {
            text += "（点击修改）";
        }
        TextView tip = TestQuestionUtil.text(activity, text, right ? Color.rgb(40, 160, 70) : Color.rgb(220, 60, 60));
        if (q.isQuestionCorrectTipEnableClick()) {
            // If no listener is set when the tip is tapped, the tap does nothing.
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (testQuestionListener != null) {
                        testQuestionListener.onModifyQuestionCorrectTip(q);
                    }
                }
            });
        }
        return tip;
    }

    /**
     * An empty or null ID shows "未作答". Otherwise the ID is appended to the file server address and
     * the image is loaded with default_image as the placeholder.
     */
    private View imageView(Activity activity, String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return TestQuestionUtil.text(activity, "未作答", Color.GRAY);
        }
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        ImageUtil.loadImageBig(activity, MyUtil.getFileServerAddress() + fileId, R.drawable.default_image, imageView);
        return imageView;
    }

    /**
     * Draws one sub-question: its numbered topic, optional ability and difficulty lines, then each
     * solution's steps. A null solution list stops after the header lines.
     */
    private void addLittleQuestion(LinearLayout page, TyLittleQuestion littleQuestion, Activity activity) {
        page.addView(TestQuestionUtil.latex(activity, littleQuestion.getLittleQuestionNum() + " ", littleQuestion.getLittleQuestionTopic(), TAG));
        String ability = TestQuestionUtil.analysisAbilityRequire(activity, littleQuestion.getAbilityRequire());
        if (!ability.isEmpty()) {
            page.addView(TestQuestionUtil.text(activity, "能力要求：" + ability, Color.GRAY));
        }
        if (!TextUtils.isEmpty(littleQuestion.getLqDifficulty())) {
            page.addView(TestQuestionUtil.text(activity, "难度：" + littleQuestion.getLqDifficulty(), Color.GRAY));
        }
        List<TyLittleQuestionAnswer> answers = littleQuestion.getTyLittleQuestionAnswerList();
        if (answers == null) {
            return;
        }
        for (int i = 0; i < answers.size(); i++) {
            // Solutions are labelled 解法1, 解法2 and so on only when there is more than one. A single
            // solution shows its steps unlabelled.
            if (answers.size() > 1) {
                page.addView(TestQuestionUtil.text(activity, "解法" + (i + 1), Color.BLACK));
            }
            List<TyLittleQuestionAnswerStep> steps = answers.get(i).getAnswerStepList();
            // A null step list is treated as empty. Steps are numbered from 1, so the second step
            // worth "3" shows "步骤2（3分）：".
            for (int j = 0; steps != null && j < steps.size(); j++) {
                TyLittleQuestionAnswerStep step = steps.get(j);
                page.addView(TestQuestionUtil.latex(activity, "步骤" + (j + 1) + "（" + step.getStepScore() + "分）：", step.getStepContent(), TAG));
                if (!TextUtils.isEmpty(step.getStepKnowledgePoint())) {
                    page.addView(TestQuestionUtil.text(activity, "知识点：" + step.getStepKnowledgePoint(), Color.GRAY));
                }
            }
        }
    }
}
