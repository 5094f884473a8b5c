package com.app.bean.litevedio.subject;

/**
 * 发布页输入话题时搜索到的话题（发布页只用它做列表类型）
 */
public class LiteSubjectSearchBean {
}
