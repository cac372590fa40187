package app.base

/** Marks the object that handles back navigation of the popup (ScreenStackManager). */
interface NavigationEvents
