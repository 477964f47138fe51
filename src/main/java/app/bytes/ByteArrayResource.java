package app.bytes;

import resource.ResourceHolder;
import util.Checks;

/**
 * Holds a byte array as a resource. The reported size is its length in bytes.
 */
public final class ByteArrayResource implements ResourceHolder<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Checks.checkNotNull(data);
        this.data = data;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public Object get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    /**
     * There is nothing to release; the array stays reachable through data.
     */
    @Override
    public void recycle() {
    }
}
