/*
 * Drives the wallet screens under Robolectric against a stubbed backend: balances, points history,
 * coin withdrawal and its history, energy recharge through the payment screen, and the exchange
 * list. Each test registers responses with backend.put, builds a screen, waits for the expected
 * text or request, then checks toasts, recorded requests and started activities. withdraw fills
 * the amount dialog that the withdraw button opens, using findEdit to locate the dialog's input.
 */
package com.app.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.JobTest;
import com.app.ui.activity.energy.UserEnergyCzMainActivity;
import com.app.ui.activity.energy.UserEnergyHistoryActivity;
import com.app.ui.activity.order.PayComfirmActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.user.UserExchangeActivity;
import com.app.ui.activity.user.UserJfHistoryActivity;
import com.app.ui.activity.user.UserKkbHistoryActivity;
import com.app.ui.activity.user.UserKkbMainActivity;
import com.app.ui.activity.user.UserQbActivity;
import com.jinmei.jmjs.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: points, coins, energy recharge and history, exchange. */
public class UserWalletTest extends JobTest {

    @Before
    public void loggedIn() {
        logIn();
    }

    @Test
    public void walletShowsTheBalancesAndThePointsHistory() {
        // Three balances plus one points-history row, served to the wallet and then to the history
        // screen opened from it.
        backend.put("GET", "/users/integral", "{\"balance\":120}");
        backend.put("GET", "/users/currency", "{\"balance\":30}");
        backend.put("GET", "/users/energy", "{\"balance\":8}");
        backend.put("GET", "/users/integral/account", "[{\"id\":1,\"remark\":\"每日签到\",\"amount\":5,\"intime\":1500000000}]");
        UserQbActivity wallet = Robolectric.buildActivity(UserQbActivity.class).setup().get();
        TextView points = wallet.findViewById(R.id.qb_jf_txt_id);
        TextView coins = wallet.findViewById(R.id.qb_kkb_txt_id);
        TextView energy = wallet.findViewById(R.id.qb_nld_txt_id);
        // Points and coins are shown with one decimal (120 becomes "120.0"), while energy is shown
        // as a whole number ("8").
        await(() -> points.getText().toString().equals("120.0") && coins.getText().toString().equals("30.0")
                && energy.getText().toString().equals("8"));

        wallet.findViewById(R.id.user_jf_click_id).performClick();
        UserJfHistoryActivity history = startNext(wallet, UserJfHistoryActivity.class);
        // The row's amount of 5 is rendered as "5积分".
        await(() -> find(history, "每日签到") != null && find(history, "5积分") != null);
        wallet.findViewById(R.id.user_qb_click_mydh_id).performClick();
        startNext(wallet, UserExchangeActivity.class);
    }

