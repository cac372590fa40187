package app.base

/** Marks the view that follows a page's pager position (IndicatorView). */
interface PagerCallback
