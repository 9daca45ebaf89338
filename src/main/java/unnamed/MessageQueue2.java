/*
 * Holds a LinkedList of QueueItem entries. Each item carries a payload and a type that its only
 * constructor sets to 0, and QueueItem.EMPTY is one shared empty MessageQueue2.
 */
package unnamed;

import java.util.LinkedList;

public final class MessageQueue2 {

    public LinkedList<QueueItem> queue = new LinkedList<>();

    public static final class QueueItem {

        public static final MessageQueue2 EMPTY = new MessageQueue2();

        public final int type;

        public final Object payload;

        public QueueItem(final Object payload) {
            type = 0;
            this.payload = payload;
        }
    }
}
