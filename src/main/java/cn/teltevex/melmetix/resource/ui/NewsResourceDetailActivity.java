package cn.teltevex.melmetix.resource.ui;

/**
 * 资讯详情
 */
public class NewsResourceDetailActivity extends DataResouceDetailActivity {
}
