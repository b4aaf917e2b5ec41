package com.belrefen.cpa.activity;

/**
 * The web view opened by banner, menu and splash-ad jump type 3: the same screen as
 * HomeWebViewActivityCpaV2 ("url", "title"); ButterKnife binds it through the parent's binding.
 */
public class BannerWebViewActivityCpaV2 extends HomeWebViewActivityCpaV2 {
}
