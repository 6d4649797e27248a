package com.lib.request.image.svg;

import svg.SvgDocument;
import svg.SvgLength;
import svg.SvgParseException;
import svg.SvgParser;
import svg.SvgRootElement;

import load.LoadOptions;
import load.ResourceDecoder;

import engine.IconBitmap;

import java.io.IOException;
import java.io.InputStream;

import resource.WrappedObject;

public class SvgDecoder implements ResourceDecoder {


  @Override
  public boolean handles(Object obj, LoadOptions options) {
    InputStream input = (InputStream) obj;
    return true;
  }

  @Override
  public IconBitmap decode(Object source, int width, int height, LoadOptions options) throws IOException{
    InputStream input =  (InputStream) source;
    try {
      SvgDocument svg = new SvgParser().parse(input);
      if (width != Integer.MIN_VALUE)  {
        float documentWidth = width;
        SvgRootElement root = svg.rootElement;
        if (root == null) {
          throw new IllegalArgumentException("SVG document is empty");
        }
        root.width = new SvgLength(documentWidth);
      }
      if (height != Integer.MIN_VALUE) {
        float documentHeight = height;
        SvgRootElement root = svg.rootElement;
        if (root == null) {
          throw new IllegalArgumentException("SVG document is empty");
        }
        root.height = new SvgLength(documentHeight);
      }
      return new  WrappedObject(svg);
    } catch (SvgParseException ex) {
      // Parse failures are rethrown as the IOException that decode declares.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }
}
