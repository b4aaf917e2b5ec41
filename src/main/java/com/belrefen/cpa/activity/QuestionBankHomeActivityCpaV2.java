/*
 * Shows the question bank screen. It binds the title bar, makes the left item close the activity
 * and adds one question fragment, pointed at a fixed page, into the container. The analytics agent
 * is told of each resume and pause.
 */
package com.belrefen.cpa.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.cpa.R;
import com.belrefen.cpa.fragment.QuestionFragmentCpaV2;
import com.umeng.analytics.MobclickAgent;

/**
 * The question bank's home page: hosts QuestionFragmentCpaV2 on it.
 */
public class QuestionBankHomeActivityCpaV2 extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_home);
        // Binding must come after setContentView, because the fields are looked up in that layout
        // and the next two lines use them.
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
        tvTitle.setText("题库");
        // QuestionFragmentCpaV2 reads its page from a "url" argument that newInstance does not set.
        QuestionFragmentCpaV2 questionFragment = QuestionFragmentCpaV2.newInstance("", "");
        questionFragment.getArguments().putString("url", "https://api.example/page/tiku.html");
        // The fragment is added without a back-stack entry, so the back key finishes the activity
        // rather than removing the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, questionFragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
