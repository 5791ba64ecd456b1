package cn.teltevex.appsupport.ui.feedback;

import cn.teltevex.appsupport.ui.CreateFeedBackActivity;

/**
 * 常见问题与意见反馈：即意见反馈页（可查看反馈历史）
 */
public class CommonProblemFeedBackActivity extends CreateFeedBackActivity {
}
