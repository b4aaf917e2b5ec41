package com.belrefen.cpa.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.MainActivityCpaV2;
import com.belrefen.cpa.activity.NewClassDetailActivityCopy;
import com.belrefen.cpa.fragment.NewClassFragmentCpaV2;
import com.belrefen.cpa.fragment.newclassdetailfragment.NewClassCatalogFragmentCpaV2;

import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The way into the course screens from the main screen, shared by the course tests. */
@Config(qualifiers = "w360dp-h2000dp") // tall enough to lay out every catalog row
abstract class CourseScreens extends BackendTest {
    static final String PHONE = "13800000005";

    /** Logs in, opens the main screen and taps 课程; answers the tab once its sections are in. */
    static NewClassFragmentCpaV2 courseTab() throws Exception {
        logIn(PHONE);
        MainActivityCpaV2 main = launch(MainActivityCpaV2.class, new Intent());
        main.findViewById(R.id.lin_class).performClick();
        NewClassFragmentCpaV2 tab = fragment(main, NewClassFragmentCpaV2.class);
        await(() -> !tab.isHidden() && list(tab.getView(), R.id.recyclerView1).getChildCount() > 0);
        while (started(main) != null) ; // drop what the other tabs opened
        return tab;
    }

    /** Taps goods `position` of the tab's grid (101 bought, 103 not) and opens the screen it starts. */
    static NewClassDetailActivityCopy openGoods(int position) throws Exception {
        NewClassFragmentCpaV2 tab = courseTab();
        list(tab.getView(), R.id.recyclerView1).getChildAt(position).performClick();
        Intent intent = started(tab.getActivity());
        assertEquals(NewClassDetailActivityCopy.class.getName(), intent.getComponent().getClassName());
        NewClassDetailActivityCopy detail = launch(NewClassDetailActivityCopy.class, intent);
        await(() -> catalog(detail) != null && catalog(detail).getChildCount() > 0);
        return detail;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    static RecyclerView catalog(FragmentActivity detail) {
        Fragment f = fragment(detail, NewClassCatalogFragmentCpaV2.class);
        return f == null || f.getView() == null ? null : list(f.getView(), R.id.p_recyclerView);
    }

    /** The laid-out row showing the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** A lesson row's state label, or "lock" when only the lock shows. */
    static String state(View row) {
        TextView state = (TextView) row.findViewById(R.id.tv_state);
        if (state.getVisibility() == View.VISIBLE) return state.getText().toString();
        return row.findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE ? "lock" : "";
    }
}
