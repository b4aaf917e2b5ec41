package com.belrefen.cpa.utils;

import android.widget.TextView;

/** First countdown after a code is sent: "Ns" and not clickable while running, "重新获取" and clickable at the end. */
public class CountDownTimerUtils1 extends CountDownTimerUtils {

    public CountDownTimerUtils1(TextView textView, long millisInFuture, long countDownInterval) {
        super(textView, millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }
}
