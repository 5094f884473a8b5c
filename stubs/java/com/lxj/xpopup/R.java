package com.lxj.xpopup;

/**
 * Stand-in for XPopup's R class (com.lxj.xpopup, not served): the library's ids are the app's
 * ids after merging, so its id.container is the app's (declared in values/stub_xpopup_ids.xml).
 */
public final class R {
    public static final class id {
        public static final int container = com.jinmei.jmjs.R.id.container;
    }
}
