/*
 * Drives the game under Robolectric from the title menu into level 5-1, whose locked gate brings
 * the player back to the level menu with an SMS send screen started. The tests open that screen,
 * click its buttons and read what the shadow SmsManager recorded. They hand-build operator replies
 * as raw PDUs, broadcast them, and run the receiving service so the activity it starts can be
 * opened. Shared state lives in SMS.instance, AppContainer's pay info and DataContainer, and each
 * test stops its game afterwards.
 */
package com.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.sms.utils.AppContainer;
import com.dorrevik.sms.vo.SMSInfoVO;
import com.pelvalix.SceneChoosePlants;
import com.pelvalix.SceneMenuGame;
import com.zenvevan.game.SceneGameTollgate;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS purchase of levels 5-1 on. Nothing answers for the operator: where a test needs its
 * reply, the test delivers it.
 */
@RunWith(GameRunner.class)
public class SMSTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Game and a Levels
     * helper bound to it.
     */
    private final Game game = new Game();
    private final Levels levels = new Levels(game);

    @After
    public void stop() {
        game.stop();
    }

    /** From the level menu into 5-1: its chooser, start, every warning waived. */
    private void startLevel51() {
        game.tap("game22");
        game.waitFor(SceneChoosePlants.class);
        levels.until(() -> game.area("mainMenu") != null, 300); // the chooser's panel is shown
        game.tap("startGame");
        // Each tick answers any open warning box before checking the scene, so a warning cannot
        // hold the loop; it ends on any scene other than the chooser, which can be the level or,
        // while 5-1 is locked, the level menu.
        levels.until(() -> {
            if (GameController.clewBox.visible) {
                game.answer(1); // each warning waived
            }
            return !(game.scene() instanceof SceneChoosePlants);
        }, 300);
    }

    /** From the start to level 5-1 (tollgate 20), open as after winning 4-4. */
    private void playLevel51() {
        levels.title();
        DataContainer.usersOpenTollgate_Game[20] = true;
        game.tap("options1");
        game.waitFor(SceneMenuGame.class);
        startLevel51();
    }

    /**
     * Builds and sets up the activity named by the intent's component. A class that cannot be
     * loaded fails the test as an AssertionError rather than a checked exception.
     */
    private Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The send screen that the gate at 5-1 opened, back in the level menu. */
    private Activity sendScreen() {
        playLevel51();
        // The locked gate returns to the level menu, and the last activity it started must be the
        // send screen.
        game.waitFor(SceneMenuGame.class);
        Intent sent = game.startedActivity();
        assertEquals(SendSMSActivity.class.getName(), sent.getComponent().getClassName());
        return open(sent);
    }

    private ShadowSmsManager smsManager() {
        return shadowOf(SmsManager.getDefault());
    }

    /** Delivers an SMS to the phone as the operator's network does (SMS-DELIVER, UCS-2). */
    private Activity receive(String sender, String text) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The SMSC length is 0, so no service-centre address follows, then the first octet 0x04,
        // the sender's digit count, and address type 0x81.
        pdu.write(new byte[] {0, 0x04, (byte) sender.length(), (byte) 0x81});
        // Digits are packed two per byte with their nibbles swapped, and an odd count is padded
        // with F. For "10669000" the pairs "10", "66", "90", "00" become 0x01, 0x66, 0x09, 0x00.
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol id 0, data coding 0x08 for UCS-2, then seven timestamp bytes.
        pdu.write(new byte[] {0, 0x08, 0x62, 0x21, 0x51, 0x21, 0, 0, 0});
        byte[] body = text.getBytes("UTF-16BE");
        // The user-data length is the byte count, two bytes per character: "确认支付请回复数字168" has 12
        // characters, so 24.
        pdu.write(body.length);
        pdu.write(body);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // One frame lets the broadcast receiver run. Robolectric only records the service it
        // starts, so the test builds SMSReceiveMonitor with that intent and runs startCommand
        // itself.
        game.frames(1);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(SMSReceiveMonitor.class, service).create().startCommand(0, 1);
        return open(game.startedActivity());
    }

    @Test
    public void gateAt51SendsBackAndOpensTheSendScreen() {
        Activity send = sendScreen();
        // Reaching the locked gate sets demand, which marks a pending purchase.
        assertTrue(SMS.instance.demand);
        String label = ((TextView) send.findViewById(R.id.msgLabel)).getText().toString();
        assertTrue(label, label.contains("激活5-1至6-5关"));
        assertTrue(label, label.contains("本次购买需支付2元"));
    }

    @Test
    public void sendHandsTheMessageToTheServiceNumber() {
        Activity send = sendScreen();
        send.findViewById(R.id.send).performClick();
        ShadowSmsManager.TextSmsParams sms = smsManager().getLastSentTextMessageParams();
        assertEquals("10660001", sms.getDestinationAddress());
        assertEquals("DJ2" + "599" + "003" + "00" + "000" + "0012", sms.getText());
        assertTrue(send.isFinishing());
        // One payment at a time: a second send waits for the first to end.
        smsManager().clearLastSentTextMessageParams();
        open(send.getIntent()).findViewById(R.id.send).performClick();
        assertNull(smsManager().getLastSentTextMessageParams());
    }

    @Test
    public void backAndAFailedSendCountAsFailures() throws Exception {
        Activity send = sendScreen();
        send.findViewById(R.id.backBtn).performClick();
        assertFalse(SMS.instance.demand);
        // Backing out clears demand and leaves "6" in paySucceed.
        assertEquals("6", SMS.instance.paySucceed);

        send = open(send.getIntent());
        send.findViewById(R.id.send).performClick();
        assertNotNull(AppContainer.getSMSPayInfoVO());
        // Fires the sent-status PendingIntent with a generic-failure result, as the radio reports
        // a failed send. The next frame lets the app drop its pay info and show the toast.
        smsManager().getLastSentTextMessageParams().getSentIntent()
                .send(RuntimeEnvironment.getApplication(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        game.frames(1);
        assertNull(AppContainer.getSMSPayInfoVO());
        assertEquals("发送短信失败，请稍候再试。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void operatorConfirmationRepliedCompletesThePurchase() throws Exception {
        Activity send = sendScreen();
        int coins = DataContainer.moneyNumber;
        send.findViewById(R.id.send).performClick();
        // The sender is not the service number and the text carries the phrase and code, so the
        // reply button is shown.
        Activity shown = receive("10669000", "您订购游戏道具，费用2元。确认支付请回复数字168");
        View reply = shown.findViewById(R.id.reply_button);
        assertEquals(View.VISIBLE, reply.getVisibility());
        reply.performClick();
        ShadowSmsManager.TextSmsParams sms = smsManager().getLastSentTextMessageParams();
        assertEquals("10669000", sms.getDestinationAddress());
        assertEquals("168", sms.getText());
        // A confirmed purchase passes validate(0), adds 48888 coins and resets paySucceed to null.
        assertTrue(SMS.instance.validate(0));
        assertEquals(coins + 48888, DataContainer.moneyNumber);
        assertNull(SMS.instance.paySucceed);

        // The gate opens: 5-1 now starts its level.
        startLevel51();
        game.waitFor(SceneGameTollgate.class);
        // Five more frames check that the level stays open instead of the gate sending the player
        // back.
        game.frames(5);
        assertTrue(game.scene() instanceof SceneGameTollgate);
    }

    @Test
    public void otherMessagesDoNotPay() throws Exception {
        Activity send = sendScreen();
        send.findViewById(R.id.send).performClick();
        // A text without the confirmation phrase makes the shown activity finish at once, and no
        // payment follows.
        Activity shown = receive("10669000", "明天有雨");
        assertTrue(shown.isFinishing());
        assertFalse(SMS.instance.validate(0));
        assertFalse(SMS.instance.demand);

        // The service number's own receipt ends the payment without a reply.
        send = open(send.getIntent());
        send.findViewById(R.id.send).performClick();
        // A message from the service number itself ends the payment, even though it contains the
        // phrase.
        shown = receive("10660001", "确认支付请回复数字168");
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.reply_button).getVisibility());
        assertNull(AppContainer.getSMSPayInfoVO());
        assertFalse(SMS.instance.validate(0));
    }

    @Test
    public void aServiceRestartedWithNoIntentForwardsNothing() {
        // Incoming reply: the system restarts the sticky service with a null intent.
        Robolectric.buildService(SMSReceiveMonitor.class).create().get().onStartCommand(null, 0, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aConfirmationEndingBeforeItsCodeOffersNoReply() {
        // Incoming reply: the reply code is the 3 characters after the phrase.
        AppContainer.smsInfoVO = new SMSInfoVO();
        // Pay info is set up directly, without a send screen, so only the shown activity's parsing
        // is tested. Only one character follows the phrase, short of the three-character code.
        AppContainer.smsInfoVO.setMoNum("10660001");
        Activity shown = open(new Intent(RuntimeEnvironment.getApplication(), ShowSMSActivity.class)
                .putExtra("sender", "10669000").putExtra("SMSContent", "确认支付请回复数字1"));
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.reply_button).getVisibility());
    }
}
