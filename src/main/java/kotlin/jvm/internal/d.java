/*
 * Declaration container interface whose single method, a, returns a Class.
 */
package kotlin.jvm.internal;

public interface d extends kotlin.reflect.KDeclarationContainer {
    Class a();
}
