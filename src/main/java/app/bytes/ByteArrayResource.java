/*
 * Wraps a non-null byte array as a Glide Resource that hands back that same array; recycle does
 * nothing.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return this.data;
    }

    @Override
    public int getSize() {
        // Size is the array length, e.g. 4096 for a 4096-byte array.
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
