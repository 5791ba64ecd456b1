/*
 * Answer sheet that hands the chosen question's position back to its caller and closes.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Intent;

/**
 * 描述：试卷答题卡，点击题号返回该题在试卷中的位置 position
 */
public class TestSheetActivity extends TestSheetBase {

    @Override
    protected void itemClicked(Entity entity) {
        Intent intent = new Intent();
        // The position is sent as a String, so the receiver reads it with getStringExtra and
        // parses it.
        intent.putExtra("position", String.valueOf(entity.position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
