package unnamed;

public final class CodeSolver extends CodeBase {
    public final boolean isLeft;

    public CodeSolver(Config config, boolean isLeft) {
        super(config);
        this.isLeft = isLeft;
    }

    public final CodeParams buildCode() {
        Slot[] slotArr = (Slot[]) this.slots;
        BitSetBuilder bitSetBuilder = new BitSetBuilder();
        BitSetBuilder bitSetBuilder2 = new BitSetBuilder();
        BitSetBuilder bitSetBuilder3 = new BitSetBuilder();
        BitSetBuilder bitSetBuilder4 = new BitSetBuilder();
        int length = slotArr.length;
        for (int i = 0; i < length; i++) {
            Slot slot = slotArr[i];
            if (slot != null) {
                int count = slot.count;
                int current = ((count / 30) * 3) + (slot.group / 3);
                slot.current = current;
                int value = count % 30;
                if (!this.isLeft) {
                    current += 2;
                }
                int phase = current % 3;
                if (phase != 0) {
                    if (phase != 1) {
                        if (phase == 2) {
                            bitSetBuilder.add(value + 1);
                        }
                    } else {
                        bitSetBuilder4.add(value / 3);
                        bitSetBuilder3.add(value % 3);
                    }
                } else {
                    bitSetBuilder2.add((value * 3) + 1);
                }
            }
        }
        if ((bitSetBuilder.toArray().length == 0 || bitSetBuilder2.toArray().length == 0 || bitSetBuilder3.toArray().length == 0 || bitSetBuilder4.toArray().length == 0 || bitSetBuilder.toArray()[0] < 1 || bitSetBuilder2.toArray()[0] + bitSetBuilder3.toArray()[0] < 3 || bitSetBuilder2.toArray()[0] + bitSetBuilder3.toArray()[0] > 90) ? false : true) {
            CodeParams codeParams = new CodeParams(bitSetBuilder.toArray()[0], bitSetBuilder2.toArray()[0], bitSetBuilder3.toArray()[0], bitSetBuilder4.toArray()[0]);
            removeMismatchedSlots(slotArr, codeParams);
            return codeParams;
        }
        return null;
    }

    // Clears every slot that does not agree with the detected parameters.
    public final void removeMismatchedSlots(Slot[] slotArr, CodeParams codeParams) {
        for (int i = 0; i < slotArr.length; i++) {
            Slot slot = slotArr[i];
            if (slot != null) {
                int value = slot.count % 30;
                int current = slot.current;
                if (current > codeParams.limit) {
                    slotArr[i] = null;
                } else {
                    if (!this.isLeft) {
                        current += 2;
                    }
                    int phase = current % 3;
                    if (phase != 0) {
                        if (phase != 1) {
                            if (phase != 2) {
                                continue;
                            } else if (value + 1 != codeParams.tail) {
                                slotArr[i] = null;
                            }
                        } else if (value / 3 != codeParams.quotient || value % 3 != codeParams.remainder) {
                            slotArr[i] = null;
                        }
                    } else if ((value * 3) + 1 != codeParams.linear) {
                        slotArr[i] = null;
                    }
                }
            }
        }
    }

    @Override // unnamed.CodeBase
    public final String toString() {
        return "IsLeft: " + this.isLeft + "\n" + super.toString();
    }
}
