/*
 * Decodes in one of two modes chosen by the constructor, and the two Object fields hold different
 * types in each mode. In mode 0 a wrapped ResourceDecoder yields a bitmap resource, which is
 * turned into a BitmapDrawableResource using Resources. In mode 1 an InputStream is buffered for
 * marking, routed through a pooled wrapper and a mark-limited stream, and handed with a
 * StreamHeaderReader to the ItemViewHolder delegate's decode. Streams this class creates are
 * released once that decode returns or throws.
 */
package bitmap;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

import engine.Resource;
import load.Options;
import load.ResourceDecoder;
import pool.ArrayPool;
import reader.StreamHeaderReader;
import rewind.StreamRewinder;
import util.MarkLimitedStream;
import util.PooledInputStream;
import util.Preconditions;

// Mode 0 wraps a delegate's bitmap result in a drawable; mode 1 decodes an input stream.
public final class MultiModeDecoder implements ResourceDecoder {

   /**
    * Holds a ResourceDecoder in mode 0 and an ItemViewHolder in mode 1; every use casts it
    * according to mode.
    */
   public final Object delegate;
   public final int mode;
   /**
    * Holds Resources in mode 0 and the ArrayPool used to buffer streams in mode 1.
    */
   public final Object resources;

   public MultiModeDecoder(Resources res, ResourceDecoder delegate) {
      mode = 0;
      this.resources = res;
      this.delegate = delegate;
   }
   public MultiModeDecoder(ItemViewHolder delegate, ArrayPool arena) {
      mode = 1;
      this.delegate = delegate;
      this.resources = arena;
   }
   @Override
   public final boolean handles(Object source, Options options) throws IOException {
      switch(mode) {
         case 0:
            return ((ResourceDecoder) this.delegate).handles(source, options);
         default:
            ((ItemViewHolder)this.delegate).getClass();
            return true;
      }
   }
   @Override
   public final Resource decode(Object source, int width, int height, Options options) throws IOException
   {
      switch(mode){
         case 0:
            Resource bitmapResource = ((ResourceDecoder)delegate).decode(source, width, height, options);
            BitmapDrawableResource drawableResource;
            // A null result is passed through, since BitmapDrawableResource rejects a null
            // resource.
            if(bitmapResource == null){
               drawableResource = null;
            }else{
               drawableResource = new BitmapDrawableResource((Resources)resources, bitmapResource);
            }
            return drawableResource;
         default:
            InputStream stream = (InputStream)source;
            MarkSupportingStream bufferedStream;
            boolean ownsStream;
            // A stream that already supports marking is reused and left for its caller to release;
            // otherwise one is built over the pool and owned here.
            if(stream instanceof MarkSupportingStream){
               bufferedStream = (MarkSupportingStream)stream;
               ownsStream = false;
            }else{
               bufferedStream = new MarkSupportingStream(stream, (ArrayPool)resources);
               ownsStream = true;
            }
            ArrayDeque queue = PooledInputStream.pool;
            PooledInputStream wrapper;
            // The wrapper queue is static and shared by all decoders, so it is polled under its
            // lock; an empty queue yields a fresh wrapper.
            synchronized(queue){
               wrapper = (PooledInputStream)queue.poll();
            }
            if(wrapper == null){
               wrapper = new PooledInputStream();
            }

            wrapper.source = bufferedStream;
            MarkLimitedStream limitedStream = new MarkLimitedStream(wrapper);
            com.android.billingclient.api.c_2 callbacks = new com.android.billingclient.api.c_2(7, bufferedStream, wrapper);
            try {
               ItemViewHolder decoder = (ItemViewHolder)delegate;
               List parsers = decoder.parsers;
               ArrayPool arrayPool = decoder.arrayPool;
               StreamHeaderReader reader = new StreamHeaderReader();
               // These checks throw before any decoding starts if the delegate lacks parsers or an
               // array pool.
               Preconditions.checkNotNull(arrayPool, "Argument must not be null");
               reader.arrayPool = arrayPool;
               Preconditions.checkNotNull(parsers, "Argument must not be null");
               reader.parsers = parsers;
               reader.rewinder = new StreamRewinder(limitedStream, arrayPool);
               return decoder.decode(reader, width, height, options, callbacks);
            } finally {
               wrapper.release();
               if(ownsStream){
                  bufferedStream.release();
               }
            }
      }
   }
}
