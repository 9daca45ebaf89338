/*
 * Holds a lane, slot, group and count with a mutable current value, where -1 means unset.
 */
package unnamed;

public final class Slot {
    public int current = -1;
    public final int lane;
    public final int slot;
    public final int group;
    public final int count;

    public Slot(int lane, int slot, int group, int count) {
        this.lane = lane;
        this.slot = slot;
        this.group = group;
        this.count = count;
    }

    public final boolean isAligned() {
        int current = this.current;
        // True once current is set and group equals current modulo 3 times 3, e.g. current 5 needs
        // group 6.
        return current != -1 && group == (current % 3) * 3;
    }

    @Override
    public final String toString() {
        // Prints current and count, e.g. -1|4 before current is set.
        return current + "|" + count;
    }
}
