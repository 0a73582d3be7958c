/*
 * Tests deposit checks with collaborators from Base2Fixture. The deposit card's pay button is
 * validated through DepositMoneyViewBinder and DepositMoneyChecker against the fixed LIMITS reply.
 * DepositMoneyUtil's limit check and empty-amount request are checked directly. A Swish flow uses
 * a PlayerApi built from an answer map, which records the payment request and reports a declined
 * status. Both the RxJava io and RxAndroid main-thread schedulers are trampolined, so every
 * subscription emits before the next line runs, and tearDown resets both.
 */
package se.dravotra.baseapplication.depositmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.dravotra.analytics.Event;
import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.baseapplication.R;
import se.dravotra.baseapplication.depositmoney.swish.SwishAppChecker;
import se.dravotra.baseapplication.depositmoney.swish.SwishIntentLauncher;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager;
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager.SwishTransactionEvent;
import se.dravotra.baseapplication.login.LoginUserSettingsManager;
import se.dravotra.modelutils.DepositLimitsUtil;
import se.dravotra.swagger.PlayerApi;
import se.dravotra.swagger.model.DepositReply;
import se.dravotra.swagger.model.InitiatePaymentReply;
import se.dravotra.swagger.model.PaymentRequest;
import se.dravotra.swagger.model.TransactionStatusReply;

