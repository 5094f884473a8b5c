package com.app.bean.sports;

/**
 * 运动详情返回的轨迹点，和上传时的轨迹点一样
 */
public class SportRunDetailTrailListBean extends SportsTrailsListBean {
}
