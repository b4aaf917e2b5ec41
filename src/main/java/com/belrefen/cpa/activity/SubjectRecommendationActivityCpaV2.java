/*
 * Shows a recommended exam subject after a Lottie animation played at 2.5x speed, then lets the
 * user accept it or pick subjects themselves. The content and the self-choose button are hidden in
 * onCreate. They are revealed only in onAnimationEnd, which also hides the animation. The subject
 * and date texts come from the title and description extras, and the from extra is forwarded
 * unchanged to whichever screen a click opens.
 */
package com.belrefen.cpa.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.cpa.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

public class SubjectRecommendationActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_all)
    LinearLayout linAll;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_self_choose)
    TextView tvSelfChoose;
    /**
     * Set only in onCreate from the intent extras; fromTag is null when no from extra was sent and
     * is passed on as is.
     */
    private String subjectData, countDown, fromTag;
    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_recommendation);
        ButterKnife.bind(this);
        // Hidden so the recommendation appears only after the animation; onAnimationEnd makes both
        // visible again.
        linAll.setVisibility(View.GONE);
        tvSelfChoose.setVisibility(View.GONE);
        lottieAnimationView.setSpeed(2.5f);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.setVisibility(View.GONE);
                linAll.setVisibility(View.VISIBLE);
                tvSelfChoose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fromTag = this.getIntent().getStringExtra("from");
        // The texts are replaced only when title is present and non-empty; otherwise the layout's
        // own text stays and description is not read.
        if (this.getIntent().getStringExtra("title") != null && !this.getIntent().getStringExtra("title").equals("")) {
            subjectData = this.getIntent().getStringExtra("title");
            countDown = this.getIntent().getStringExtra("description");
            tvSubject.setText(subjectData);
            tvDate.setText(countDown);
        }
        initView();
    }

    private void initView() {
        // tvDate and tvDes also get this listener, but onClick has no case for them, so tapping
        // them does nothing.
        linAll.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvDes.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        tvSelfChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_all:
                // The whole card and the subject text both open the same exam plan screen with the
                // same extra.
                Intent intent = new Intent(this, ExamPlanActivityCpaV2.class);
                intent.putExtra("from", fromTag);
                startActivity(intent);
                break;
            case R.id.tv_subject:
                Intent intent1 = new Intent(this, ExamPlanActivityCpaV2.class);
                intent1.putExtra("from", fromTag);
                startActivity(intent1);
                break;
            case R.id.tv_self_choose:
                Intent intent2 = new Intent(this, OptionalSubjectActivityCpaV2.class);
                intent2.putExtra("from", fromTag);
                startActivity(intent2);
                break;
            case R.id.lin_left:
                // The left area acts as back and only closes this screen.
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page session tracking; onPause below closes the session opened here.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
