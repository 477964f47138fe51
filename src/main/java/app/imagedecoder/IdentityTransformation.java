/*
 * Implements a transformation that leaves every resource as it is.
 */
package app.imagedecoder;

import com.bumptech.glide.g;

import java.security.MessageDigest;

import n3.Transformation;

import p3.Resource;

// Returns the resource unchanged; one shared instance serves all uses.
public final class IdentityTransformation<T> implements Transformation<T> {
  public static final IdentityTransformation EMPTY_INSTANCE = new IdentityTransformation<>();

  @Override public final Resource transform(g context, Resource resource, int outWidth, int outHeight) {
    return resource;
  }
  /**
   * Nothing is written, so this transformation adds no bytes to any digest built from it.
   */
  @Override public final void updateDigest(MessageDigest messageDigest) { }
}
