package com.navercorp.nng.android.sdk

import android.app.Activity
import com.navercorp.nng.android.sdk.api.controller.ArticleServiceViewModel
import kotlin.jvm.internal.Ref

/**
 * 게시판 권한 API 요청 처리 클래스
 * 게시판 접근 권한 확인 후 콜백을 실행하는 기능을 제공
 */
internal class BoardAuthorityRequest(
    private val viewModelRef: Ref.ObjectRef<*>,
    private val boardId: Long,
    private val activity: Activity,
    private val onComplete: () -> Unit
) : Function0<Unit> {
    
    /**
     * viewModelRef must hold an ArticleServiceViewModel, or the cast throws. Errors go to
     * BoardAuthorityErrorCallback, and this class never runs onComplete on failure.
     */
    override fun invoke() {
        (viewModelRef.element as ArticleServiceViewModel)
            .getBoardAuthority(boardId)
            .enqueue(
                BoardAuthorityCallback(activity, onComplete),
                BoardAuthorityErrorCallback()
            )
    }
}