/** Deposit amounts are checked against the minimum and the deposit limits; a Swish payment ends unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    /**
     * The remaining amounts are 500 for the day, 300 for the week and 2000 for the month. The
     * lowest, the week's 300, is the one the amount tests hit.
     */
    private static final String LIMITS = "{\"day\":{\"limit\":\"1000\",\"remaining\":\"500\"},"
            + "\"week\":{\"limit\":\"3000\",\"remaining\":\"300\"},\"month\":{\"limit\":\"9000\",\"remaining\":\"2000\"}}";

    private Base2Fixture fixture;
    private DepositMoneyUtil depositMoneyUtil;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        // The theme is set on the application before the card layout is inflated, so theme
        // attributes in that layout resolve.
        app.setTheme(R.style.AppThemeBase);
        fixture = new Base2Fixture(app);
        depositMoneyUtil = new DepositMoneyUtil(fixture.loginState, fixture.prefs, fixture.amountFormatter, fixture.externalUrlLauncher);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void payButtonChecksTheAmountAgainstMinimumAndLowestRemainingLimit() {
        DepositLimitsUtil limitsUtil = new DepositLimitsUtil(fixture.amountFormatter);
        DepositMoneyViewBinder binder = new DepositMoneyViewBinder(fixture.context, fixture.loginState, fixture.prefs, fixture.amountFormatter,
                new DepositMoneyChecker(limitsUtil, depositMoneyUtil, new SwishAppChecker(fixture.context.getPackageManager())), limitsUtil);
        View card = LayoutInflater.from(fixture.context).inflate(R.layout.list_item_depositmoney_card, null);
        EditText amount = card.findViewById(R.id.depositmoney_enter_amount);
        TextView pay = card.findViewById(R.id.depositmoney_send_button);
        ViewGroup warning = card.findViewById(R.id.depositmoney_close_to_limit_container);
        List<String> calls = new ArrayList<>();
        // Each callback is recorded as a string, so both their order and the limit argument can be
        // asserted as one list. A limit of 300 prints as "300.0".
        DepositMoneyViewBinder.PayButtonListener listener = new DepositMoneyViewBinder.PayButtonListener() {
            @Override public void onLimitReached() { calls.add("limitReached"); }
            @Override public void onAmountExceedsLimit(double limit) { calls.add("exceeds " + limit); }
            @Override public void onWarningCleared() { calls.add("ok"); }
        };
        DepositMoneyData data = new DepositMoneyData();
        data.setDepositMethod(DepositMoneyMethod.SWISH_DEPOSIT_METHOD);
        data.setDepositLimits(new Gson().fromJson(LIMITS, DepositReply.class));
        binder.bind(card.findViewById(R.id.deposit_method_icon), card.findViewById(R.id.depositmoney_phonenumber_text),
                card.findViewById(R.id.depositmoney_cardnumber_text), warning, pay, amount, data, listener, false);

        // 24 is rejected as too low. No listener method is called; the warning row is shown with
        // the too-low text instead.
        amount.setText("24");
        pay.performClick();
        assertTrue(calls.isEmpty());
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(fixture.context.getString(R.string.depositcard_amount_too_low_warning),
                ((TextView) card.findViewById(R.id.depositmoney_close_to_limit_warning)).getText().toString());

        // 301 is above the lowest remaining limit of 300 and reports it. 300 itself passes and
        // clears the warning, so an amount equal to the limit is allowed.
        amount.setText("301");
        pay.performClick();
        amount.setText("300");
        pay.performClick();
        assertEquals(List.of("exceeds 300.0", "ok"), calls);

        // Without complete deposit limits no deposit can be made.
        calls.clear();
        // After rebinding with null limits and an amount of 100, which passed before, the click
        // reports only limitReached.
        data.setDepositLimits(null);
        data.setDepositAmount("100");
        binder.bind(card.findViewById(R.id.deposit_method_icon), card.findViewById(R.id.depositmoney_phonenumber_text),
                card.findViewById(R.id.depositmoney_cardnumber_text), warning, pay, amount, data, listener, false);
        pay.setEnabled(true);
        pay.performClick();
        assertEquals(List.of("limitReached"), calls);
    }

    @Test
    public void amountAboveAnyRemainingLimitIsBelowTheLimit() {
        DepositReply limits = new Gson().fromJson(LIMITS, DepositReply.class);
        // Traced with LIMITS: 300.01 exceeds the week's remaining 300 and gives true, while 300
        // equals it and gives false.
        assertTrue(depositMoneyUtil.isBelowLimit(limits, 300.01));
        assertFalse(depositMoneyUtil.isBelowLimit(limits, 300));
        // An empty amount yields no payment request at all.
        assertEquals(null, depositMoneyUtil.buildPaymentRequest("", PaymentRequest.PaymentTypeEnum.SWISH));
    }

    @Test
    public void swishPaymentIsInitiatedThenEndsUnpaid() {
        List<PaymentRequest> requests = new ArrayList<>();
        Map<String, Function<Object[], Object>> answers = new HashMap<>();
        // Answers are keyed by method name and receive the call's arguments. This one records the
        // request and replies with paymentRef "ref-1".
        answers.put("initiatePayment", args -> {
            requests.add((PaymentRequest) args[0]);
            return Observable.just(new Gson().fromJson("{\"paymentRef\":\"ref-1\"}", InitiatePaymentReply.class));
        });
        // As the stand-in backend answers: nothing is ever paid.
        answers.put("getTransactionStatus", args -> Observable.just(new Gson().fromJson(
                "{\"transactionStatus\":\"DECLINED\",\"errorMessage\":\"No payment was made\"}", TransactionStatusReply.class)));
        PlayerApi playerApi = Base2Fixture.api(PlayerApi.class, answers);
        SwishTransactionManager swish = new SwishTransactionManager(fixture.logger, playerApi, depositMoneyUtil,
                new LoginUserSettingsManager(playerApi, fixture.loginState, fixture.logger, fixture.kyc),
                fixture.context.getResources(), fixture.analyticsEventHelper);
        List<SwishTransactionEvent> events = new ArrayList<>();
        // The subscription comes before the transaction starts, so the initiated event is not
        // missed. The list keeps events in order.
        swish.observeEvents().subscribe(events::add);

        // The request's string form must contain "100,00": the amount 100 written with a comma
        // decimal separator and two decimals. The starter id 10002 is passed through to every
        // event.
        swish.initSwishTransaction("100", 10002);
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).toString().contains("100,00"));
        SwishTransactionEvent.PaymentInitiatedEvent initiated = (SwishTransactionEvent.PaymentInitiatedEvent) events.get(0);
        assertEquals("ref-1", initiated.getPaymentRef());
        assertEquals(10002, initiated.getStarterId());

        // The Swish app is opened as the code says; it is not installed here.
        new SwishIntentLauncher(new SwishAppChecker(fixture.context.getPackageManager()), fixture.externalUrlLauncher, fixture.logger)
                .onResult("", "");
        Intent swishIntent = shadowOf((Application) fixture.context).getNextStartedActivity();
        assertEquals("swish://paymentrequest", swishIntent.getDataString());
        assertEquals("se.bankgirot.swish", swishIntent.getPackage());

        // With trampolined schedulers, polling receives the DECLINED status at once. The error
        // event is therefore already the second event when startPolling returns.
        swish.startPolling(initiated.getPaymentRef(), 10002);
        assertEquals(2, events.size());
        SwishTransactionEvent.PaymentErrorEvent unpaid = (SwishTransactionEvent.PaymentErrorEvent) events.get(1);
        assertEquals("No payment was made", unpaid.getErrorMessage());
        assertEquals(10002, unpaid.getStarterId());

        // The failed deposit must be the last analytics event tracked, named "user_deposits" with
        // "deposit_status" set to "failure".
        Event deposit = fixture.trackedEvents.get(fixture.trackedEvents.size() - 1);
        assertEquals("user_deposits", deposit.getName());
        assertEquals("failure", deposit.getParams().get("deposit_status"));
    }
}
