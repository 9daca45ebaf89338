/*
 * Provides null-tolerant equality and a small toString builder. toStringHelper starts a
 * FieldListBuilder with the object's simple class name. addValue appends name/value entries to a
 * singly linked list behind a dummy head, and toString walks that list to render text such as
 * Foo{a=1, b=[x, y]}.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectUtils2 {
    public static boolean equal(Object object, Object object2) {
        // True for two nulls or the same reference; otherwise the first argument's equals decides,
        // so a null first argument and a non-null second give false.
        return object == object2 || object != null && object.equals(object2);
    }

    public static FieldListBuilder toStringHelper(Object object) {
        return new FieldListBuilder(object.getClass().getSimpleName());
    }

    public static final class FieldListBuilder {
        public final String className;
        public final Entry head = new Entry();
        /**
         * The head is an empty sentinel and tail tracks the last entry, so each append links in
         * one step.
         */
        public Entry tail = head;

        public FieldListBuilder(String className) {
            this.className = className;
        }

        public final void add(String name, boolean value) {
            this.addValue(String.valueOf(value), name);
        }

        public final void addValue(Object value, String name) {
            Entry entry = new Entry();
            this.tail.next = entry;
            this.tail = entry;
            entry.value = value;
            entry.name = name;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder(32);
            stringBuilder.append(this.className);
            stringBuilder.append('{');
            // Empty before the first entry and ", " after it, so there is no trailing separator; a
            // builder with no entries renders Foo{}.
            String separator = "";
            Entry entry = this.head.next;
            while (entry != null) {
                Object value = entry.value;
                stringBuilder.append(separator);
                String name = entry.name;
                if (name != null) {
                    stringBuilder.append(name);
                    stringBuilder.append('=');
                }
                if (value != null && value.getClass().isArray()) {
                    // strip the brackets added around the wrapping array
                    String text = Arrays.deepToString(new Object[]{value});
                    stringBuilder.append(text, 1, text.length() - 1);
                } else {
                    stringBuilder.append(value);
                }
                entry = entry.next;
                separator = ", ";
            }
            return stringBuilder.append('}').toString();
        }

        public static final class Entry {
            public String name;
            public Object value;
            public Entry next;
        }
    }
}
