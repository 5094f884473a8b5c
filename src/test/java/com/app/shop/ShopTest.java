/*
 * Robolectric tests for the shop: goods groups, recommendations, the goods detail with its SKU
 * dialog and comments, the cart, the order screen, addresses, payment and order comments, all run
 * against the inherited scripted backend. Every screen is built from the intent its caller would
 * build, so the extras used here (_data, type, number, price, stockid, isjf, id, address_id) are
 * the contract between screens. Each test checks both what the screens show, often computed
 * totals, and the exact paths and bodies they send. Helpers at the top wait for list rows, read
 * text, tap views by their text and build the buy-now intent.
 */
package com.app.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.bean.shop.ShopAddressListBean;
import com.app.bean.shop.detail.ShopDetailBean;
import com.app.bean.shop.order.OrderListBean;
import com.app.http.Convert;
import com.app.ui.activity.order.OrderAddressActivity;
import com.app.ui.activity.order.OrderConfirmPayActivity;
import com.app.ui.activity.order.OrderDetailActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.order.ShopAddAddressActivity;
import com.app.ui.activity.shop.ShopCartListActivity;
import com.app.ui.activity.shop.ShopCommentActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.shop.ShopRecommendMoreActivity;
import com.app.ui.activity.shop.ShopSendCommentActivity;
import com.app.ui.activity.shop.ShopSortMoreActivity;
import com.jinmei.jmjs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop and orders: browse goods, cart, order (pay: stand-in, unpaid), each from the intent its caller builds. */
public class ShopTest extends JobTest {

    /**
     * One goods item with two spec groups and three stocks; a stock's combines lists the spec item
     * ids it stands for. Black (1) with S (6) is stock 31 at 189.0 with 2 left, black with M (7)
     * is 32 at 199.0 with 5 left, and white (2) with S is 33 with none left, 2 + 5 + 0 = 7 in all.
     */
    private static final String GOODS = "{\"id\":5,\"title\":\"跑步鞋\",\"face\":\"f.png\",\"price\":199.0,\"discount\":85,\"sold\":12,"
            + "\"explain\":\"轻便透气\",\"content\":\"<p>好鞋</p>\",\"banners\":[\"a.png\"],"
            + "\"specis\":[{\"name\":\"颜色\",\"items\":[{\"name\":\"黑色\",\"id\":1},{\"name\":\"白色\",\"id\":2}]},"
            + "{\"name\":\"尺码\",\"items\":[{\"name\":\"S\",\"id\":6},{\"name\":\"M\",\"id\":7}]}],"
            + "\"stocks\":[{\"id\":31,\"combines\":\"1,6\",\"surplus\":2,\"price\":189.0},{\"id\":32,\"combines\":\"1,7\",\"surplus\":5,\"price\":199.0},"
            + "{\"id\":33,\"combines\":\"2,6\",\"surplus\":0,\"price\":199.0}],"
            + "\"comments\":[{\"id\":1,\"content\":\"很合脚\",\"user\":{\"nick\":\"小明\"}}],\"hasCollect\":false}";

    /**
     * Two cart rows keyed by upper-case ID, 41 and 42; these ids appear in the PUT and DELETE
     * paths and in the order's carts list. Row 41 is 189.0 × 1 and row 42 is 39.5 × 2 = 79.0, so
     * the whole cart is 268.0 over 3 pieces.
     */
    private static final String CART = "[{\"ID\":41,\"quantity\":1,\"commoditity\":{\"id\":5,\"title\":\"跑步鞋\",\"remark\":\"黑色 S\",\"price\":189.0}},"
            + "{\"ID\":42,\"quantity\":2,\"commoditity\":{\"id\":6,\"title\":\"护膝\",\"remark\":\"\",\"price\":39.5}}]";

    /**
     * One default address with ID 3; its address field repeats province, city and county before
     * the street part, and the edit screen shows those two parts apart.
     */
    private static final String ADDRESS = "[{\"ID\":3,\"contacts\":\"张三\",\"tel\":\"13800000000\",\"province\":\"浙江省\",\"city\":\"杭州市\","
            + "\"county\":\"西湖区\",\"address\":\"浙江省 杭州市 西湖区 文三路1号\",\"default\":1}]";

    /** Waits for the row of a list's item at index i (row 0 is the refresh header) that holds the view id. */
    private static View row(RecyclerView list, int i, int id) {
        // The condition runs pass(20) first on each try so the list gets time to bind. The row
        // must exist and also contain the requested view before it counts as ready.
        await(() -> {
            pass(20);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i + 1);
            return row != null && row.itemView.findViewById(id) != null;
        });
        // Looked up again after the wait returns; the same position held a bound row at the last
        // check.
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static String text(View view) {
        // Casts without checking, so it works for any TextView subclass (EditText and CheckBox
        // included) and throws for other views.
        return ((TextView) view).getText().toString();
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches each view whose text contains the given string, ignoring
        // case. The first match is the one tapped, and pass(100) then lets the click's effects
        // run.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        found.get(0).performClick();
        pass(100);
    }

