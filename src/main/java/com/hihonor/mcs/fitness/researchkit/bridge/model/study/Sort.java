package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * sort
 *
 */
public class Sort {
    /**
     * empty
     */
    private boolean empty;

    /**
     * unSorted
     */
    private boolean unsorted;

    /**
     * storted
     */
    private boolean storted;

    /**
     * Both constructors are private, so code outside this class cannot create a Sort with new.
     */
    private Sort(boolean empty, boolean unsorted, boolean storted) {
        this.empty = empty;
        this.unsorted = unsorted;
        this.storted = storted;
    }

    private Sort() {
    }

    /**
     * function: get empty
     *
     * @return empty
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * function: set empty
     *
     * @param empty empty
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * function: get unsorted
     *
     * @return unsorted
     */
    public boolean isUnsorted() {
        return unsorted;
    }

    /**
     * function: set unsorted
     *
     * @param unsorted unsorted
     */
    public void setUnsorted(boolean unsorted) {
        this.unsorted = unsorted;
    }

    /**
     * function: get storted
     *
     * @return storted
     */
    public boolean isStorted() {
        // The name storted is used as it stands for both the field and its accessors.
        return storted;
    }

    /**
     * function: set storted
     *
     * @param storted storted
     */
    public void setStorted(boolean storted) {
        this.storted = storted;
    }
}
