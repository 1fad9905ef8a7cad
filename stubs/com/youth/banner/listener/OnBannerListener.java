package com.youth.banner.listener;

/**
 * Replacement of the banner library's click listener: told the index of the tapped page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
