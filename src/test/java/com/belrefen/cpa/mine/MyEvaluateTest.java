package com.belrefen.cpa.mine;

import android.support.v7.widget.RecyclerView;

import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MyEvaluateActivityCpaV2;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The Mine tab's 我的评价 lists the user's courses and their review state. */
public class MyEvaluateTest extends MineTab {

    @Test
    public void myEvaluationsListCoursesWithLessonsAndReviewState() throws Exception {
        RecyclerView list = launch(MyEvaluateActivityCpaV2.class, tapMineRow(R.id.rel_my_evaluate, MyEvaluateActivityCpaV2.class))
                .findViewById(R.id.recyclerView_evaluate);
        // the goods of the 8 paid orders; the user has reviewed 102 and 203
        await(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("2025注会会计精品班", "共计12课时", "评价课程"), texts(row(list, 0)));
        assertEquals(Arrays.asList("2025注会审计精品班", "共计9课时", "已评价"), texts(row(list, 2)));
    }
}
