package com.adjust.sdk;

/** Stand-in for the Adjust v4 SDK listener of that name (see Adjust). */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
