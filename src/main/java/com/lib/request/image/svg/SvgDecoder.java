/*
 * Parses an SVG document from an InputStream with AndroidSVG and hands it to Glide wrapped in a
 * SimpleResource. When Glide asks for a concrete size, that size replaces the document's own width
 * and height. Parse errors are rethrown as IOException.
 */
package com.lib.request.image.svg;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.resource.SimpleResource;

public class SvgDecoder implements ResourceDecoder {


  @Override
  public boolean handles(Object obj, Options options) {
    // Every source is accepted; the cast throws ClassCastException if Glide passes something other
    // than an InputStream.
    InputStream input = (InputStream) obj;
    return true;
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options) throws IOException{
    InputStream input =  (InputStream) source;
    try {
      SVG svg = SVG.getFromInputStream(input);
      // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL sentinel, so the document keeps its own
      // width unless a concrete width was requested.
      if (width != Integer.MIN_VALUE)  {
        float documentWidth = width;
        // An empty document throws IllegalArgumentException("SVG document is empty").
        svg.setDocumentWidth(documentWidth);
      }
      if (height != Integer.MIN_VALUE) {
        float documentHeight = height;
        svg.setDocumentHeight(documentHeight);
      }
      return new  SimpleResource(svg);
    } catch (SVGParseException ex) {
      // SVGParseException is not an IOException, so it is wrapped to fit the decoder's declared
      // throws clause, with the cause kept.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }
}
