/*
 * Shop comment payload whose content field is exposed through getComment and setComment.
 */
package com.app.bean.shop;

import com.app.utils.StringUtil;

/**
 * 商城评论提交参数
 * 
 * @ClassName: ShopSendComment
 * 
 */
public class ShopSendComment {

	private String content;

	public String getComment() {
		return content;
	}

	/**
	 * Null or empty input, as judged by StringUtil, is replaced by the fixed default text 好评.
	 */
	public void setComment(String comment) {
		this.content = StringUtil.isEmptyString(comment) ? "好评" : comment;
	}
}
