/*
 * Adapts a two-argument function to Comparator by passing it and both objects to
 * MessageCenterActivity.compareMessageTypes, which decides the ordering.
 */
package unnamed;

import com.dorbebex.research.module.mine.submodule.messagecenter.view.MessageCenterActivity;
import com.dorbebex.research.module.mine.submodule.messagecenter.view.MessageCenterActivity.MessageTimeComparator;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final Function2 function;

    /**
     * Accepts only a MessageTimeComparator, though it is stored as a general Function2.
     */
    public FunctionComparator(MessageTimeComparator function) {
        this.function = function;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return MessageCenterActivity.compareMessageTypes(this.function, obj, obj2);
    }
}
