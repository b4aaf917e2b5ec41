package com.belrefen.cpa.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Resend countdown on a text button: "重新获取(N)" and not clickable while running, "重新获取" and clickable at the end. */
public class CountDownTimerUtils extends CountDownTimer {
    protected final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
