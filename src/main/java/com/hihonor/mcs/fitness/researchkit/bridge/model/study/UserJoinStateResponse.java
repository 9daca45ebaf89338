package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * userJoinStateResponse
 *
 */
public class UserJoinStateResponse {
    /**
     * isJoin
     */
    private int isJoin;

    /**
     * Both constructors are private, so code outside this class cannot create an instance with
     * new.
     */
    private UserJoinStateResponse(int isJoin) {
        this.isJoin = isJoin;
    }

    private UserJoinStateResponse() {
    }

    /**
     * function: get isJoin
     *
     * @return isJoin
     */
    public int getIsJoin() {
        // isJoin is an int, not a boolean, and reads as 0 when never set.
        return isJoin;
    }

    /**
     * function: set isJoin
     *
     * @param isJoin isJoin
     */
    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
