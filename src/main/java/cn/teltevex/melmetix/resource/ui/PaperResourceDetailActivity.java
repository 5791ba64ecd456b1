package cn.teltevex.melmetix.resource.ui;

/**
 * 试卷详情
 */
public class PaperResourceDetailActivity extends DataResouceDetailActivity {
}
