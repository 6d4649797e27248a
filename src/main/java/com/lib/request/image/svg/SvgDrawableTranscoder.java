package com.lib.request.image.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import svg.SvgDocument;

import load.LoadOptions;

import engine.IconBitmap;

import resource.WrappedObject;

import transcode.ResourceTranscoder;

public class SvgDrawableTranscoder implements ResourceTranscoder {

  @Override
  public IconBitmap transcode(IconBitmap svgBitmap, LoadOptions options) {
    SvgDocument svg = (SvgDocument) svgBitmap.get();
    // Null render options are passed. The picture is recorded at the root size, which SvgDecoder
    // sets when a width or height was given.
    Picture picture = svg.renderToPicture(null);
    PictureDrawable pictureDrawable = new PictureDrawable(picture);
    return new WrappedObject(pictureDrawable);
  }
}
