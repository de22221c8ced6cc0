package com.jalrolix.mocha.module.community.event;

/**
 * Posted (sticky) when a post's comments screen closes after its comment count changed: the feed
 * row at positionAdapter shows the new total if it still holds the post postId.
 */
public class UpdateTotalCommentEvent {
    private final String postId;
    private final int positionAdapter;
    private final int totalComment;

    public UpdateTotalCommentEvent(String postId, int positionAdapter, int totalComment) {
        this.postId = postId;
        this.positionAdapter = positionAdapter;
        this.totalComment = totalComment;
    }

    public String getPostId() {
        return postId;
    }

    public int getPositionAdapter() {
        return positionAdapter;
    }

    public int getTotalComment() {
        return totalComment;
    }
}
