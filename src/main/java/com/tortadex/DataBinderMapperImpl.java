package com.tortadex;

/**
 * The effects module's mapper, which the app's module mappers name among their dependencies. None of the module's
 * own layouts is bound through data binding in this build, so it binds nothing, as the icon shape module's mapper (its
 * lookup goes on to the base adapters mapper).
 */
public class DataBinderMapperImpl extends com.extra.iconshape.DataBinderMapperImpl {
}