    @Test
    public void coinsAreWithdrawnOnlyAsAnAcceptedNumberAndTheirHistoryLists() {
        backend.put("GET", "/users/currency", "{\"balance\":30}");
        // The stubs are keyed by query: amount=10 succeeds, while amount=100 gets a 400 whose
        // message field becomes the toast checked later.
        backend.put("GET", "/users/currency/obtain?amount=10", "{}");
        backend.put("GET", "/users/currency/obtain?amount=100", 400, "{\"message\":\"超出可提现金额\",\"error\":[]}");
        backend.put("GET", "/users/currency/account", "[{\"id\":1,\"remark\":\"推广奖励\",\"amount\":10,\"intime\":1500000000}]");
        UserKkbMainActivity coins = Robolectric.buildActivity(UserKkbMainActivity.class).setup().get();
        await(() -> find(coins, "30.0") != null);
        coins.findViewById(R.id.user_jf_main_obtain_id).performClick();
        // "abc" is refused with a toast before any request goes out.
        withdraw("abc");
        assertEquals("请输入正确的提现数字！", ShadowToast.getTextOfLatestToast());
        coins.findViewById(R.id.user_jf_main_obtain_id).performClick();
        withdraw("100");
        await(() -> "超出可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        coins.findViewById(R.id.user_jf_main_obtain_id).performClick();
        withdraw("10");
        await(() -> "申请提现成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The recorded obtain requests are the 100 one (index 0) and then the 10 one (index 1),
        // since "abc" sent nothing.
        assertEquals("amount=10", backend.requests("GET", "/users/currency/obtain").get(1).query);
        // After a successful withdrawal the balance is fetched again, making at least two GETs of
        // /users/currency.
        await(() -> backend.requests("GET", "/users/currency").size() >= 2);

        coins.findViewById(R.id.app_title_right_root).performClick();
        UserKkbHistoryActivity history = startNext(coins, UserKkbHistoryActivity.class);
        await(() -> find(history, "推广奖励") != null && find(history, "+10金币") != null);
    }

    @Test
    public void noCoinsMeansNothingToWithdraw() {
        // With a balance of 0, the withdraw button shows a toast instead of the amount dialog.
        backend.put("GET", "/users/currency", "{\"balance\":0}");
        UserKkbMainActivity coins = Robolectric.buildActivity(UserKkbMainActivity.class).setup().get();
        awaitRequest("GET", "/users/currency");
        await(() -> find(coins, "0.0") != null);
        coins.findViewById(R.id.user_jf_main_obtain_id).performClick();
        assertEquals("无酷可币可提现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void energyRechargeGoesToPaymentWhichStaysUnpaid() {
        backend.put("GET", "/users/energy", "{\"balance\":8,\"overdue\":1500000000}");
        backend.put("GET", "/users/energy/recharge", "[{\"amount\":50,\"give\":5},{\"amount\":100,\"give\":12}]");
        backend.put("GET", "/helps/recharge", "{\"content\":\"充值说明\"}");
        backend.put("POST", "/users/energy/recharge", "{\"id\":1,\"payment_info\":\"wx-order\"}");
        backend.put("GET", "/users/energy/account", "[{\"id\":1,\"remark\":\"充值赠送\",\"amountEnerg\":12,\"intime\":1500000000}]");
        UserEnergyCzMainActivity energy = Robolectric.buildActivity(UserEnergyCzMainActivity.class).setup().get();
        // Waits for the balance, the recharge-options request, and the screen's mListData field to
        // be set, then lets 100 ms more pass before tapping.
        await(() -> find(energy, "8") != null && !backend.requests("GET", "/users/energy/recharge").isEmpty());
        await(() -> ReflectionHelpers.getField(energy, "mListData") != null);
        pass(100);
        energy.findViewById(R.id.user_jf_main_obtain_id).performClick();
        // The recharge options appear in a DialogFragment tagged "energy", and its dialog window
        // holds the rows.
        await(() -> energy.getSupportFragmentManager().findFragmentByTag("energy") != null);
        View sheet = ((DialogFragment) energy.getSupportFragmentManager().findFragmentByTag("energy")).getDialog()
                .getWindow().getDecorView();
        // The option with amount 100 is labelled "充值100元"; UserListsTest.row climbs from the label
        // to its clickable row.
        await(() -> viewWithText(sheet, "充值100元") != null);
        UserListsTest.row(viewWithText(sheet, "充值100元")).performClick();

        PayComfirmActivity pay = startNext(energy, PayComfirmActivity.class);
        // The payment screen shows the chosen amount as "￥100.0".
        assertEquals("￥100.0", ((TextView) pay.findViewById(R.id.price_id)).getText().toString());
        pay.findViewById(R.id.pay_cofirem_click_id).performClick();
        await(pay::isFinishing);
        // The payment screen ends with this toast, but the order POST has already gone out
        // carrying amount 100 and payment_type 0.
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        String body = backend.requests("POST", "/users/energy/recharge").get(0).body;
        assertTrue(body, body.contains("\"amount\":100") && body.contains("\"payment_type\":0"));

        energy.findViewById(R.id.app_title_right_root).performClick();
        UserEnergyHistoryActivity history = startNext(energy, UserEnergyHistoryActivity.class);
        // The history row shows amountEnerg 12.
        await(() -> find(history, "充值赠送") != null && find(history, "12") != null);
    }

    @Test
    public void myExchangesListAndOpenTheGoodsAsPointsGoods() {
        backend.put("GET", "/gift", "[{\"id\":31,\"title\":\"运动水杯\",\"price\":200,\"quantity\":1,\"remark\":\"蓝色\"}]");
        UserExchangeActivity exchanges = Robolectric.buildActivity(UserExchangeActivity.class).setup().get();
        // The gift's price of 200 is shown as "200.0积分".
        await(() -> find(exchanges, "运动水杯") != null && find(exchanges, "200.0积分") != null);
        UserListsTest.tapRow(exchanges, "运动水杯");
        Intent next = shadowOf(exchanges).getNextStartedActivity();
        // Tapping an exchange opens the goods detail with the gift's id 31 and isjf 1.
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("id", 0));
        assertEquals(1, next.getIntExtra("isjf", 0));
    }

    /** Types the amount into the withdraw dialog and confirms it. */
    private static void withdraw(String amount) {
        // dialogWith finds the open dialog by this prompt text.
        Dialog dialog = dialogWith("请输入提现金额");
        View root = dialog.getWindow().getDecorView();
        findEdit(root).setText(amount);
        viewWithText(root, "确定").performClick();
    }

    /**
     * Searches depth-first in child order and returns the first EditText under view, or null when
     * there is none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
