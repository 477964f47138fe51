/*
 * Implements index-based removal and size for a circular-buffer deque by casting itself to
 * ArrayDeque and editing that class's head, size and elementData fields directly. Logical index i
 * sits in physical slot wrapIndex(head + i). A middle removal shifts the shorter side one slot
 * over the gap, then clears the freed slot and updates head or size.
 */
package app.deque;

import java.util.AbstractList;
import java.util.NoSuchElementException;

public abstract class AbstractDeque<E> extends AbstractList<E> {
    @Override
    public final E remove(int index) {
        // Assumes the runtime type is ArrayDeque; any other subclass gets a ClassCastException
        // here.
        ArrayDeque deque = (ArrayDeque) this;
        int size = deque.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(androidx.concurrent.futures.a_2.e("index: ", index, ", size: ", size));
        }
        Object element;
        if (index == deque.size() - 1) {
            // Removing the last element
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int head = deque.head;
            int last = deque.wrapIndex(deque.size() - 1 + head);
            Object[] elements = deque.elementData;
            element = elements[last];
            elements[last] = null;
            deque.size--;
        } else if (index == 0) {
            element = deque.removeFirst();
        } else {
            int physical = deque.wrapIndex(deque.head + index);
            Object[] elements = deque.elementData;
            element = elements[physical];
            // size >> 1 picks the shorter side: with size 5, index 1 shifts the front part, while
            // indices 2 and 3 shift the back part.
            if (index < deque.size >> 1) {
                // Closer to the head: shift the front part one slot towards the tail
                int head = deque.head;
                if (physical >= head) {
                    // Moves slots head..physical-1 up by one, overwriting the removed element;
                    // e.g. head 6, physical 7 copies slot 6 into slot 7.
                    ArrayCopyKt.copyInto(elements, head + 1, elements, head, physical);
                } else {
                    // The front part wraps: shift slots 0..physical-1 up, carry the last array
                    // slot into slot 0, then shift head..length-2 up.
                    ArrayCopyKt.copyInto(elements, 1, elements, 0, physical);
                    Object[] current = deque.elementData;
                    current[0] = current[current.length - 1];
                    int currentHead = deque.head;
                    ArrayCopyKt.copyInto(current, currentHead + 1, current, currentHead, current.length - 1);
                }
                Object[] current = deque.elementData;
                int currentHead = deque.head;
                // The old head slot now holds a duplicate, so it is cleared before head advances.
                current[currentHead] = null;
                deque.head = deque.nextIndex(currentHead);
            } else {
                // Closer to the tail: shift the back part one slot towards the head
                int head = deque.head;
                int last = deque.wrapIndex(deque.size() - 1 + head);
                Object[] current = deque.elementData;
                int next = physical + 1;
                if (physical <= last) {
                    // Moves slots physical+1..last down by one; e.g. physical 5, last 6 copies
                    // slot 6 into slot 5.
                    ArrayCopyKt.copyInto(current, physical, current, next, last + 1);
                } else {
                    ArrayCopyKt.copyInto(current, physical, current, next, current.length);
                    Object[] updated = deque.elementData;
                    updated[updated.length - 1] = updated[0];
                    ArrayCopyKt.copyInto(updated, 0, updated, 1, last + 1);
                }
                deque.elementData[last] = null;
            }
            deque.size--;
        }
        return (E) element;
    }

    @Override
    public final int size() {
        return ((ArrayDeque) this).size;
    }
}
