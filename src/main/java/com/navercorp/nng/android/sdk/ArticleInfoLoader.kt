/*
 * Runs as a no-argument callback that fetches article info for articleId through the
 * ArticleServiceViewModel held in viewModelRef. It then stores the activity in ActivityHolder and
 * posts an ArticleOpenTask to ActivityTracker, carrying the response url and the replace flag.
 */
package com.navercorp.nng.android.sdk

import android.app.Activity
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import kotlin.jvm.internal.Ref

internal class ArticleInfoLoader(
    private val viewModelRef: Ref.ObjectRef<*>,
    private val activity: Activity,
    private val articleId: Long,
    private val replace: Boolean
) : Function0<Unit> {

    /**
     * viewModelRef must hold an ArticleServiceViewModel. replace is passed unchanged to
     * ArticleOpenTask.
     */
    override fun invoke() {
        val response = (viewModelRef.element as ArticleServiceViewModel)
            .getArticleInfo(activity, articleId)
        val url = response.url
        
        ActivityHolder.activity = activity
        ArticleServiceViewModel.getInstance()
        
        ActivityTracker.post(ArticleOpenTask(activity, url, replace))
    }
}
