/*
 * Follows the study-plan path: the analysis screen, reached from the Mine tab or the home tab,
 * leads to the subject recommendation, which opens either the exam plan or the optional-subject
 * list. recommendation walks from the analysis screen to the recommendation and checks that the
 * starting "from" extra is passed along. openPlan reaches the plan through the home tab's exam
 * target and waits for its 6 tasks. The claim tests read the opened task page through awaitPage
 * and the button label through receiveText, then ask the server whether the claim was recorded.
 * Seed changes are undone in finally blocks.
 */
package com.belrefen.cpa.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.ExamPlanActivityCpaV2;
import com.belrefen.cpa.activity.HomeWebViewActivityCpaV2;
import com.belrefen.cpa.activity.IntelligentAnalysisActivityCpaV2;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.OptionalSubjectActivityCpaV2;
import com.belrefen.cpa.activity.SubjectRecommendationActivityCpaV2;
import com.belrefen.cpa.fragment.HomeFragmentCpaV2;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analysis → recommended subject → exam plan or optional subjects. */
public class StudyPlanTest extends MineTab {
    /**
     * MAIN_COLOR is the text colour of a chosen subject; BLACK is the colour of the others.
     */
    private static final int MAIN_COLOR = 0xFF1480FF, BLACK = 0xFF333333;

    @Test
    public void mineAnalysisRecommendsSubjectWhichOpensThePlan() throws Exception {
        Intent analysis = tapMineRow(R.id.rel_my_xg, IntelligentAnalysisActivityCpaV2.class);
        // "mine" marks the entry point, and each later screen is expected to pass it on.
        assertEquals("mine", analysis.getStringExtra("from"));
        SubjectRecommendationActivityCpaV2 rec = recommendation(analysis);
        // Both the whole content block and the subject text open the plan; each click's start is
        // checked separately.
        for (int id : new int[]{R.id.lin_all, R.id.tv_subject}) {
            rec.findViewById(id).performClick();
            assertEquals("mine", opened(rec, ExamPlanActivityCpaV2.class).getStringExtra("from"));
        }
    }

    @Test
    public void homeAnalysisLeadsToOptionalSubjectsWhereTheChosenOneIsMarked() throws Exception {
        // The index object is changed in place. The finally block sets examTarget back to "会计",
        // the target that openPlan waits for.
        JSONObject index = server.seed().getJSONObject("index");
        index.put("examTarget", ""); // no exam target yet: the home tab offers the analysis
        try {
            MainActivityCpaV2 main = main(null);
            View lottie = tabView(main, HomeFragmentCpaV2.class, R.id.lottie_view);
            // Awaited because the home tab fills in from the backend's answer.
            await(lottie::isShown);
            lottie.performClick();
            Intent analysis = opened(main, IntelligentAnalysisActivityCpaV2.class);
            assertEquals("home", analysis.getStringExtra("from"));
            SubjectRecommendationActivityCpaV2 rec = recommendation(analysis);
            rec.findViewById(R.id.tv_self_choose).performClick();
            Intent optional = opened(rec, OptionalSubjectActivityCpaV2.class);
            assertEquals("home", optional.getStringExtra("from"));

            RecyclerView list = launch(OptionalSubjectActivityCpaV2.class, optional).findViewById(R.id.recyclerView_subject);
            // The optional-subject list holds 6 subjects in this seed.
            await(() -> list.getAdapter().getItemCount() == 6);
            assertEquals("财务成本管理", subject(list, 2).getText().toString());
            touchRow(list, 2);
            assertEquals(MAIN_COLOR, subject(list, 2).getCurrentTextColor());
            touchRow(list, 4);
            assertEquals(MAIN_COLOR, subject(list, 4).getCurrentTextColor());
            // Rows 2 and 4 both stay marked after two taps, so the list keeps several choices and
            // not just the last one; every other row stays black.
            for (int i : new int[]{0, 1, 2, 3, 5}) assertEquals(BLACK, subject(list, i).getCurrentTextColor());
        } finally {
            index.put("examTarget", "会计");
        }
    }

    @Test
    public void claimingTaskOpensItsPageAndMarksItClaimed() throws Exception {
        ExamPlanActivityCpaV2 plan = openPlan();
        RecyclerView list = plan.findViewById(R.id.recyclerView_task);
        // Before any claim, row 0's button reads "领取".
        TextView receive = row(list, 0).findViewById(R.id.tv_receive);
        assertEquals("领取", receive.getText().toString());
        receive.performClick();
        // awaitPage polls, because the page opens only once the claim's answer arrives.
        Intent page = awaitPage(plan);
        assertEquals("https://api.example/page/task-kj-handbook.html", page.getStringExtra("url"));
        assertEquals("领取《会计》高频考点手册", page.getStringExtra("title"));
        // The same TextView changes its label after a successful claim.
        assertEquals("再次领取", receive.getText().toString());
        // Task "1" is the task in row 0; the server now holds the claim for this phone.
        assertTrue(server.isClaimed(PHONE, "1"));

        // opened again, the plan shows the claim the server keeps
        RecyclerView again = launch(ExamPlanActivityCpaV2.class, plan.getIntent()).findViewById(R.id.recyclerView_task);
        // Relaunching with the plan's own intent reloads the tasks, so row 0's label comes from
        // the server's stored claim while row 1 stays unclaimed.
        await(() -> again.getAdapter().getItemCount() == 6);
        assertEquals("再次领取", receiveText(again, 0));
        assertEquals("领取", receiveText(again, 1));
    }

