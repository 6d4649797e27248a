/*
 * Marker interface extending lambda.FunctionMarker, with no members declared here.
 */
package app.functions;

public interface FunctionVariantT extends lambda.FunctionMarker {
}
