package app.banner

/** Lets the article list adapter load the next page of its fragment. */
class AdapterListener(val fragment: FeedListFragment)