    @Test
    public void refusedOrFailedClaimStillOpensPageButKeepsButton() throws Exception {
        ExamPlanActivityCpaV2 plan = openPlan();
        RecyclerView list = plan.findViewById(R.id.recyclerView_task);
        JSONArray tasks = server.seed().getJSONArray("tasks");
        // The screen still lists task 6 from its earlier load, but the server can no longer find
        // it.
        Object gone = tasks.remove(5); // the server no longer knows task 6: 201 任务不存在
        try {
            row(list, 5).findViewById(R.id.tv_receive).performClick();
            assertEquals("https://api.example/page/task-zl-cases.html", awaitPage(plan).getStringExtra("url"));
            // The refused claim still opened the page, but the button keeps its unclaimed label.
            assertEquals("领取", receiveText(list, 5));
        } finally {
            // put appends the removed task to the end of the array.
            tasks.put(gone);
        }
        // Every request now fails inside the client with an IOException, so the next claim never
        // reaches the server.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        row(list, 4).findViewById(R.id.tv_receive).performClick();
        assertEquals("https://api.example/page/task-sf-rates.html", awaitPage(plan).getStringExtra("url"));
        assertEquals("领取", receiveText(list, 4));
        // Task "5" is the task in row 4; no claim was recorded for it.
        assertFalse(server.isClaimed(PHONE, "5"));
    }

    /** The analysis screen: its subject, then its button → the recommendation, shown after its animation. */
    private static SubjectRecommendationActivityCpaV2 recommendation(Intent intent) throws Exception {
        // Title and description are read from the seed, so the assertions follow whatever the seed
        // holds.
        JSONObject assess = server.seed().getJSONObject("assess");
        String title = assess.getString("title"), description = assess.getString("description");
        IntelligentAnalysisActivityCpaV2 analysis = launch(IntelligentAnalysisActivityCpaV2.class, intent);
        // Awaits the subject text, because the analysis screen fills in from the backend.
        await(() -> ((TextView) analysis.findViewById(R.id.tv_subject)).getText().toString().equals(title));
        assertEquals(description, ((TextView) analysis.findViewById(R.id.tv_des)).getText().toString());
        analysis.findViewById(R.id.tv_btn).performClick();
        Intent next = opened(analysis, SubjectRecommendationActivityCpaV2.class);
        // The recommendation must receive the same "from" that the analysis screen was given.
        assertEquals(intent.getStringExtra("from"), next.getStringExtra("from"));

        SubjectRecommendationActivityCpaV2 rec = launch(SubjectRecommendationActivityCpaV2.class, next);
        View content = rec.findViewById(R.id.lin_all);
        // Advances the clock up to 300 times by 100 ms (30 s in all) while the animation plays,
        // stopping as soon as the content is shown.
        for (int i = 0; i < 300 && !content.isShown(); i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(content.isShown() && rec.findViewById(R.id.tv_self_choose).isShown());
        assertEquals(View.GONE, rec.findViewById(R.id.animation_view).getVisibility());
        assertEquals(title, ((TextView) rec.findViewById(R.id.tv_subject)).getText().toString());
        // The recommendation shows the seeded description in its tv_date view.
        assertEquals(description, ((TextView) rec.findViewById(R.id.tv_date)).getText().toString());
        return rec;
    }

    /** The home tab's exam target (会计) opens the plan. */
    private static ExamPlanActivityCpaV2 openPlan() throws Exception {
        // main(null) lands on the home tab, where the exam target is shown.
        MainActivityCpaV2 main = main(null);
        TextView target = (TextView) tabView(main, HomeFragmentCpaV2.class, R.id.tv_target);
        await(() -> target.getText().toString().equals("会计"));
        target.performClick();
        ExamPlanActivityCpaV2 plan = launch(ExamPlanActivityCpaV2.class, opened(main, ExamPlanActivityCpaV2.class));
        RecyclerView list = plan.findViewById(R.id.recyclerView_task);
        // The plan's task list loads from the backend; 6 is the seeded task count.
        await(() -> list.getAdapter().getItemCount() == 6);
        return plan;
    }

    /** The task page a claim opens once its answer (or failure) arrives. */
    private static Intent awaitPage(ExamPlanActivityCpaV2 plan) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next start the plan made; polling ends at the first one that is not
        // null.
        await(() -> (next[0] = started(plan)) != null);
        assertEquals(HomeWebViewActivityCpaV2.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String receiveText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_receive)).getText().toString();
    }

    private static TextView subject(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.tv_subject);
    }
}
