/*
 * Checks that the question-bank home, launched with an empty intent, puts a QuestionFragmentCpaV2
 * in its container. It also checks that the fragment's WebView loads the page named by the
 * fragment's url argument, with JavaScript and DOM storage on and mixed content refused.
 */
package com.belrefen.cpa.lists;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belrefen.cpa.BackendTest;
import com.belrefen.cpa.R;
import com.belrefen.cpa.activity.QuestionBankHomeActivityCpaV2;
import com.belrefen.cpa.fragment.QuestionFragmentCpaV2;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question-bank home (opened, no extras, from the home menu's 题库). */
public class QuestionBankHomeTest extends BackendTest {

    @Test
    public void showsTheQuestionBankPageWithScriptsAndStorageOn() {
        QuestionBankHomeActivityCpaV2 activity = launch(QuestionBankHomeActivityCpaV2.class, new Intent());
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(page instanceof QuestionFragmentCpaV2);
        WebView web = activity.findViewById(R.id.webView);
        // The address is checked twice: once as the fragment argument and once as the last URL the
        // Robolectric shadow saw loaded. A fragment that ignored its argument would fail the
        // second check.
        assertEquals("https://api.example/page/tiku.html", page.getArguments().getString("url"));
        assertEquals("https://api.example/page/tiku.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // MIXED_CONTENT_NEVER_ALLOW stops an HTTPS page from loading HTTP resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
}