    /** The order screen as the detail's "buy now" opens it: the goods, its SKU id, count and price. */
    private static Intent buyNow() {
        // The goods travel whole as _data. The price is the chosen stock's unit price (stock 31 at
        // 189.0), the count is 2 and the stock id is a String, so the order screen's total is 2 ×
        // 189.0 = 378.0.
        return new Intent().putExtra("_data", Convert.fromJson(GOODS, ShopDetailBean.class))
                .putExtra("type", 1).putExtra("number", 2).putExtra("price", 189.0).putExtra("stockid", "31");
    }

    // Browse goods

    /** The wallet's "exchange" opens the points group by name: a tab per sub-group, its goods in points, a tap opens the goods for exchange. */
    @Test
    public void groupShowsItsSubGroupsAndGoods() {
        // Two top groups. The screen is opened by the second one's name, and its two sub-groups 41
        // and 42 become the pager's two tabs, titled in order.
        backend.put("GET", "/mall/commodities/groups", "[{\"id\":1,\"name\":\"运动装备\",\"groups\":[{\"id\":11,\"name\":\"跑鞋\"}]},"
                + "{\"id\":4,\"name\":\"积分兑换\",\"groups\":[{\"id\":41,\"name\":\"装备\"},{\"id\":42,\"name\":\"饮品\"}]}]");
        // Registered with the full query the first tab sends: sub-group 41, page 1 of 20.
        backend.put("GET", "/mall/commodities?groupID=41&size=20&page=1", "[{\"id\":5,\"title\":\"跑步鞋\",\"price\":1990.0}]");
        ShopSortMoreActivity sort = Robolectric.buildActivity(ShopSortMoreActivity.class,
                new Intent().putExtra("name", "积分兑换").putExtra("isjf", 1)).setup().get();
        awaitRequest("GET", "/mall/commodities");
        ViewPager pages = sort.findViewById(R.id.shop_sort_more_viewpager_id);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("饮品", pages.getAdapter().getPageTitle(1).toString());

        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.view_holder);
        View goods = row(grid, 0, R.id.shop_main_list_item_item_title_id);
        assertEquals("跑步鞋", text(goods.findViewById(R.id.shop_main_list_item_item_title_id)));
        // With isjf set, the price 1990.0 carries the points suffix instead of a currency sign.
        assertEquals("1990.0积分", text(goods.findViewById(R.id.shop_main_list_item_item_price_id)));
        goods.performClick();
        Intent next = shadowOf(sort).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tap forwards both the goods id and the isjf flag, so the detail opens in points
        // mode.
        assertEquals(5, next.getIntExtra("id", 0));
        assertEquals(1, next.getIntExtra("isjf", 0));
    }

    /** A recommendation row of the shop front opens its goods list by id (type 1: the nominates list). */
    @Test
    public void recommendationListsItsGoods() {
        backend.put("GET", "/mall/nominates/7", "[{\"id\":5,\"title\":\"跑步鞋\",\"price\":199.0},{\"id\":6,\"title\":\"护膝\",\"price\":39.0}]");
        ShopRecommendMoreActivity more = Robolectric.buildActivity(ShopRecommendMoreActivity.class,
                new Intent().putExtra("id", 7).putExtra("title", "新品推荐").putExtra("type", 1)).setup().get();
        awaitRequest("GET", "/mall/nominates/7");
        // Like the other paged lists here, the first request asks for page 1 of 20.
        assertEquals("size=20&page=1", backend.requests("GET", "/mall/nominates/7").get(0).query);
        RecyclerView grid = more.findViewById(R.id.view_holder);
        // Index 1 is the second goods of the answer, so both items are bound.
        assertEquals("护膝", text(row(grid, 1, R.id.shop_main_list_item_item_title_id).findViewById(R.id.shop_main_list_item_item_title_id)));
        pass(400);
        assertEquals("新品推荐", text(more.findViewById(R.id.app_title_txt_id)));
    }

    /** The detail shows the goods; "buy now" opens the SKU dialog, a chosen SKU and count go on to the order screen. */
    @Test
    public void detailSkuDialogLeadsToOrder() {
        backend.put("GET", "/mall/commodities/5", GOODS);
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        TextView title = detail.findViewById(R.id.shop_detail_title_id);
        // The title stays empty until GET /mall/commodities/5 answers, so its length signals that
        // the goods have loaded.
        await(() -> title.getText().length() > 0);
        assertEquals("跑步鞋", title.getText().toString());
        assertEquals("199.0", text(detail.findViewById(R.id.shop_detail_price_id)));
        // The discount 85 is shown as "85折". With nothing chosen yet, the attribute line names
        // both spec groups in their order.
        assertEquals("85折", text(detail.findViewById(R.id.shop_detail_zk_id)));
        assertEquals("请选择 颜色 尺码", text(detail.findViewById(R.id.shop_detail_select_attr_txt_id)));

        detail.findViewById(R.id.shop_detail_pay_click_id).performClick();
        pass(100);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("base_dialog");
        View sku = dialog.getDialog().getWindow().getDecorView();
        // Before a choice the stock label shows the sum over all stocks, 2 + 5 + 0 = 7.
        assertEquals("库存：7", text(sku.findViewById(R.id.shop_detail_select_attr_kc_id)));
        tap(sku, "黑色");
        tap(sku, "S");
        // Black (1) and S (6) form combines "1,6", stock 31, whose surplus 2 and price 189.0
        // replace the totals.
        assertEquals("库存 2", text(sku.findViewById(R.id.shop_detail_select_attr_kc_id)));
        assertEquals("￥189.0", text(sku.findViewById(R.id.shop_detail_select_attr_price_id)));
        sku.findViewById(R.id.shop_cart_item_add_id).performClick();
        // The count starts at 1, and the first + raises it to 2, the surplus of stock 31. The
        // second + is then refused with the max-stock toast, and the count stays 2.
        sku.findViewById(R.id.shop_cart_item_add_id).performClick();
        assertEquals("已达到库存最大数", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(sku.findViewById(R.id.shop_cart_item_num_id)));
        sku.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();

        // Confirming opens the order screen with stock id "31" as a String; its total is 2 × 189.0
        // = 378.0.
        OrderConfirmPayActivity order = startNext(detail, OrderConfirmPayActivity.class);
        assertEquals("31", order.getIntent().getStringExtra("stockid"));
        assertEquals("共2件", text(order.findViewById(R.id.order_detail_zg_num_id)));
        assertEquals("￥378.0", text(order.findViewById(R.id.order_detail_all_price_id)));
    }

    /** Rotating the detail while the SKU dialog is open keeps the dialog with its goods; a chosen SKU still goes on to the order screen. */
    @Test
    public void skuDialogSurvivesRotation() {
        backend.put("GET", "/mall/commodities/5", GOODS);
        // The controller is kept so that the same screen can be recreated below, as a rotation
        // would.
        ActivityController<ShopDetailActivity> screen = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 5)).setup();
        TextView title = screen.get().findViewById(R.id.shop_detail_title_id);
        await(() -> title.getText().length() > 0);
        screen.get().findViewById(R.id.shop_detail_pay_click_id).performClick();
        pass(100);

        // recreate tears the activity down and builds a new one. The dialog fragment is found
        // again by its "base_dialog" tag on the new instance and still shows the total stock 7, so
        // it kept the goods.
        ShopDetailActivity detail = screen.recreate().get();
        pass(100);
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("base_dialog");
        View sku = dialog.getDialog().getWindow().getDecorView();
        assertEquals("库存：7", text(sku.findViewById(R.id.shop_detail_select_attr_kc_id)));
        tap(sku, "黑色");
        tap(sku, "M");
        sku.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        OrderConfirmPayActivity order = startNext(detail, OrderConfirmPayActivity.class);
        // Black (1) with M (7) is combines "1,7", so the recreated screen forwards stock 32.
        assertEquals("32", order.getIntent().getStringExtra("stockid"));
    }

    /** The detail shows its latest comment; the comment row opens all comments of the goods, page by page. */
    @Test
    public void commentsOfTheGoods() {
        backend.put("GET", "/mall/commodities/5", GOODS);
        backend.put("GET", "/mall/commodities/5/comments", "[{\"id\":1,\"content\":\"很合脚\",\"user\":{\"nick\":\"小明\"}},"
                + "{\"id\":2,\"content\":\"发货快\",\"user\":{\"nick\":\"小红\"}}]");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        awaitRequest("GET", "/mall/commodities/5");
        RecyclerView latest = detail.findViewById(R.id.shop_detail_comment_recy_id);
        // The detail's own list shows exactly one comment, the one embedded in the goods; the full
        // list comes from a separate paged request.
        await(() -> latest.getAdapter().getItemCount() == 1);
        pass(100);
        assertEquals("很合脚", text(latest.getChildAt(0).findViewById(R.id.shop_detail_comment_item_title_id)));

        detail.findViewById(R.id.shop_detail_comment_click_id).performClick();
        ShopCommentActivity comments = startNext(detail, ShopCommentActivity.class);
        awaitRequest("GET", "/mall/commodities/5/comments");
        Backend.Received sent = backend.requests("GET", "/mall/commodities/5/comments").get(0);
        // The comments screen asks for page 1 of 20.
        assertEquals("size=20&page=1", sent.query);
        RecyclerView list = comments.findViewById(R.id.view_holder);
        View second = row(list, 1, R.id.shop_detail_comment_item_title_id);
        assertEquals("发货快", text(second.findViewById(R.id.shop_detail_comment_item_title_id)));
        // Index 1 is the second comment; its nick comes from the nested user object.
        assertEquals("小红", text(second.findViewById(R.id.shop_detail_comment_item_nick_id)));
    }

    // Cart

    /** "Add to cart" on the detail asks for the SKU first, then posts the goods, SKU and count. */
    @Test
    public void addChosenSkuToCart() {
        backend.put("GET", "/mall/commodities/5", GOODS);
        backend.put("POST", "/mall/carts", "{\"ID\":41}");
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        TextView title = detail.findViewById(R.id.shop_detail_title_id);
        await(() -> title.getText().length() > 0);

        detail.findViewById(R.id.shop_detail_add_click_id).performClick();
        pass(100);
        View sku = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("base_dialog"))
                .getDialog().getWindow().getDecorView();
        tap(sku, "黑色");
        tap(sku, "M");
        sku.findViewById(R.id.shop_detail_select_attr_confirm_id).performClick();
        awaitRequest("POST", "/mall/carts");
        // The dialog opened from add-to-cart posts as soon as it is confirmed: goods 5, stock 32
        // for black M, and the count still at its starting 1.
        assertEquals("{\"commodityID\":5,\"stockID\":32,\"quantity\":1}", backend.requests("POST", "/mall/carts").get(0).body);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the add succeeds, the attribute line switches from the prompt to the chosen item
        // names.
        assertEquals("已选  黑色 M", text(detail.findViewById(R.id.shop_detail_select_attr_txt_id)));
    }

    /** The cart lists its goods; a ticked row counts in the total, + changes its count on the server, delete removes a row and its share of the total. */
    @Test
    public void cartChangesCountsAndRemoves() {
        backend.put("GET", "/mall/carts", CART);
        backend.put("PUT", "/mall/carts/42", "");
        backend.put("DELETE", "/mall/carts/41", "");
        ShopCartListActivity cart = Robolectric.buildActivity(ShopCartListActivity.class, new Intent()).setup().get();
        RecyclerView list = cart.findViewById(R.id.view_holder);
        // Index 1 is the second cart row: 39.5 with count 2.
        View knee = row(list, 1, R.id.shop_cart_list_title_id);
        assertEquals("护膝", text(knee.findViewById(R.id.shop_cart_list_title_id)));
        assertEquals("￥39.5", text(knee.findViewById(R.id.shop_cart_list_jg_id)));
        assertEquals("2", text(knee.findViewById(R.id.shop_cart_item_num_id)));

        knee.findViewById(R.id.shop_cart_item_box_id).performClick();
        // Only ticked rows count toward the total: 39.5 × 2 = 79.0.
        assertEquals("￥79.0", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
        knee.findViewById(R.id.shop_cart_item_add_id).performClick();
        awaitRequest("PUT", "/mall/carts/42");
        // + sends the whole new count, 3, under the row's ID.
        assertEquals("{\"ID\":42,\"quantity\":3}", backend.requests("PUT", "/mall/carts/42").get(0).body);
        assertEquals("3", text(row(list, 1, R.id.shop_cart_item_num_id).findViewById(R.id.shop_cart_item_num_id)));
        // The total follows the new count: 39.5 × 3 = 118.5.
        assertEquals("￥118.5", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));

        row(list, 0, R.id.shop_cart_item_box_id).findViewById(R.id.shop_cart_item_box_id).performClick();
        // Ticking the first row too adds 189.0 × 1: 118.5 + 189.0 = 307.5.
        assertEquals("￥307.5", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
        row(list, 0, R.id.btDelete).findViewById(R.id.btDelete).performClick();
        awaitRequest("DELETE", "/mall/carts/41");
        // Deleting row 41 leaves two adapter items; by the row helper's offset of one, that is the
        // header plus the remaining row.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The deleted row's 189.0 leaves the total, which drops back to 118.5.
        assertEquals("￥118.5", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
        // The remaining row has moved up to index 0.
        assertEquals("护膝", text(row(list, 0, R.id.shop_cart_list_title_id).findViewById(R.id.shop_cart_list_title_id)));
    }

    /** Check-out needs a chosen row; "all" chooses every row, the order screen shows count and sum and orders those cart rows. */
    @Test
    public void checkOutChosenGoods() {
        backend.put("GET", "/mall/carts", CART);
        backend.put("GET", "/mall/address", ADDRESS);
        backend.put("POST", "/orders", "{\"id\":9003}");
        backend.put("GET", "/orders/9003/0/payment", "{\"id\":9003,\"payment_info\":\"prepay=1\"}");
        ShopCartListActivity cart = Robolectric.buildActivity(ShopCartListActivity.class, new Intent()).setup().get();
        RecyclerView list = cart.findViewById(R.id.view_holder);
        row(list, 1, R.id.shop_cart_list_title_id);
        cart.findViewById(R.id.shop_cart_item_all_js_id).performClick();
        // Check-out with nothing ticked stops at this toast and opens no order screen.
        assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.shop_cart_item_all_box_id).performClick();
        // The all box ticks both rows: 189.0 + 2 × 39.5 = 268.0. The order screen then counts 1 +
        // 2 = 3 pieces.
        assertEquals("￥268.0", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
        cart.findViewById(R.id.shop_cart_item_all_js_id).performClick();
        OrderConfirmPayActivity order = startNext(cart, OrderConfirmPayActivity.class);
        assertEquals("共3件", text(order.findViewById(R.id.order_detail_zg_num_id)));
        assertEquals("￥268.0", text(order.findViewById(R.id.order_detail_all_price_id)));
        TextView name = order.findViewById(R.id.order_detail_sh_title_id);
        // The default address arrives from GET /mall/address after the screen opens, so the name
        // is awaited before submitting.
        await(() -> name.getText().toString().equals("收货人：张三"));
        order.findViewById(R.id.order_detail_click_id).performClick();
        awaitRequest("GET", "/orders/9003/0/payment");
        // Cart check-out posts the chosen cart IDs rather than goods and stocks. payment_type 0
        // also appears as the second path segment of the payment request for the new order 9003.
        assertEquals("{\"address_id\":3,\"carts\":[41,42],\"payment_type\":0,\"integral\":0}",
                backend.requests("POST", "/orders").get(0).body);
        await(() -> order.isFinishing());
        // The payment step ends with the screen finishing and the toast about the payment app not
        // being installed.
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    /** Ticking one row and then "all" chooses every row, so the total is the whole cart. */
    @Test
    public void selectAllAfterTickingARow() {
        backend.put("GET", "/mall/carts", CART);
        ShopCartListActivity cart = Robolectric.buildActivity(ShopCartListActivity.class, new Intent()).setup().get();
        RecyclerView list = cart.findViewById(R.id.view_holder);
        row(list, 1, R.id.shop_cart_item_box_id).findViewById(R.id.shop_cart_item_box_id).performClick();
        assertEquals("￥79.0", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
        cart.findViewById(R.id.shop_cart_item_all_box_id).performClick();
        assertEquals("￥268.0", text(cart.findViewById(R.id.shop_cart_item_all_price_id)));
    }

    // Order

    /** Buy now: the default address shows, points pay part, the order is posted, Alipay (stand-in) leaves it unpaid and the order detail opens. */
    @Test
    public void confirmOrderAndPay() {
        backend.put("GET", "/mall/address", ADDRESS);
        // A balance of 100 at scale 0.1 makes the points worth 100 × 0.1 = 10.
        backend.put("GET", "/users/integral", "{\"balance\":100,\"integralScale\":0.1}");
        backend.put("POST", "/orders/buy", "{\"id\":9001}");
        backend.put("GET", "/orders/9001/1/payment", "{\"id\":9001,\"payment_info\":\"sign=1\"}");
        OrderConfirmPayActivity order = Robolectric.buildActivity(OrderConfirmPayActivity.class, buyNow()).setup().get();
        TextView name = order.findViewById(R.id.order_detail_sh_title_id);
        await(() -> name.getText().toString().equals("收货人：张三"));
        assertEquals("收货地址：浙江省 杭州市 西湖区 文三路1号", text(order.findViewById(R.id.order_detail_sh_area_id)));

        awaitRequest("GET", "/users/integral");
        TextView points = order.findViewById(R.id.shop_order_detail_jf_id);
        // The balance is shown as a double, "100.0", once GET /users/integral answers.
        await(() -> points.getText().toString().equals("100.0"));
        order.findViewById(R.id.shop_order_detail_jf_check_id).performClick();
        assertEquals("使用：100.0积分,抵扣：10元", text(order.findViewById(R.id.shop_order_detail_syjf_id)));
        // Ticking the points box takes the 10 off: 378.0 − 10 = 368.0.
        assertEquals("￥368.0", text(order.findViewById(R.id.order_detail_all_price_id)));

        order.findViewById(R.id.order_detail_zfb_check_id).performClick();
        order.findViewById(R.id.order_detail_click_id).performClick();
        awaitRequest("GET", "/orders/9001/1/payment");
        // payment_type 1 follows the second pay box and also appears in the payment path. The body
        // carries the goods id, the stock id now as a number, the count and all 100 points.
        assertEquals("{\"commodityID\":5,\"stockID\":31,\"quantity\":2,\"address_id\":3,\"payment_type\":1,\"integral\":100}",
                backend.requests("POST", "/orders/buy").get(0).body);
        await(() -> order.isFinishing());
        // The payment fails, yet the screen still finishes and opens the order detail for the new
        // order id, passed as a long.
        assertEquals("支付失败:网络连接错误", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9001L, next.getLongExtra("id", 0));
    }

    /** No points: the box stays off. Without an address the order is not sent; a 400 answer shows its message and the screen stays. */
    @Test
    public void orderNeedsAddressAndShowsRefusal() {
        backend.put("GET", "/users/integral", "{\"balance\":0,\"integralScale\":0.1}");
        backend.put("GET", "/mall/address", "[]");
        // This route answers with status 400 and a message, which the screen is expected to show
        // as its toast.
        backend.put("POST", "/orders/buy", 400, "{\"message\":\"库存不足\",\"error\":[]}");
        OrderConfirmPayActivity order = Robolectric.buildActivity(OrderConfirmPayActivity.class, buyNow()).setup().get();
        awaitRequest("GET", "/mall/address");
        View hint = order.findViewById(R.id.order_detail_sh_ts_id);
        // With an empty address list, the hint view becomes visible instead of an address.
        await(() -> hint.getVisibility() == View.VISIBLE);
        awaitRequest("GET", "/users/integral");
        CheckBox points = order.findViewById(R.id.shop_order_detail_jf_check_id);
        // The click is repeated inside the wait because the balance may not have arrived yet. With
        // balance 0 a click is refused with the no-points toast.
        await(() -> {
            points.performClick();
            return "没有可用积分！".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(!points.isChecked());
        order.findViewById(R.id.order_detail_click_id).performClick();
        // The submit checks for an address before it sends anything.
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());

        // Writing address_id into the screen's own intent is enough for the next submit to pass
        // the address check.
        order.getIntent().putExtra("address_id", 3);
        order.findViewById(R.id.order_detail_click_id).performClick();
        awaitRequest("POST", "/orders/buy");
        await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!order.isFinishing());
        // The refusal keeps the screen open, and no payment request follows it.
        assertTrue(backend.requests("GET", "/orders/0/0/payment").isEmpty());
    }

    /** A points exchange asks to confirm, posts to the exchange and closes with its message. */
    @Test
    public void pointsExchange() {
        backend.put("GET", "/mall/address", ADDRESS);
        backend.put("POST", "/gift/exchange", "{\"id\":9002}");
        OrderConfirmPayActivity order = Robolectric.buildActivity(OrderConfirmPayActivity.class,
                buyNow().putExtra("isjf", 1).putExtra("number", 1).putExtra("price", 199.0).putExtra("stockid", "0")).setup().get();
        // The total is shown as points, 199.0 × 1, rather than as a currency sum.
        assertEquals("199.0 积分", text(order.findViewById(R.id.order_detail_all_price_id)));
        TextView name = order.findViewById(R.id.order_detail_sh_title_id);
        await(() -> name.getText().toString().equals("收货人：张三"));
        order.findViewById(R.id.order_detail_click_id).performClick();
        AlertDialog ask = (AlertDialog) dialogWith("确认兑换吗？");
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("POST", "/gift/exchange");
        await(() -> order.isFinishing());
        assertEquals("兑换成功~！", ShadowToast.getTextOfLatestToast());
        // The exchange body carries stock 0 and the default address 3 in the same field order as a
        // buy.
        assertTrue(backend.requests("POST", "/gift/exchange").get(0).body.contains("\"commodityID\":5,\"stockID\":0,\"quantity\":1,\"address_id\":3"));
    }

    /** From the order screen: the address list, a new address with the city picker, then ticking it as default puts it on the order. */
    @Test
    public void addAddressAndChooseIt() {
        backend.put("GET", "/mall/address", "[]");
        backend.put("POST", "/mall/address", "");
        OrderConfirmPayActivity order = Robolectric.buildActivity(OrderConfirmPayActivity.class, buyNow()).setup().get();
        awaitRequest("GET", "/mall/address");
        order.findViewById(R.id.order_detail_address_click_id).performClick();
        OrderAddressActivity addresses = startNext(order, OrderAddressActivity.class);
        // Two GETs are expected: one by the order screen on start and one by the address list it
        // opens.
        await(() -> backend.requests("GET", "/mall/address").size() == 2);
        await(() -> shows(addresses, "暂无数据"));

        addresses.findViewById(R.id.app_title_right_root).performClick();
        ShopAddAddressActivity add = startNext(addresses, ShopAddAddressActivity.class);
        ((EditText) add.findViewById(R.id.add_address_name_id)).setText("李四");
        ((EditText) add.findViewById(R.id.add_address_tel_id)).setText("13900000000");
        ((EditText) add.findViewById(R.id.add_address_xx_id)).setText("长安街2号 ");
        add.findViewById(R.id.order_add_address_city_id).performClick();
        // Confirming the picker without moving it takes its first entries, which fill the region
        // text.
        tap(dialogWith("地址选择").getWindow().getDecorView(), "确定");
        assertEquals("北京市 北京 东城区", text(add.findViewById(R.id.order_add_address_city_id)));

        // The answers are registered again before saving. The reload after the save then lists the
        // new address with ID 8, whose default route the flow calls next.
        backend.put("GET", "/mall/address", "[{\"ID\":8,\"contacts\":\"李四\",\"tel\":\"13900000000\",\"address\":\"北京市 北京 东城区 长安街2号\",\"default\":0}]");
        backend.put("GET", "/mall/address/8/default", "");
        add.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("POST", "/mall/address");
        // The trailing space of the detail is dropped, and the region is split into province, city
        // and county. The stored address joins region and detail with one space.
        assertEquals("{\"ID\":0,\"contacts\":\"李四\",\"tel\":\"13900000000\",\"province\":\"北京市\",\"city\":\"北京\",\"county\":\"东城区\","
                + "\"address\":\"北京市 北京 东城区 长安街2号\",\"default\":0}", backend.requests("POST", "/mall/address").get(0).body);
        await(() -> add.isFinishing());

        awaitRequest("GET", "/mall/address/8/default");
        TextView name = order.findViewById(R.id.order_detail_sh_title_id);
        await(() -> name.getText().toString().equals("收货人：李四"));
        // Setting the new address as default puts ID 8 into the order screen's intent as
        // address_id, and the list ticks its row.
        assertEquals(8, order.getIntent().getIntExtra("address_id", 0));
        RecyclerView list = addresses.findViewById(R.id.view_holder);
        assertTrue(((CheckBox) row(list, 0, R.id.order_order_address_item_check_id)
                .findViewById(R.id.order_order_address_item_check_id)).isChecked());
    }

    /** In the address list, "edit" opens the address filled in and saves it with PUT; a long press deletes one after asking. */
    @Test
    public void editAndDeleteAddress() {
        backend.put("GET", "/mall/address", ADDRESS);
        backend.put("PUT", "/mall/address", "");
        backend.put("DELETE", "/mall/address/3", "");
        OrderAddressActivity addresses = Robolectric.buildActivity(OrderAddressActivity.class, new Intent()).setup().get();
        RecyclerView list = addresses.findViewById(R.id.view_holder);
        View address = row(list, 0, R.id.order_order_address_item_edit_id);
        assertEquals("收件人：张三", text(address.findViewById(R.id.order_detail_sh_title_id)));
        address.findViewById(R.id.order_order_address_item_edit_id).performClick();
        ShopAddAddressActivity edit = startNext(addresses, ShopAddAddressActivity.class);
        // The edit screen shows the region apart from the detail: the saved "浙江省 杭州市 西湖区 文三路1号" is
        // split after the region.
        assertEquals("浙江省 杭州市 西湖区", text(edit.findViewById(R.id.order_add_address_city_id)));
        assertEquals("文三路1号", text(edit.findViewById(R.id.add_address_xx_id)));
        ((EditText) edit.findViewById(R.id.add_address_tel_id)).setText("13811111111");
        edit.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("PUT", "/mall/address");
        // The edit keeps ID 3, so the save is a PUT that carries the changed tel.
        assertTrue(backend.requests("PUT", "/mall/address").get(0).body.startsWith("{\"ID\":3,\"contacts\":\"张三\",\"tel\":\"13811111111\""));
        await(() -> edit.isFinishing());
        // After the edit closes, the list reloads with a second GET and must be visible again
        // before the long press.
        await(() -> backend.requests("GET", "/mall/address").size() == 2 && list.getVisibility() == View.VISIBLE);

        // The long press goes to the row view captured before the edit.
        address.performLongClick();
        AlertDialog ask = (AlertDialog) dialogWith("删除收货地址");
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitRequest("DELETE", "/mall/address/3");
        await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Editing an address whose detail has spaces shows and saves the whole detail. */
    @Test
    public void editKeepsDetailWithSpaces() {
        backend.put("PUT", "/mall/address", "");
        ShopAddressListBean saved = Convert.fromJson("{\"ID\":3,\"contacts\":\"张三\",\"tel\":\"13800000000\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"county\":\"西湖区\",\"address\":\"浙江省 杭州市 西湖区 文三路 1号 2幢\",\"default\":1}", ShopAddressListBean.class);
        ShopAddAddressActivity edit = Robolectric.buildActivity(ShopAddAddressActivity.class,
                new Intent().putExtra("_data", saved).putExtra("type", 1)).setup().get();
        // Only the three leading region parts are taken off, so the spaces inside "文三路 1号 2幢"
        // stay. The saved address is then rebuilt unchanged.
        assertEquals("文三路 1号 2幢", text(edit.findViewById(R.id.add_address_xx_id)));
        edit.findViewById(R.id.app_title_right_root).performClick();
        awaitRequest("PUT", "/mall/address");
        assertTrue(backend.requests("PUT", "/mall/address").get(0).body.contains("\"address\":\"浙江省 杭州市 西湖区 文三路 1号 2幢\""));
    }

    /** The address form checks its fields in order before it sends anything. */
    @Test
    public void addressFormChecksItsFields() {
        // Each save stops at the first empty field and toasts it, in the order name, phone,
        // region, detail.
        ShopAddAddressActivity add = Robolectric.buildActivity(ShopAddAddressActivity.class, new Intent()).setup().get();
        View save = add.findViewById(R.id.app_title_right_root);
        save.performClick();
        assertEquals("请输入收件人姓名！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_name_id)).setText("李四");
        save.performClick();
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_tel_id)).setText("13900000000");
        save.performClick();
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.order_add_address_city_id)).setText("北京市 北京 东城区");
        save.performClick();
        assertEquals("请输入详细收货地址", ShadowToast.getTextOfLatestToast());
        pass(200);
        // After a short wait, the backend has received no request at all.
        assertTrue(backend.requests().isEmpty());
    }

    /** An unpaid order from the purchase list: paying by WeChat (stand-in: not installed) ends on the order detail. */
    @Test
    public void payUnpaidOrder() {
        // Payment type 0 is the path segment for the box clicked below, as in the cart check-out.
        backend.put("GET", "/orders/9001/0/payment", "{\"id\":9001,\"payment_info\":\"prepay=1\"}");
        PayComfirmActivity pay = Robolectric.buildActivity(PayComfirmActivity.class,
                new Intent().putExtra("price", 378.0).putExtra("id", 9001L)).setup().get();
        // The price extra 378.0 is shown as the amount to pay.
        assertEquals("￥378.0", text(pay.findViewById(R.id.price_id)));
        pay.findViewById(R.id.order_detail_wechat_check_id).performClick();
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        awaitRequest("GET", "/orders/9001/0/payment");
        await(() -> pay.isFinishing());
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        // Even though the payment fails, the next started activity carries the order id 9001.
        assertEquals(9001L, shadowOf(pay).getNextStartedActivity().getLongExtra("id", 0));
    }

    /** The order detail shows address, goods count and sums of an unpaid order; cancel deletes it and closes. */
    @Test
    public void viewAndCancelOrder() {
        // status 0 is the unpaid state, and payment_type 1 is shown with the label of the second
        // pay box. The one goods with quantity 2 gives the piece count 2.
        backend.put("GET", "/orders/9001", "{\"address\":{\"contacts\":\"张三\",\"tel\":\"13800000000\",\"address\":\"浙江省 杭州市 西湖区 文三路1号\"},"
                + "\"commodities\":[{\"id\":5,\"face\":\"f.png\",\"quantity\":2}],\"total_amount\":378.0,\"payable\":378.0,"
                + "\"payment_type\":1,\"status\":0,\"intime\":1500000000}");
        backend.put("DELETE", "/orders/9001", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("id", 9001L)).setup().get();
        View buttons = detail.findViewById(R.id.order_detail_buttom_root_id);
        // The bottom buttons show only after the order has loaded, so their visibility signals the
        // load.
        await(() -> buttons.getVisibility() == View.VISIBLE);
        View screen = detail.getWindow().getDecorView();
        assertEquals("收货人：张三", text(screen.findViewById(R.id.order_detail_sh_title_id)));
        assertEquals("订单编号：9001", text(screen.findViewById(R.id.order_number_id)));
        assertEquals("支付方式：支付宝", text(screen.findViewById(R.id.order_zftype_id)));
        assertEquals("共2件", text(screen.findViewById(R.id.order_detail_zg_num_id)));
        assertEquals("￥378.0", text(screen.findViewById(R.id.order_detail_zg_sjjg_id)));

        // Cancel sends the DELETE without a confirm dialog and then closes the screen.
        detail.findViewById(R.id.order_detail_cencal_click_id).performClick();
        awaitRequest("DELETE", "/orders/9001");
        await(() -> detail.isFinishing());
    }

    /** A received order's goods each get a comment; an empty one is sent as 好评, then the screen closes. */
    @Test
    public void commentOnOrderGoods() {
        backend.put("POST", "/mall/commodities/5/comments", "");
        backend.put("POST", "/mall/commodities/6/comments", "");
        // A received order (status 3) with two goods; each item's key is the goods id used in its
        // comment path.
        OrderListBean received = Convert.fromJson("{\"id\":9001,\"status\":3,\"items\":[{\"key\":5,\"face\":\"f.png\",\"quantity\":2},"
                + "{\"key\":6,\"face\":\"g.png\",\"quantity\":1}]}", OrderListBean.class);
        ShopSendCommentActivity comment = Robolectric.buildActivity(ShopSendCommentActivity.class,
                new Intent().putExtra("_data", received)).setup().get();
        // comment_root_id holds one child view per goods item, in item order.
        View first = ((android.view.ViewGroup) comment.findViewById(R.id.comment_root_id)).getChildAt(0);
        ((EditText) first.findViewById(R.id.shop_comment_txt_id)).setText("很合脚");
        comment.findViewById(R.id.comment_click_id).performClick();
        awaitRequest("POST", "/mall/commodities/6/comments");
        awaitRequest("POST", "/mall/commodities/5/comments");
        await(() -> comment.isFinishing());
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        Backend.Received sent = backend.requests("POST", "/mall/commodities/5/comments").get(0);
        assertEquals("{\"content\":\"很合脚\"}", sent.body);
        // The second goods got no text, so it is posted with the default content 好评.
        assertEquals("{\"content\":\"好评\"}", backend.requests("POST", "/mall/commodities/6/comments").get(0).body);
    }
}
