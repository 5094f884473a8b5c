/*
 * Read-only row for one rented box. storage_id identifies the locker and boxno the box in it,
 * while gym and storage each give only a display name through the shared NameBean.
 */
package com.app.bean.lockers;

/**
 * 我租用的储物柜 item：所在健身房、柜子、箱号
 */
public class LockersUserListBean {
    private int storage_id;
    private int boxno;
    private NameBean gym;
    private NameBean storage;

    public int getStorage_id() {
        return storage_id;
    }

    public int getBoxno() {
        return boxno;
    }

    public NameBean getGym() {
        return gym;
    }

    public NameBean getStorage() {
        return storage;
    }

    /**
     * 健身房 / 柜子：只用到名称
     */
    public static class NameBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
