package com.belrefen.cpa.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** First countdown after a code is sent: "Ns" and not clickable while running, "重新获取" and clickable at the end. */
public class CountDownTimerUtils1 extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtils1(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
