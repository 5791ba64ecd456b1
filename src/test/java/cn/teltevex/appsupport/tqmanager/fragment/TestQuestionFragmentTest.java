/*
 * Robolectric test that hosts TestQuestionFragment with one question: a single little question
 * with two solutions. It ticks one step, presses 提交批改, and checks that onStepSubmit receives the
 * question id and a list whose little question has selected the solution holding the ticked step.
 * Only that step is marked selected, with its score. The find helper searches the view tree by
 * exact text, so the labels must match what the fragment renders.
 */
package cn.teltevex.appsupport.tqmanager.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion.SolutionAnswer;
import cn.teltevex.appsupport.tqmanager.bean.LittleQuestion.SolutionAnswer.AnswerStep;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestQuestionFragmentTest {

    /** The steps the teacher ticks are what onStepSubmit hands over, as PaperActivity.saveCorrectResult reads them. */
    @Test
    public void tickedStepsReachOnStepSubmit() {
        // Step scores from the solution helper are i + 2: s1 scores 2 and s2 scores 3 in the first
        // solution, and s3 scores 2 in the second. This makes the label 步骤2（3分） unique to s2.
        SolutionAnswer first = solution("s1", "s2");
        SolutionAnswer second = solution("s3");
        LittleQuestion littleQuestion = new LittleQuestion();
        littleQuestion.setLittleQuestionID("lq1");
        littleQuestion.setLittleQuesionNum("1");
        littleQuestion.setSolutionAnswerList(Arrays.asList(first, second));
        TestQuestion question = new TestQuestion();
        question.setTestQuestionID("q1");
        question.setTestQuestionType("03");
        question.setLittleQuestionList(Collections.singletonList(littleQuestion));
        Bundle bundle = new Bundle();
        // isSubmit and isShowStepState are the flags under which the fragment offers step ticking
        // and the submit button.
        bundle.putBoolean("isSubmit", true);
        bundle.putBoolean("isShowStepState", true);
        // The list is cast to Serializable so Bundle.putSerializable accepts it.
        bundle.putSerializable("testQuestionList", (Serializable) Collections.singletonList(question));
        final List<Object> submitted = new ArrayList<>();
        TestQuestionFragment fragment = TestQuestionFragment.newInstance(bundle, new TestQuestionFragment.TestQuestionListener() {
            @Override
            public void onStepSubmit(String questionID, List<LittleQuestion> littleQuestionList) {
                submitted.add(questionID);
                submitted.add(littleQuestionList);
            }
        });
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // The root is measured and laid out at 1080x1920, giving every view a size before the text
        // search and the clicks.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        find(root, "步骤2（3分）").performClick();
        find(root, "提交批改").performClick();

        assertEquals("q1", submitted.get(0));
        // The second recorded element is the little-question list, so this cast matches what
        // onStepSubmit added.
        LittleQuestion sent = ((List<LittleQuestion>) submitted.get(1)).get(0);
        // assertSame requires the exact SolutionAnswer object built above, not a copy.
        assertSame(first, sent.getSelectedSolutionAnswer());
        List<AnswerStep> steps = sent.getSelectedSolutionAnswer().getAnswerStepList();
        assertFalse(steps.get(0).isSelected());
        assertTrue(steps.get(1).isSelected());
        assertEquals("3", steps.get(1).getStepScore());
    }

    /**
     * Builds one solution whose steps take the given ids in order, scored 2, 3, 4 and so on by
     * position.
     */
    private static SolutionAnswer solution(String... stepIDs) {
        List<AnswerStep> steps = new ArrayList<>();
        for (int i = 0; i < stepIDs.length; i++) {
            AnswerStep step = new AnswerStep();
            step.setStepID(stepIDs[i]);
            step.setStepScore(String.valueOf(i + 2));
            steps.add(step);
        }
        SolutionAnswer solution = new SolutionAnswer();
        solution.setAnswerStepList(steps);
        return solution;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
