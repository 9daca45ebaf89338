/*
 * Defines the Glide downsampling strategies as subclasses that each return a sampleSize constant
 * and a scaleFactor derived from source and requested dimensions. CENTER_OUTSIDE doubles as
 * DEFAULT and is the default value of the DOWNSAMPLE_STRATEGY option. None builds on
 * CENTER_INSIDE, so CENTER_INSIDE has to exist before None's methods run.
 * IS_BITMAP_FACTORY_SCALING_SUPPORTED is set to true, which picks CenterInside's exact-ratio
 * branch.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
   public static final CenterInside CENTER_INSIDE;
   public static final None NONE;
   public static final CenterOutside CENTER_OUTSIDE;
   public static final Original AUTOMATIC;
   public static final CenterOutside DEFAULT;
   public static final Option<DownsampleStrategy> DOWNSAMPLE_STRATEGY;
   public static final boolean IS_BITMAP_FACTORY_SCALING_SUPPORTED;

   static {
      new AtMost();
      new AtLeast();
      CENTER_INSIDE = new CenterInside();
      NONE = new None();
      CENTER_OUTSIDE = new CenterOutside();
      AUTOMATIC = new Original();
      DEFAULT = CENTER_OUTSIDE;
      // Being a memory option, the chosen strategy affects in-memory cache keys but not Glide's
      // disk cache keys.
      DOWNSAMPLE_STRATEGY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
      IS_BITMAP_FACTORY_SCALING_SUPPORTED = true;
   }

   public abstract int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

   public abstract float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

   public static final class AtMost extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return 2;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Integer ratios are floored and the smaller one wins. Source 1000x800 with a 300x300
         // request gives min(2, 3) = 2, highestOneBit 2, so the factor is 0.5. A requested
         // dimension of 0 throws ArithmeticException here.
         sourceWidth = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
         float factor;
         if (sourceWidth == 0) {
            factor = 1.0F;
         } else {
            factor = 1.0F / (float)Integer.highestOneBit(sourceWidth);
         }

         return factor;
      }
   }

   public static final class AtLeast extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return 1;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Float ratios are compared and the larger one is rounded up. Source 1000x800 with a
         // 300x300 request gives max(2.67, 3.33) = 3.33, which ceils to 4.
         int ratio = (int)Math.ceil((float)Math.max((float)sourceHeight / (float)requestedHeight, (float)sourceWidth / (float)requestedWidth));
         int power = Math.max(1, Integer.highestOneBit(ratio));
         // The power of two is doubled when it falls short of the ratio, so a ratio of 3 gives 4
         // and a ratio of 4 stays 4, a factor of 0.25.
         sourceHeight = power << (power < ratio ? 1 : 0);
         return 1.0F / (float)sourceHeight;
      }
   }

   public static final class CenterInside extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return DownsampleStrategy.IS_BITMAP_FACTORY_SCALING_SUPPORTED ? 2 : 1;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         float factor;
         if (DownsampleStrategy.IS_BITMAP_FACTORY_SCALING_SUPPORTED) {
            // The whole image fits inside the request: 1000x800 into 300x300 gives min(0.3, 0.375)
            // = 0.3.
            factor = Math.min((float)requestedWidth / (float)sourceWidth, (float)requestedHeight / (float)sourceHeight);
         } else {
            sourceWidth = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            if (sourceWidth == 0) {
               factor = 1.0F;
            } else {
               factor = 1.0F / (float)Integer.highestOneBit(sourceWidth);
            }
         }

         return factor;
      }
   }

   public static final class CenterOutside extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return 2;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // The request is covered entirely: 1000x800 into 300x300 gives max(0.3, 0.375) = 0.375.
         return Math.max((float)requestedWidth / (float)sourceWidth, (float)requestedHeight / (float)sourceHeight);
      }
   }

   public static final class None extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         int size;
         if (this.scaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) == 1.0F) {
            size = 2;
         } else {
            size = DownsampleStrategy.CENTER_INSIDE.sampleSize(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
         }

         return size;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // Capping at 1.0 keeps the CenterInside fit but never enlarges, so a 100x100 source in a
         // 300x300 request stays at 1.0.
         return Math.min(1.0F, DownsampleStrategy.CENTER_INSIDE.scaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
      }
   }

   public static final class Original extends DownsampleStrategy {
      @Override
      public final int sampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         return 2;
      }

      @Override
      public final float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
         // The source size is kept regardless of the request.
         return 1.0F;
      }
   }
}
