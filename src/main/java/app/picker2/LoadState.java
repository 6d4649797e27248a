/*
 * The four states a load can be in; LoadStateViewModel starts at UNKNOWN.
 */
package app.picker2;

public enum LoadState {
   UNKNOWN,
   PENDING,
   SUCCESS,
   ERROR;
}
