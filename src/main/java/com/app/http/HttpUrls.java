/*
 * Holds the server's base addresses and the endpoint prefixes built from them as constant strings.
 * Each prefix is HOST_URL plus one path segment with no trailing slash, so callers append "/" and
 * an id themselves, as in helps + "/" + type.
 */
package com.app.http;

public class HttpUrls {
	public static final String PRIMARY_URL = "https://v2.api.backend.example:86/";
	/**
	 * The same address as PRIMARY_URL without the trailing slash. The constants below add
	 * "/segment" to it, so a trailing slash here would give a double slash.
	 */
	public static final String HOST_URL = "https://v2.api.backend.example:86";
	public static final String USER = HOST_URL + "/users";// 所有的用户操作路径

	public static final String SELFIE = HOST_URL + "/video";//自拍路径
	public static final String healthy = HOST_URL + "/healthy";
	public static final String FILE = HOST_URL + "/file";
	public static final String groups = HOST_URL + "/groups";// 训练组
	public static final String jsfgl = HOST_URL + "/manage";// 健身房管理
	/**
	 * Nests under the same /manage path as jsfgl.
	 */
	public static final String jsfglshop = HOST_URL + "/manage/masters/power";// 我的商品
	public static final String gift = HOST_URL + "/gift";// 礼物操作路径
	public static final String comments = HOST_URL + "/comments";// 评论操作路径
	public static final String ACTIVITYS = HOST_URL + "/activities";
	public static final String DZK = HOST_URL + "/actions";//店长课
	public static final String sports = HOST_URL + "/sports";// 获取运动系列数据
	public static final String journals = HOST_URL + "/journals";// 运动日志
	public static final String ads = HOST_URL + "/ads";// 广告目录
	public static final String search = HOST_URL + "/search";// 搜索
	public static final String ORDER = HOST_URL + "/orders";// 订单操作路径
	public static final String CLUB = HOST_URL + "/gyms";// 健身房地址
	public static final String SHOP = HOST_URL + "/mall";// mall地址
	public static final String helps = HOST_URL + "/helps";
	public static final String courses = HOST_URL + "/courses";

}
