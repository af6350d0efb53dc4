package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.network.RequestBody
import java.util.concurrent.Executor

class CommentService(
    private val api: ApiService,
    private val networkExecutor: Executor
) {
    /**
     * The first argument to listQuickReviewTexts is always 0; only level varies, and it may be
     * null.
     */
    fun listKeywords(level: Int?) = asResource(api.listQuickReviewTexts(0,level))

    fun addComment(addComment: RequestBody.AddComment) =
        asResource(api.addReview(addComment))

    fun listComments(journalId: Long?, projectId: Long?) =
        asResource(api.getReviewDetail(journalId, projectId))

}
