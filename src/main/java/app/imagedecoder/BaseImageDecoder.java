/*
 * Adapts a generic resource-decoder interface to platform ImageDecoder sources. decode casts the
 * source, and decodeSource reads the decode format, downsample strategy, hardware-config flag and
 * preferred color space from the options. It bundles them with the requested size into a
 * HeaderDecodedListener and passes that to the subclass's decodeImage. All instances share one
 * lazily created HardwareConfigState.
 */
package app.imagedecoder;

import android.graphics.ImageDecoder.Source;

import java.io.IOException;

import n3.DecodeFormat;
import n3.Options;
import n3.PreferredColorSpace;
import n3.ResourceDecoder;

import p3.Resource;

import w3.BitmapResource;
import w3.DownsampleStrategy;
import w3.Downsampler;
import w3.HardwareConfigState;

public abstract class BaseImageDecoder<T> implements ResourceDecoder {
  public final HardwareConfigState decodeContext;

  public BaseImageDecoder() {
    // one shared instance, created lazily
    if (HardwareConfigState.instance == null) {
      // The second null check inside the lock keeps two threads that both passed the first check
      // from each creating an instance.
      synchronized (HardwareConfigState.class) {
        if (HardwareConfigState.instance == null) {
          HardwareConfigState.instance = new HardwareConfigState();
        }
      }
    }
    decodeContext = HardwareConfigState.instance;
  }

  /**
   * Every source is accepted here, so a non-Source argument only fails later, with a
   * ClassCastException in decode.
   */
  @Override public final boolean canDecode(Object source, Options options) {
    return true;
  }

  @Override public final Resource decode(Object source, int width, int height, Options options)
    throws IOException {
    return decodeSource((Source) source, width, height, options);
  }

  public final BitmapResource decodeSource(Source source, int width, int height, Options options)
    throws IOException {
    final DecodeFormat pool = options.get(Downsampler.DECODE_FORMAT);
    final DownsampleStrategy format = options.get(DownsampleStrategy.OPTION);
    // A missing option reads as null and counts as false, so hardware config is used only when the
    // option is explicitly true.
    final boolean isHardwareConfig =
      options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
        && options.get(Downsampler.ALLOW_HARDWARE_CONFIG).booleanValue();
    final PreferredColorSpace strategy = options.get(Downsampler.PREFERRED_COLOR_SPACE);
    return decodeImage(source, width, height,
      new HeaderDecodedListener(this, width, height, isHardwareConfig, pool, format, strategy));
  }

  public abstract BitmapResource decodeImage(Source source, int width, int height, HeaderDecodedListener decoder)
    throws IOException;
}
