/*
 * Renders a decoded SVG into an Android Picture and wraps it in a PictureDrawable resource that
 * Glide can display.
 */
package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.SimpleResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class SvgDrawableTranscoder implements ResourceTranscoder {

  @Override
  public Resource transcode(Resource svgBitmap, Options options) {
    SVG svg = (SVG) svgBitmap.get();
    // The cast selects the RenderOptions overload. With no options, the picture's size comes from
    // the document's dimensions, which SvgDecoder may have set.
    Picture picture = svg.renderToPicture((com.caverock.androidsvg.RenderOptions) null);
    PictureDrawable pictureDrawable = new PictureDrawable(picture);
    return new SimpleResource(pictureDrawable);
  }
}
