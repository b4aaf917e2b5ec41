/*
 * Walks through the SMS login. The pre-login screen takes a phone and starts the code screen. The
 * code typed there logs in against the test server, opens the main screen and saves the tokens and
 * phone in the userInfo preferences. The second test covers a rejected phone, a wrong code and the
 * 60-second resend countdown, which it drives by advancing the paused main looper's clock.
 */
package com.belrefen.cpa.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.PreLoginActivityCpaV2;
import com.belrefen.cpa.activity.VarCodeActivityCpaV2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends BackendTest {
    private static final String PHONE = "13912345678";

    /** Types the phone on the pre-login screen and opens the code screen it starts. */
    private static VarCodeActivityCpaV2 askCode(PreLoginActivityCpaV2 pre, String phone) throws Exception {
        ((EditText) pre.findViewById(R.id.et_phone)).setText(phone);
        pre.findViewById(R.id.btn_get_code).performClick();
        Intent[] next = new Intent[1];
        // started(pre) is polled until the code request has been answered and the next activity
        // started. The one-element array carries the intent out of the lambda, whose captured
        // locals must be effectively final.
        await(() -> (next[0] = started(pre)) != null);
        assertEquals(VarCodeActivityCpaV2.class.getName(), next[0].getComponent().getClassName());
        assertEquals(phone, next[0].getStringExtra("phone"));
        // The captured intent is launched by hand to get the code screen.
        return launch(VarCodeActivityCpaV2.class, next[0]);
    }

    /** Types into the code boxes as the user does: the EditText laid over them. */
    private static void type(VarCodeActivityCpaV2 code, String digits) {
        ViewGroup boxes = code.findViewById(R.id.verify_code_view);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(digits);
    }

    private static PreLoginActivityCpaV2 preLogin() {
        return launch(PreLoginActivityCpaV2.class, new Intent(RuntimeEnvironment.getApplication(), PreLoginActivityCpaV2.class));
    }

    @Test
    public void theSmsCodeLogsInAndOpensTheMainScreen() throws Exception {
        PreLoginActivityCpaV2 pre = preLogin();
        // The static field must point at the live pre-login screen. Launching the main screen
        // below later leaves that screen finishing.
        assertSame(pre, PreLoginActivityCpaV2.preLoginActivity);
        VarCodeActivityCpaV2 code = askCode(pre, PHONE);

        // server.smsCode gives the code the test server issued to this phone.
        type(code, server.smsCode(PHONE));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started(code)) != null);
        assertEquals(MainActivityCpaV2.class.getName(), next[0].getComponent().getClassName());
        assertEquals("login", next[0].getStringExtra("fromlogin"));
        // The code screen finishes itself once the main screen has been started.
        assertTrue(code.isFinishing());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Both tokens must be non-empty. The empty default shows up if a key was never written.
        assertFalse(prefs.getString("token", "").isEmpty());
        assertFalse(prefs.getString("tokenFriends", "").isEmpty());
        assertEquals(PHONE, prefs.getString("phoneNumber", ""));

        launch(MainActivityCpaV2.class, next[0]);
        assertTrue(pre.isFinishing());
    }

    @Test
    public void aBadPhoneOrAWrongCodeIsToldAndACodeCanBeAskedAgainAfter60s() throws Exception {
        PreLoginActivityCpaV2 pre = preLogin();
        ((EditText) pre.findViewById(R.id.et_phone)).setText("12345");
        pre.findViewById(R.id.btn_get_code).performClick();
        await(() -> "请输入正确的手机号".equals(lastToast()));

        VarCodeActivityCpaV2 code = askCode(pre, PHONE);
        String right = server.smsCode(PHONE);
        // Any code other than the issued one is wrong. Picking 1111 when the issued code is 0000,
        // and 0000 otherwise, ensures the typed code differs.
        type(code, right.equals("0000") ? "1111" : "0000");
        await(() -> "验证码错误".equals(lastToast()));
        // The code screen stays open after a wrong code, so the user can try again.
        assertFalse(code.isFinishing());

        TextView resend = code.findViewById(R.id.tv_send_code);
        // Right after the code is requested, the resend link is not clickable while its countdown
        // runs.
        assertFalse(resend.isClickable());
        // Idling the looper for 61 seconds runs the 60-second countdown to its end, with a second
        // to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        // A new request restarts the countdown, whose label starts with 重新获取( followed by the
        // count.
        await(() -> resend.getText().toString().startsWith("重新获取("));
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", resend.getText().toString());
    }
}
