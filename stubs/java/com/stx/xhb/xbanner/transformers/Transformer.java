// Stand-in for the XBanner library (com.stx.xhb.xbanner): the page-change effects a banner can use.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** The ViewPager's own sideways slide. */
    Default
}
